/*
 * Sends a tap on the order-type control to the owning adapter's loadOrderDetail for the order at
 * the stored position, dropping repeat clicks flagged by ClickDebouncer.
 */
package com.valsavia.user.order;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

/**
 * 预约列表订单类型监听器
 */
class OrderTypeActionClickListener implements View.OnClickListener {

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
    OrderTypeActionClickListener(MyOrderListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // 防止频繁点击
        if (!ClickDebouncer.isRepeatClick(view.getId())) {
            // This is the same call as OrderActionClickListener, but guarded by debouncing.
            owner.loadOrderDetail(owner.orders
                            .get(position).getOrdertype(),
                    owner.orders.get(position).getOrderno());
        }
    }
}
