/*
 * Handles the reply to a ball-friend search from SearchBallFriendActivity: a good reply is parsed
 * as a GetPhoneFriendsListResult and its items are handed to resultAdapter.refreshFriends for
 * display. A null parse shows 网络异常, a reply carrying errinfo shows a fixed message rather than the
 * server's text, and a network failure asks the user to check the connection.
 */
package com.valsavia.model.ballwill.friends;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.ballwill.friends.result.GetPhoneFriendsListResult;
import com.valsavia.utils.StringUtils;

class SearchFriendResponseHandler extends AsyncHttpResponseHandler {
    final SearchBallFriendActivity activity;

    SearchFriendResponseHandler(final SearchBallFriendActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onSuccess(final int statusCode, final String content) {
        super.onSuccess(statusCode, content);
        Log.i("请求主页面数据", "结果-------" + content);

        // A non-200 status or an empty body leaves the list and the screen unchanged.
        if ((statusCode == 200) && StringUtils.isNotEmpty(content)) {

            final GetPhoneFriendsListResult result = JSON.parseObject(content,
                    GetPhoneFriendsListResult.class);
            if (result == null) {
                Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
            }
            else {
                if (result.errinfo == null) {
                    // Null or empty items shows the no-results toast and empties the list.
                    if ((result.items == null)
                            || result.items.isEmpty()) {
                        Toast.makeText(activity, "搜索无结果", Toast.LENGTH_SHORT)
                                .show();
                    }
                    // refreshFriends is called on every reply without errinfo, whether or not any
                    // items were found.
                    activity.resultAdapter
                            .refreshFriends(result.items);
                }
                else {
                    // The server's errinfo text is not shown; only this fixed message is.
                    activity.showToast("请求出现问题", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(final int statusCode, final Throwable error,
            final String content) {
        super.onFailure(statusCode, error, content);
        // Shown for any request failure, whatever the status code.
        activity.showToast("请检查网络~~", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

}
