/*
 * Callbacks for the password-change request sent by ChangePasswordActivity. onStart shows a
 * progress dialog and onFinish closes it, so the two bracket the request. onSuccess parses the
 * JSON body into a GetPasswordBean stored on the activity. onFailure shows a failure toast. When
 * the bean carries no error, the handler saves the returned user id and token, clears the three
 * password fields, opens LoginActivity and finishes the change screen.
 */
package com.valsavia.model.setting;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.user.result.GetPasswordBean;
import com.valsavia.user.LoginActivity;
import com.valsavia.utils.StringUtils;

class PasswordChangeResponseHandler extends AsyncHttpResponseHandler {
    final ChangePasswordActivity activity;

    PasswordChangeResponseHandler(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showProgressDialog("请稍候", "正在请求");
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String responseBody) {
        super.onSuccess(statusCode, responseBody);
        // A status other than 200, or an empty body, ends here with no toast and no change to the
        // screen.
        if (statusCode == 200 && StringUtils.isNotEmpty(responseBody)) {
            activity.passwordChangeBean = JSON.parseObject(responseBody, GetPasswordBean.class);
            // A null errinfo is the only success signal. Any other value is shown as-is as the
            // toast text, and the fields keep their input.
            if (activity.passwordChangeBean.getErrinfo() == null) {
                // The id and token are saved before the fields are cleared and the screen
                // finishes.
                activity.saveUserInfo(activity.passwordChangeBean.getIuserid(), activity.passwordChangeBean.getTokenkey());
                activity.oldPasswordEdit.setText("");
                activity.newPasswordEdit.setText("");
                activity.confirmPasswordEdit.setText("");
                Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("from", "changePsw");
                activity.startActivity(intent);
                // Finishing removes the change screen, so returning from LoginActivity does not
                // land back on it.
                activity.finish();
            } else {
                Toast.makeText(activity, activity.passwordChangeBean.getErrinfo(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String responseBody) {
        // After the superclass handling, a failure toast is shown to the user.
        super.onFailure(statusCode, error, responseBody);
        Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The async library calls this after either outcome, so the dialog from onStart is closed
        // on success and on failure.
        activity.dissmissProgressDialog();
    }
}
