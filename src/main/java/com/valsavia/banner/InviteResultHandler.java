/*
 * Handles the reply to an invitation sent by InviteFriendsFragment.sendInvite. A 200 reply with a
 * body is parsed as CmdBaseResult, its success or error text is shown, and the host invite
 * activity is closed. A failed request is only logged and leaves the screen open.
 */
package com.valsavia.banner;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

/**
 * 邀请球友结果
 *
 */
class InviteResultHandler extends AsyncHttpResponseHandler {
    final InviteFriendsFragment fragment;

    InviteResultHandler(InviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    // 请求发送之前调用
    @Override
    public void onStart() {
        super.onStart();
    }

    // 请求成功
    @Deprecated
    @Override
    public void onSuccess(int statusCode, String content) {

        super.onSuccess(statusCode, content);
        Log.i("请求成功， 结果： ", statusCode + content);
        if (statusCode == 200) {
            if (StringUtils.isNotEmpty(content)) {
                CmdBaseResult result = JSON.parseObject(content, CmdBaseResult.class);
                // A null errinfo counts as success, so successinfo is shown; otherwise errinfo is
                // shown.
                if (result.errinfo == null) {
                    Toast.makeText(fragment.getActivity(), result.successinfo, Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(fragment.getActivity(), result.errinfo, Toast.LENGTH_SHORT).show();
                }
                // Runs after either toast, so the invite screen closes on a server-side error as
                // well as on success.
                fragment.inviteActivity.finish();
            }
        }

    }

    // 请求失败
    @Deprecated
    @Override
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
        Log.i("请求成功， 结果： ", statusCode + error.getMessage() + content);

    }

    // 请求结束
    @Override
    public void onFinish() {
        super.onFinish();
    }

}
