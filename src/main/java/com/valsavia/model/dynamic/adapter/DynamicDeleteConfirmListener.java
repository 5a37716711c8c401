/*
 * Positive-button listener for the dynamic (itype "0") delete dialog. Unless ClickDebouncer flags
 * a repeat tap, it asks the adapter to send the delete request for the stored id and position,
 * then dismisses the dialog.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class DynamicDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DynamicPkListAdapter adapter;
    private final String imageUrl;
    private final int position;

    DynamicDeleteConfirmListener(DynamicPkListAdapter adapter, String imageUrl, int position) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ClickDebouncer.isRepeatClick(-1)) {
            return;
        }
        // imageUrl holds the item id that DeleteClickListener passed through showDeleteConfirm.
        adapter.deleteDynamic(imageUrl, position);
        dialog.dismiss();
    }
}
