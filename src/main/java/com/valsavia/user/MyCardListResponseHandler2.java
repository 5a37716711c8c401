/*
 * Loads the card list for the usable-card screen. A 200 reply with a non-empty body is parsed and,
 * when it has no error text, passed to showCards.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.user.result.MyCardListBean;
import com.valsavia.utils.StringUtils;

import org.apache.http.HttpStatus;

class MyCardListResponseHandler2 extends AsyncHttpResponseHandler {

    final MyCardCanUseListActivity activity;

    MyCardListResponseHandler2(MyCardCanUseListActivity activity) {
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
        if (statusCode == HttpStatus.SC_OK && StringUtils.isNotEmpty(content)) {
            MyCardListBean listBean = JSON.parseObject(content, MyCardListBean.class);
            // A null parse shows a network-error toast; server error text is shown as a toast and
            // showCards is not called.
            if (listBean == null) {
                Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
            } else {
                if (listBean.errinfo == null) {
                    activity.showCards(listBean);
                } else {
                    Toast.makeText(activity, listBean.errinfo, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable e, String content) {
        super.onFailure(statusCode, e, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after success or failure, so the list's refresh state ends even when nothing was
        // shown.
        activity.listView.onRefreshComplete();
    }
}
