/*
 * Handles the reply to an invitation sent from NearbyFriendsFragment. A 200 reply with a body is
 * parsed as CmdBaseResult; only a reply without errinfo shows successinfo and closes the
 * fragment's invite activity. An error reply shows its text and keeps the screen open, and a
 * failed request is only logged.
 */
package com.valsavia.banner;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.StringUtils;

class NearbyInviteHandler extends AsyncHttpResponseHandler {
    final NearbyFriendsFragment fragment;

    NearbyInviteHandler(NearbyFriendsFragment fragment) {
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
                // A body that parses to null is reported as a network problem.
                if (result == null) {
                    Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                }
                else if (result.errinfo == null) {
                    Toast.makeText(fragment.getActivity(), result.successinfo, Toast.LENGTH_SHORT).show();
                    // Unlike InviteResultHandler, this handler closes the activity only on
                    // success.
                    fragment.inviteActivity.finish();
                }
                else {
                    Toast.makeText(fragment.getActivity(), result.errinfo, Toast.LENGTH_SHORT).show();
                }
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
