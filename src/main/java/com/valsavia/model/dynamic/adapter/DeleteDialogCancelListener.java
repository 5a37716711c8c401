/*
 * Negative-button listener for the delete confirmation dialog. It dismisses the dialog unless
 * ClickDebouncer reports the tap as a repeat, in which case the dialog stays open.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class DeleteDialogCancelListener implements DialogInterface.OnClickListener {

    final DynamicPkListAdapter adapter;

    DeleteDialogCancelListener(DynamicPkListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ClickDebouncer.isRepeatClick(-2)) {
            return;
        }
        dialog.dismiss();
    }
}
