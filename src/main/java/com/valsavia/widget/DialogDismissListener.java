/*
 * Dialog button handler that closes the dialog unless the debouncer reports a repeated click.
 */
package com.valsavia.widget;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final ViewPagerExampleActivity activity;

    DialogDismissListener(ViewPagerExampleActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The debounce key is always the negative button constant, not whichButton, so every
        // button shares one key.
        if(!ClickDebouncer.isRepeatClick(DialogInterface.BUTTON_NEGATIVE))
        	dialog.dismiss();
    }
}
