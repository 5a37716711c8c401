/*
 * Handles the card list HTTP response. A 200 reply with a non-empty body is parsed into a
 * MyCardListBean and handed to the activity, and server error text is toasted. The pull-to-refresh
 * view is reset when the request ends.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.user.result.MyCardListBean;
import com.valsavia.utils.CommonUtils;

class MyCardListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final MyCardListActivity activity;

    MyCardListResponseHandler(MyCardListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Deprecated
    @Override
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        // Other status codes and empty bodies skip parsing entirely; only onFinish still runs.
        if (statusCode == 200 && CommonUtils.isNotEmpty(responseString)) {
            MyCardListBean result = JSON.parseObject(responseString,
                    MyCardListBean.class);
            if (result == null) {
                Toast.makeText(activity, "",
                        Toast.LENGTH_SHORT).show();
            } else {
                // A null errinfo marks success; any non-null value is toasted and the cards are
                // left as they were.
                if (result.errinfo == null) {
                    activity.showCards(result);
                } else {
                    Toast.makeText(activity, result.errinfo, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    @Deprecated
    @Override
    public void onFailure(int statusCode, Throwable error,
                   String content) {
        super.onFailure(statusCode, error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // onFinish runs after both success and failure, so the refresh indicator stops either way.
        activity.scrollView.onRefreshComplete();
    }

}
