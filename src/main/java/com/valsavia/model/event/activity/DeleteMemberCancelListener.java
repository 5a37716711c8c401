/*
 * Dismisses the delete-member dialog when its negative button is pressed, guarded by
 * ClickDebouncer.
 */
package com.valsavia.model.event.activity;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class DeleteMemberCancelListener implements DialogInterface.OnClickListener {
    final EventMemberListActivity activity;

    DeleteMemberCancelListener(EventMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -2 is DialogInterface.BUTTON_NEGATIVE, so repeat detection is keyed to the button rather
        // than to a view id.
        if (!ClickDebouncer.isRepeatClick(-2)) {
            dialog.dismiss();
        }
    }
}
