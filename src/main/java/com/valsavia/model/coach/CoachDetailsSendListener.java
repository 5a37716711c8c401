/*
 * Sends the text typed in the activity's contact dialog as a message, refusing empty input with a
 * toast.
 */
package com.valsavia.model.coach;

import android.view.View;
import android.widget.Toast;

/**
 * 发送消息点击.
 */
class CoachDetailsSendListener implements View.OnClickListener {

    final CoachDetailsNewActivity activity;

    CoachDetailsSendListener(CoachDetailsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Empty input leaves the dialog open; the dialog is dismissed only after a send.
        if (activity.contactDialog.isInputEmpty()) {
            Toast.makeText(activity, "内容不能为空", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // The text is read and sent before the popup closes.
            activity.sendMessage(activity.contactDialog.getInput());
            activity.contactDialog.dismiss();
        }
    }
}
