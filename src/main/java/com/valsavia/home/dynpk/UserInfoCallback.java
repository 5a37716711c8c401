/*
 * Handles the user-info reply for UserCenterFragment. The body is parsed into UserInfoResult and
 * stored in the fragment's static userInfo field. The reply then leads to one of three outcomes:
 * the page is redrawn, the user is sent to login, or the error text is shown as a toast. onFinish
 * stops the pull-to-refresh spinner after success or failure alike.
 */
package com.valsavia.home.dynpk;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.home.HomeActivity;
import com.valsavia.user.result.UserInfoResult;
import com.valsavia.utils.StringUtils;

class UserInfoCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
    final UserCenterFragment fragment;

    UserInfoCallback(UserCenterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        // A status other than 200 or an empty body leaves the static userInfo with its previous
        // value and changes nothing on screen.
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            parseUserInfo(content);
        }
    }

    private void parseUserInfo(String content) {
        // The static field is assigned before the activity check, so it holds the latest reply
        // even when the fragment is no longer attached.
        UserCenterFragment.userInfo = JSONObject.parseObject(content,
                UserInfoResult.class);
        // A fragment that left its activity meanwhile has nothing to show the reply on.
        if (fragment.getActivity() == null) {
            return;
        }
        if (UserCenterFragment.userInfo == null) {
            Toast.makeText(fragment.getActivity(),
                    "网络异常", Toast.LENGTH_SHORT).show();
            return ;
        }
        if (UserCenterFragment.userInfo.errinfo == null) {
            fragment.refreshUi();
        } else { // 错误信息
            String errInfo = UserCenterFragment.userInfo.errinfo;
            // A login-required error, matched by substring, sends the user to login; any other
            // error text is shown as it is.
            if (errInfo.contains("未登录")) {
                ((HomeActivity) fragment.getActivity()).goToLogin();
            } else {
                Toast.makeText(fragment.getActivity(),
                        UserCenterFragment.userInfo.errinfo, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }


    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after both success and failure, so the refresh spinner stops even when the request
        // failed.
        fragment.scrollView.onRefreshComplete();
    }
}
