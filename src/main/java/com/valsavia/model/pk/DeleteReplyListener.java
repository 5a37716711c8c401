/*
 * Positive-button handler of the delete-reply dialog: it keeps the reply id and the backItems
 * index captured at long-press time, hands them to the activity's delete request, then closes the
 * dialog.
 */
package com.valsavia.model.pk;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class DeleteReplyListener implements DialogInterface.OnClickListener {
    final PkDetailsActivity activity;
    private final String replyId;
    private final int position;

    DeleteReplyListener(PkDetailsActivity mActivity, String replyId, int position) {
        this.activity = mActivity;
        this.replyId = replyId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the debounce check reports a repeat, nothing is sent and the dialog stays open.
        if (ClickDebouncer.isRepeatClick(-1)) {
            return;
        }
        activity.deleteReply(replyId, position);
        dialog.dismiss();
    }
}
