/*
 * Drives one history request for BallWillHistoryAct and the status of its pull list. onStart puts
 * the list into its loading state and onFinish ends it; in between, a good reply is passed to
 * showHistory together with loadMore, and the list's error code is then set from the adapter and
 * the reply. Codes used here are 1 for an empty adapter, 2 for a failed request and 3 for the
 * next-page cases below.
 */
package com.valsavia.model.ballwill.friends;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.ballwill.friends.result.GetBallFriendsResult;
import com.valsavia.utils.StringUtils;

class BallWillHistoryResponseHandler extends AsyncHttpResponseHandler {
    final BallWillHistoryAct activity;
    /**
     * Set once per request; when true, the next-page checks in onSuccess run after showHistory.
     */
    private final boolean loadMore;

    BallWillHistoryResponseHandler(final BallWillHistoryAct activity,
            final boolean loadMore) {
        super();
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onLoadComplete in onFinish().
        activity.pullListView.refreshData();
    }

    @Override
    @Deprecated
    public void onSuccess(final int statusCode, final String content) {
        super.onSuccess(statusCode, content);
        Log.i("请求主页面数据", "结果-------" + content);

        // A non-200 status or an empty body sets no error code and shows nothing; only
        // onLoadComplete in onFinish runs.
        if ((statusCode == 200) && StringUtils.isNotEmpty(content)) {
            final GetBallFriendsResult result = JSON.parseObject(
                    content, GetBallFriendsResult.class);

            if (result.errinfo == null) {
                activity.showHistory(result, loadMore);
                // Checked after showHistory, so it reads the adapter as showHistory left it; an
                // empty adapter sets code 1 whatever loadMore is, and the next-page checks are
                // then skipped.
                if (activity.historyAdapter.getCount() <= 0) {
                    activity.pullListView.setErrorCode(1);
                } else {
                    if (loadMore) {
                        // On a next-page load, code 3 is set when this page is empty or was the last
                        // one (showHistory has already moved page past it).
                        if (result.items.size() <= 0) {
                            activity.pullListView
                                    .setErrorCode(3);
                        }
                        else if (result.totalpage == activity.page) {
                            // Example: with totalpage 5, code 3 is set here only when
                            // activity.page is 5 at this point; a page of 4 leaves the error code
                            // unchanged.
                            activity.pullListView
                                    .setErrorCode(3);
                        }
                    }
                }
            } else {
                activity.showToast(result.errinfo, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(final int statusCode, final Throwable error,
            final String content) {
        super.onFailure(statusCode, error, content);
        // Code 2 marks a failed request; onFinish still runs after this and completes the load.
        activity.pullListView
        .setErrorCode(2);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The handler calls onFinish after both success and failure, so the loading state set in
        // onStart is always ended.
        activity.pullListView.onLoadComplete();
    }
}
