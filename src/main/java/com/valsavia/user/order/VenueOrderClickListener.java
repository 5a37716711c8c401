/*
 * When the venue name in an order row is tapped, stores the venue's name and id in the
 * application's shared data and opens the venue detail screen. This happens only for order types
 * "10" and "0", and repeat clicks flagged by ClickDebouncer are skipped.
 */
package com.valsavia.user.order;

import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

/**
 * 预约列表场馆名称点击监听器
 */
class VenueOrderClickListener implements View.OnClickListener {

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
    VenueOrderClickListener(MyOrderListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // 防止频繁点击
        if (!ClickDebouncer.isRepeatClick(view.getId())) {
            // Type "10" stores only the venue name and id. Type "0" additionally resets the sport
            // type and sets the order name.
            if ("10".equals(owner.orders.get(position).getOrdertype())) {
                owner.activity.mApplication.getSharedData().putString("VenueName",
                        owner.orders.get(position).getSname());
                owner.activity.mApplication.getSharedData().putString("VenueId",
                        owner.orders.get(position).getIid());
                ActivityLauncher.openVenueDetail(owner.activity, "");
            } else if ("0".equals(owner.orders.get(position).getOrdertype())) {
                // The sport type is cleared so a value left over from an earlier order is not
                // carried into this one.
                owner.activity.mApplication.getSharedData().putString("ORDER_sportType", "");// 运动类型信息
                owner.activity.mApplication.getSharedData().putString("ORDER_name",
                        owner.orders.get(position).getSname());
                owner.activity.mApplication.getSharedData().putString("VenueName",
                        owner.orders.get(position).getSname());
                owner.activity.mApplication.getSharedData().putString("VenueId",
                        owner.orders.get(position).getIid());
                // Both branches open the same detail screen, which reads the venue from the shared
                // data just written; other order types do nothing.
                ActivityLauncher.openVenueDetail(owner.activity, "");
            }
        }
    }
}
