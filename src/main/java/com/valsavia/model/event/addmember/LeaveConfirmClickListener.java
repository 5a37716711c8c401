/*
 * A confirm-button listener for the leave dialog. When pressed, it asks the fragment to record
 * leave for the chosen member and closes the dialog.
 */
package com.valsavia.model.event.addmember;

import android.view.View;

import com.valsavia.widget.dialog.ConfirmDialog;

class LeaveConfirmClickListener implements View.OnClickListener {
    private final ConfirmDialog confirmDialog;
    private final String joinPersonId;

    LeaveConfirmClickListener(EventMemberFragment owner, String personId, ConfirmDialog confirmDialog) {
        this.owner = owner;
        this.joinPersonId = personId;
        this.confirmDialog = confirmDialog;
    }

    final EventMemberFragment owner;

    @Override
    public void onClick(View v) {
        // The dialog closes right after the request is sent. The reply arrives later in
        // LeaveResultHandler.
        owner.requestLeave(joinPersonId);
        confirmDialog.dismiss();
    }
}
