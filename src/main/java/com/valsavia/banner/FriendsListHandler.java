/*
 * Receives the friends-list reply requested by InviteFriendsFragment.loadFriends. A 200 reply with
 * a body is parsed into the fragment's friendsResult, which search filtering later reads; then
 * either the error text is shown or the fragment groups and shows the list. Other status codes, an
 * empty body and failures change nothing.
 */
package com.valsavia.banner;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.ballwill.friends.result.GetBallFriendsResult;
import com.valsavia.utils.StringUtils;

/**
 * 获取好友列表
 */
class FriendsListHandler extends AsyncHttpResponseHandler {
    final InviteFriendsFragment fragment;

    FriendsListHandler(InviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    // 开始发送请求
    @Override
    public void onStart() {
        super.onStart();
    }

    // 请求成功
    @Deprecated
    @Override
    public void onSuccess(int statusCode, String content) {

        super.onSuccess(statusCode, content);
        Log.i("请求主页面数据", "结果-------" + content);
        if (statusCode == 200) {
            if (StringUtils.isNotEmpty(content)) {
                // Stored on the fragment before the error check, so filterFriends sees this result
                // even when it carries errinfo.
                fragment.friendsResult = JSON.parseObject(content, GetBallFriendsResult.class);
                // An error reply has no list: it is shown, as the older friends list does.
                if (fragment.friendsResult.errinfo != null) {
                    Toast.makeText(fragment.getActivity(), fragment.friendsResult.errinfo, Toast.LENGTH_SHORT).show();
                } else {
                    fragment.onFriendsLoaded(fragment.friendsResult);
                }
            }
        }
    }

    // 请求失败
    @Deprecated
    @Override
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
    }

    // 请求结束
    @Override
    public void onFinish() {
        super.onFinish();
    }
}
