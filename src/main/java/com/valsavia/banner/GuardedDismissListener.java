/*
 * Handles the negative button of a MessageListFragment dialog, and does nothing except close that
 * dialog.
 */
package com.valsavia.banner;

import android.app.Dialog;
import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class GuardedDismissListener implements DialogInterface.OnClickListener {
    final MessageListFragment fragment;

    GuardedDismissListener(MessageListFragment messageListFragment) {
        fragment = messageListFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A click that ClickDebouncer flags as a repeat for the negative-button key is ignored, so
        // the dialog stays shown.
        if (!ClickDebouncer.isRepeatClick(Dialog.BUTTON_NEGATIVE)) {
            dialog.dismiss();
        }
    }
}
