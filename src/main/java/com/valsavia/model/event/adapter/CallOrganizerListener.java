/*
 * Shows a confirmation dialog when the bound view is clicked, offering to dial the event's
 * sorgmobile number. DialPhoneListener handles the confirm button and ConfirmDismissListener the
 * cancel button; both receive this listener so they can reach the adapter's activity.
 */
package com.valsavia.model.event.adapter;

import android.view.View;

import com.valsavia.beans.EventBean;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

class CallOrganizerListener implements View.OnClickListener {
    final EventActionHandler adapter;
    private final EventBean event;

    CallOrganizerListener(EventActionHandler adapter, EventBean event) {
        this.adapter = adapter;
        this.event = event;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when isRepeatClick reports a repeat for this view id, or when sorgmobile
        // is null or empty, so a dialog never offers a blank number.
        if (!ClickDebouncer.isRepeatClick(view.getId()) && this.event.sorgmobile != null && !"".equals(this.event.sorgmobile)) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this.adapter.activity);
            builder.setDialogTitle((CharSequence) "提示");
            builder.setDialogMessage("你要打电话咨询此活动吗？");
            builder.setConfirmButton("确定", new DialPhoneListener(this, this.event));
            builder.setCancelButton("取消", new ConfirmDismissListener(this));
            // The dialog cannot be dismissed by back or an outside tap, so the user has to press
            // one of the two buttons.
            builder.setDialogCancelable(false);
            builder.create().show();
        }
    }
}
