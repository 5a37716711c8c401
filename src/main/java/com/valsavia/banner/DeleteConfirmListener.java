/*
 * Positive-button handler of the delete dialog built by MessageListFragment.confirmDelete. It
 * removes the chosen message from newsAdapter and closes the dialog.
 */
package com.valsavia.banner;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MessageListFragment fragment;
    private final int position;

    DeleteConfirmListener(MessageListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!ClickDebouncer.isRepeatClick(-1)) {
            // Subtracting one turns the raw list position into the adapter index, as onItemClick
            // also does; a click ClickDebouncer reports as repeated does nothing and leaves the
            // dialog open.
            fragment.newsAdapter.deleteItem(position - 1);
            dialog.dismiss();
        }
    }
}
