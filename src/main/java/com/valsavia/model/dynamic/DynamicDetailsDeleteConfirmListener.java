/*
 * Confirm handler of a delete dialog for a single comment. It holds the comment's backId and its
 * index in backItems. On a tap that is not a repeat, it asks the activity to delete that reply and
 * then dismisses the dialog.
 */
package com.valsavia.model.dynamic;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class DynamicDetailsDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DynamicDetailsActivity activity;
    private final String backId;
    private final int position;

    DynamicDetailsDeleteConfirmListener(DynamicDetailsActivity activity, String backId, int position) {
        this.activity = activity;
        this.backId = backId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A tap that ClickDebouncer flags as a repeat for -1 returns before deleteReply, which
        // leaves the dialog open.
        if (ClickDebouncer.isRepeatClick(-1)) {
            return;
        }
        activity.deleteReply(backId, position);
        dialog.dismiss();
    }
}
