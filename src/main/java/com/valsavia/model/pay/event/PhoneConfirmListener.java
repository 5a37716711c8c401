/*
 * Confirms a phone number typed into a dialog. Clicks the debouncer reports as repeats are ignored
 * first. The text is then checked with StringUtils.isMobile. A failed check keeps the dialog open
 * and shows a toast. A passing number dismisses the dialog and is copied into the fragment's
 * phoneView.
 */
package com.valsavia.model.pay.event;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.click.ClickDebouncer;

/**
 * 手机号码编辑框的确认按钮，验证手机号码是否有效，如果有效关闭对话框
 */
class PhoneConfirmListener implements View.OnClickListener
{
    private final EditText phoneInput;
    private final Dialog dialog;
    final PayConfirmFragment submitListener;

    PhoneConfirmListener(PayConfirmFragment submitListener, EditText phoneInput, Dialog dialog)
    {
        this.submitListener = submitListener;

        this.phoneInput = phoneInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        //避免重复点击
        if (ClickDebouncer.isRepeatClick(v.getId()))
        {
            // This returns before validation, so a repeated click neither shows a toast nor
            // dismisses the dialog.
            return;
        }

        //如果输入的手机号码非法，就不关闭对话框
        boolean valid = StringUtils.isMobile(phoneInput.getText().toString());
        if (!valid)
        {
            Toast.makeText(submitListener.getActivity(), "填写正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        //手机号码是合法的，关闭对话框并更新到界面上
        dialog.dismiss();
        // The text is read again from the input rather than reused from the validation step.
        submitListener.phoneView.setText(phoneInput.getText().toString());
    }
}
