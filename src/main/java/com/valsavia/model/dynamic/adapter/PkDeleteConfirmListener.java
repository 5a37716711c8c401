/*
 * Positive-button listener for the PK delete dialog. Unless ClickDebouncer reports a repeat tap,
 * it has the adapter send the PK removal request for the stored id and position, then dismisses
 * the dialog.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class PkDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DynamicPkListAdapter adapter;
    private final String imageUrl;
    private final int position;

    PkDeleteConfirmListener(DynamicPkListAdapter adapter, String imageUrl, int position) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ClickDebouncer.isRepeatClick(-1)) {
            return;
        }
        // imageUrl carries the item id passed through showDeleteConfirm.
        adapter.deletePk(imageUrl, position);
        dialog.dismiss();
    }
}
