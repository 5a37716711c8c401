/*
 * Handles the positive button of the dialog that NewsListFragment.confirmDelete opens: it removes
 * one row from the fragment's adapter and then closes the dialog.
 */
package com.valsavia.banner;

import android.app.Dialog;
import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    private final int position;
    final NewsListFragment owner;

    DeleteConfirmListener2(NewsListFragment newsListFragment, int position) {
        owner = newsListFragment;
        // Holds the raw list position from the long press, captured when the dialog was built.
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
         if(!ClickDebouncer.isRepeatClick(Dialog.BUTTON_POSITIVE)) {
    	 // Shifts the position down by one to get the adapter index, as onItemClick does, so a
    	 // long press at position 3 deletes adapter item 2. A debounced repeat click neither
    	 // deletes nor dismisses.
    	 owner.adapter.deleteItem(position - 1);
        dialog.dismiss();
        }
    }
}
