/*
 * Loads one page of search results for EventSearchAct and passes it to showResults with the append
 * flag and keyword fixed at construction. After a 200 reply, pageNo advances when the page has
 * items and the list's error code is set when it is empty. A failure sets code 2, and onFinish
 * ends the loading state in every case. The keyword is saved on the activity only after a 200
 * reply, which lets SearchTextWatcher skip the same text.
 */
package com.valsavia.model.event.activity;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valsavia.module.ballwill.result.BallWillSearchResult;
import com.valsavia.utils.CommonUtils;

class SearchHttpHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final EventSearchAct activity;
    private final boolean append;
    private final String keyword;

    SearchHttpHandler(EventSearchAct activity, boolean append, String keyword) {
        this.activity = activity;
        this.append = append;
        this.keyword = keyword;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.resultListView.refreshData();
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        Log.i("请求主页面数据", "结果-------" + responseString);
        if (statusCode == 200 && CommonUtils.isNotEmpty(responseString)) {
            BallWillSearchResult result = JSON.parseObject(responseString, BallWillSearchResult.class);
            this.activity.showResults(result.items, this.append);
            // With an empty page: code 1 if the adapter shows nothing at all, code 3 if an
            // appended page came back empty while earlier rows remain, and no code if a refresh
            // returns nothing over existing rows.
            if (result.items.size() <= 0) {
                if (this.activity.resultAdapter.getCount() <= 0) {
                    this.activity.resultListView.setErrorCode(1);
                } else if (this.append) {
                    this.activity.resultListView.setErrorCode(3);
                }
            } else {
                this.activity.pageNo++;
                // If items arrived on an append but the adapter is still empty, the next page is
                // requested at once with the incremented pageNo.
                if (this.activity.resultAdapter.getCount() <= 0 && this.append) {
                    this.activity.searchActivities(this.keyword, this.activity.pageNo, true);
                }
            }
            this.activity.keyword = this.keyword;
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
        this.activity.resultListView.setErrorCode(2);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.resultListView.onLoadComplete();
    }
}
