/*
 * Validates the bind-phone form on click and starts the request. Repeated clicks on the same view
 * are ignored. An empty phone or code field shows a prompt and stops.
 */
package com.valsavia.user;

import android.view.View;
import android.widget.Toast;

import com.valsavia.www.server.click.ClickDebouncer;

class BindPhoneSubmitListener implements View.OnClickListener {

    final BindPhoneActivity activity;

    BindPhoneSubmitListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {

            if("".equals(activity.phoneEdit.getText().toString())){
                activity.showToast("请输入手机号", Toast.LENGTH_SHORT);
                return;
            }

            if("".equals(activity.vailCodeInput.getText().toString())){
                activity.showToast("请输入验证码", Toast.LENGTH_SHORT);
                return;
            }
            // The button is disabled here and re-enabled by the response handler's onFinish.
            activity.loginButton.setEnabled(false);
            activity.bindPhone(activity.phoneEdit.getText().toString(),activity.vailCodeInput.getText().toString());
        }
    }
}
