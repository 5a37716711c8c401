/*
 * Handles the server reply to the sign-in request sent by UserCenterFragment.signIn. The JSON body
 * is parsed into CmdBaseResult, and a null errinfo counts as success: the fragment's sign button
 * is marked signed and disabled, and the user info is reloaded. Error replies either send the user
 * to login, mark the button as already signed, or show the server's error text as a toast.
 */
package com.valsavia.home.dynpk;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.home.HomeActivity;
import com.valsavia.utils.StringUtils;

class SignInCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final UserCenterFragment fragment;

    SignInCallback(UserCenterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        // Replies with a status other than 200, or with an empty body, are dropped silently, with
        // no toast and no change to the button.
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            CmdBaseResult rsp = JSONObject.parseObject(content,
                    CmdBaseResult.class);
            // A body that parses to null gets the generic network-error toast and nothing else.
            if (rsp == null) {
                Toast.makeText(fragment.getActivity(),
                        "网络异常", Toast.LENGTH_SHORT).show();
                return ;
            }

            if (rsp.errinfo == null) { //签到成功
                // After a successful sign-in the button is disabled so it cannot be sent twice,
                // and loadUserInfo lets refreshUi redraw the page from fresh server data.
                fragment.signView.setText("已签到");
                fragment.signView.setEnabled(false);
                // 重新获取用户信息
                fragment.loadUserInfo();
            } else {
                String err = rsp.errinfo;
                // Error text is matched by substring in this order: a login-required error goes to
                // login, and an already-signed error is shown like a success but without a reload.
                // Any other error is shown verbatim.
                if (err.contains("未登录")) { //需要重新登录
                    ((HomeActivity) fragment.getActivity()).goToLogin();
                } else if (err.contains("已签到")) {
                    fragment.signView.setText("已签到");
                    fragment.signView.setEnabled(false);
                } else {
                    Toast.makeText(fragment.getActivity(),
                            rsp.errinfo, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    /**
     * Only the parent's behaviour runs here; unlike UserInfoCallback, this does not end the
     * pull-to-refresh.
     */
    @Override
    public void onFinish() {
        super.onFinish();
    }
}
