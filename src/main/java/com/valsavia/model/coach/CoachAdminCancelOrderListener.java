/*
 * Click handler tied to one OrderItem: on a click that ClickDebouncer does not flag as a repeat
 * for this view's id, it passes that item's order number to the activity's deleteOrder.
 */
package com.valsavia.model.coach;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.server.object1.OrderItem;

class CoachAdminCancelOrderListener implements View.OnClickListener {

    final CoachAdminActivity activity;

    private final OrderItem orderItem;

    CoachAdminCancelOrderListener(CoachAdminActivity activity, OrderItem orderItem) {
        this.activity = activity;
        this.orderItem = orderItem;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            activity.deleteOrder(orderItem.getOrderno());
        }
    }
}
