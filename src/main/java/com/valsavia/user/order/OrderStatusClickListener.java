/*
 * For orders of type "10" only, opens the order detail screen with the order's status as the
 * action. Taps on any other order type do nothing.
 */
package com.valsavia.user.order;

import android.os.Bundle;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;

/**
 * 预约列表订单状态监听器
 */
class OrderStatusClickListener implements View.OnClickListener {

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
    OrderStatusClickListener(MyOrderListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A constant-first equals avoids an exception when the order type is null; such orders are
        // simply ignored.
        if ("10".equals(owner.orders.get(position).getOrdertype())) {
            Bundle bundle = new Bundle();
            // The status string becomes the action, so the detail screen opens in a mode that
            // matches the order's state.
            bundle.putString("action", owner.orders.get(position).getStatus());
            bundle.putString("orderno", owner.orders.get(position)
                    .getOrderno());
            bundle.putString("from", "orderlist");

            ActivityLauncher.openVenueOrderThird(owner.activity, bundle);
        }
    }
}
