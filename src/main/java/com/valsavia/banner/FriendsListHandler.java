package com.valsavia.banner;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.e;
import com.valsavia.model.ballwill.friends.result.GetBallFriendsResult;
import com.valsavia.utils.StringUtils;

/**
 * 获取好友列表
 */
class FriendsListHandler extends e {
    /**
     * Only a 200 reply with a non-empty body updates the fragment; other replies and failures
     * leave the list unchanged.
     */
    final InviteFriendsFragment fragment;

    FriendsListHandler(InviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    // 开始发送请求
    @Override
    public void c() {
        super.c();
    }

    // 请求成功
    @Deprecated
    @Override
    public void a(int statusCode, String content) {

        super.a(statusCode, content);
        Log.i("请求主页面数据", "结果-------" + content);
        if (statusCode == 200) {
            if (StringUtils.isNotEmpty(content)) {
                // friendsResult is stored first because filterFriends reads it later.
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
    public void a(int statusCode, Throwable error, String content) {
        super.a(statusCode, error, content);
    }

    // 请求结束
    @Override
    public void d() {
        super.d();
    }
}
