/*
 * Handles the negative button of NewsListFragment's delete confirmation dialog by closing the
 * dialog and leaving the list as it is.
 */
package com.valsavia.banner;

import android.app.Dialog;
import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class DeleteCancelListener implements DialogInterface.OnClickListener {

    final NewsListFragment owner;

    DeleteCancelListener(NewsListFragment newsListFragment) {
        owner = newsListFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	// When ClickDebouncer reports a repeat for the negative-button key, the click is ignored
    	// and the dialog stays open.
    	if(!ClickDebouncer.isRepeatClick(Dialog.BUTTON_NEGATIVE)) {
        dialog.dismiss();
    	}
    }
}
