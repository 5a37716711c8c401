/*
 * Sends a tap on an order's action button to the owning adapter's loadOrderDetail, passing the
 * type and number of the order at the stored position.
 */
package com.valsavia.user.order;

import android.view.View;

/**
 * 预约列表操作按钮监听器
 *
 */
class OrderActionClickListener implements View.OnClickListener {

    /** 外部类对象 */
    final MyOrderListAdapter owner;

    /** 点击项的位置 */
    private final int position;

    /**
     * 构造方法
     *
     * @param owner
     *            外部类对象
     * @param position
     *            点击项的位置
     */
    OrderActionClickListener(MyOrderListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        // The order is read from owner.orders at click time, so the position must still be valid
        // when the list is tapped.
        owner.loadOrderDetail(owner.orders.get(position).getOrdertype(),
                owner.orders.get(position).getOrderno());

    }
}
