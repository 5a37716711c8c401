package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.e;
import com.valsavia.user.result.MyCardDetailBean;
import com.valsavia.utils.StringUtils;

import org.apache.http.HttpStatus;

class MyCardDetailResponseHandler extends e {

    final MyCardInfoActivity activity;

    MyCardDetailResponseHandler(MyCardInfoActivity activity) {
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
            MyCardDetailBean detailBean = JSON.parseObject(content, MyCardDetailBean.class);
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
    public void a(int statusCode, Throwable e, String content) {
        super.a(statusCode, e, content);
    }

    @Override
    public void d() {
        super.d();

    }
}
