/*
 * Handles the card-detail reply for the card info screen. A 200 reply with a non-empty body is
 * parsed and, when it has no error text, handed to showCardDetail.
 */
package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.user.result.MyCardDetailBean;
import com.valsavia.utils.StringUtils;

import org.apache.http.HttpStatus;

class MyCardDetailResponseHandler extends AsyncHttpResponseHandler {

    final MyCardInfoActivity activity;

    MyCardDetailResponseHandler(MyCardInfoActivity activity) {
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
            MyCardDetailBean detailBean = JSON.parseObject(content, MyCardDetailBean.class);
            // A null parse gets a network-error toast; a result with errinfo shows that text
            // instead of the details. Non-200 or empty replies and failures show nothing from this
            // handler.
            if (detailBean == null) {
                Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
            } else {
                if (detailBean.errinfo == null) {
                    activity.showCardDetail(detailBean);
                } else {
                    Toast.makeText(activity, detailBean.errinfo, Toast.LENGTH_SHORT).show();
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

    }
}
