/*
 * Handles the bind-phone dialog's positive button: unless ClickDebouncer flags a repeat, it opens
 * the phone-binding screen from the fragment's activity, then dismisses the dialog.
 */
package com.valsavia.user.account;

import android.content.DialogInterface;
import android.os.Bundle;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

// 绑定手机 Listener
class BindPhoneConfirmListener implements android.content.DialogInterface.OnClickListener {
    final MyAccountFragment fragment;

    BindPhoneConfirmListener(MyAccountFragment fragment) {
    	this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Debounced on the fixed BUTTON_POSITIVE key rather than on which.
        if (ClickDebouncer.isRepeatClick(DialogInterface.BUTTON_POSITIVE)) {
            return;
        }
        // 打开绑定手机页面并关闭对话框
        ActivityLauncher.openBindPhone(fragment.getActivity(), new Bundle());
        dialog.dismiss();
    }
}
