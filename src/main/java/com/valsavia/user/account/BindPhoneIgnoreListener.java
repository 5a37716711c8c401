/*
 * Handles the bind-phone dialog's negative button by dismissing the dialog, which cannot be
 * cancelled any other way, unless ClickDebouncer reports a repeat click on BUTTON_NEGATIVE.
 */
package com.valsavia.user.account;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

/**
* 绑定手机 Listener
*/
class BindPhoneIgnoreListener implements android.content.DialogInterface.OnClickListener {
    final MyAccountFragment fragment;

    BindPhoneIgnoreListener(MyAccountFragment fragment) {
    	this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ClickDebouncer.isRepeatClick(DialogInterface.BUTTON_NEGATIVE)) {
            return;
        }
        dialog.dismiss();
    }
}
