package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.user.result.MyCardListBean;
import com.valsavia.utils.CommonUtils;

class MyCardListResponseHandler extends com.loopj.android.http.e {

    final MyCardListActivity activity;

    MyCardListResponseHandler(MyCardListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void c() {
        super.c();
    }

    @Deprecated
    @Override
    public void a(int statusCode, String responseString) {
        super.a(statusCode, responseString);
        if (statusCode == 200 && CommonUtils.isNotEmpty(responseString)) {
            MyCardListBean result = JSON.parseObject(responseString,
                    MyCardListBean.class);
            if (result == null) {
                Toast.makeText(activity, "",
                        Toast.LENGTH_SHORT).show();
            } else {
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
    public void a(int statusCode, Throwable error,
                   String content) {
        super.a(statusCode, error, content);
    }

    @Override
    public void d() {
        super.d();
        activity.scrollView.onRefreshComplete();
    }

}
