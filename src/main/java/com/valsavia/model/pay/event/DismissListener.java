/*
 * Closes the dialog it was built with whenever the attached view is clicked, without reading any
 * input, unlike PhoneConfirmListener, which validates first.
 */
package com.valsavia.model.pay.event;

import android.app.Dialog;
import android.view.View;

/**
 * 用于手机号码编辑框对话框关闭事件监听
 */
class DismissListener implements View.OnClickListener
{
    private final Dialog dialog;
    final PayConfirmFragment submitListener;

    DismissListener(PayConfirmFragment submitListener, Dialog dialog)
    {
        this.submitListener = submitListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
