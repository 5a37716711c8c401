/*
 * Loads the invite-friend data for UserInviteFriendActivity. A 200 reply with a body is parsed
 * into activity.inviteBean. A null result shows a request-error toast, an errinfo is toasted as
 * sent, and a clean result lets showInviteInfo render it.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.user.result.UserInviteFriendBean;
import com.valsavia.utils.StringUtils;

import org.apache.http.HttpStatus;

/**
 * 获取用户邀请好友信息
 *
 */
class UserInviteFriendLoadHandler extends AsyncHttpResponseHandler {
    final UserInviteFriendActivity activity;

    UserInviteFriendLoadHandler(UserInviteFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (statusCode == HttpStatus.SC_OK
                && StringUtils.isNotEmpty(content)) {
            // The bean is stored on the activity before errinfo is checked, so showInviteInfo
            // reads it from there, and even an error reply replaces the previous bean. Failures
            // and empty replies give no feedback.
            activity.inviteBean = JSON.parseObject(content, UserInviteFriendBean.class);
            if (activity.inviteBean == null) {
                activity.showToast("网络请求异常", Toast.LENGTH_SHORT);
                return;
            }

            if (activity.inviteBean.errinfo == null) {
                activity.showInviteInfo();
            } else {
                activity.showToast(activity.inviteBean.errinfo, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
