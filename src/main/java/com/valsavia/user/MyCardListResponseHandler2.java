package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.e;
import com.valsavia.user.result.MyCardListBean;
import com.valsavia.utils.StringUtils;

import org.apache.http.HttpStatus;

class MyCardListResponseHandler2 extends e {

    final MyCardCanUseListActivity activity;

    MyCardListResponseHandler2(MyCardCanUseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    @Deprecated
    public void a(int statusCode, String content) {
        super.a(statusCode, content);
        if (statusCode == HttpStatus.SC_OK && StringUtils.isNotEmpty(content)) {
            MyCardListBean listBean = JSON.parseObject(content, MyCardListBean.class);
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
    public void a(int statusCode, Throwable e, String content) {
        super.a(statusCode, e, content);
    }

    @Override
    public void d() {
        super.d();
        activity.listView.onRefreshComplete();
    }
}
