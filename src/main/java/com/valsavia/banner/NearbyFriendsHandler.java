/*
 * Receives one page of nearby players for NearbyFriendsFragment; loadMore records whether the
 * request came from a pull-up, and it is handed back with the result. A 200 reply with a body
 * either reaches the fragment or has its error shown. A failed request shows a network toast, and
 * onFinish ends the refresh animation in every case.
 */
package com.valsavia.banner;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.ballwill.friends.BallFriendsMainActivity;
import com.valsavia.model.ballwill.friends.result.GetNearbyFriendsResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

/**
 * 获取附近球友
 * 
 */
class NearbyFriendsHandler extends AsyncHttpResponseHandler {
    final NearbyFriendsFragment fragment;
    private final boolean loadMore;

    NearbyFriendsHandler(NearbyFriendsFragment fragment, boolean loadMore) {
        this.fragment = fragment;
        this.loadMore = loadMore;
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
        // Other status codes and empty bodies show nothing, though onFinish still stops the
        // indicator.
        if (statusCode == 200) {
            if (StringUtils.isNotEmpty(content)) {
                GetNearbyFriendsResult result = JSON.parseObject(content, GetNearbyFriendsResult.class);
                // A body that parses to null is reported as a network problem.
                if (result == null) {
                    Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                }
                else if (result.errinfo == null) {
                    fragment.onNearbyLoaded(result, this.loadMore);
                }
                else {
                    Toast.makeText(fragment.getActivity(), result.errinfo, Toast.LENGTH_SHORT).show();
                    // On a login error, BallFriendsMainActivity is recorded as the screen to
                    // return to, then login opens. The context is the fragment's host activity.
                    if (result.errinfo.contains("未登录")) {
                        AppContext.activityClass = BallFriendsMainActivity.class;
                        ActivityLauncher.openLogin((Context) fragment.getActivity());
                    }
                }

            }
        }
    }

    // 请求失败
    @Deprecated
    @Override
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
        // Shown for any failed request, whatever the status or error.
        Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
    }

    // 请求结束
    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish runs after both success and failure, so the pull indicator always stops,
        // including after the first load.
        fragment.refreshList.onRefreshComplete();
    }
}
