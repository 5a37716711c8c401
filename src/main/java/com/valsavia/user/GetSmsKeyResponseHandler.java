package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.e;
import com.valsavia.user.result.GetSmsKeyBean;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

import org.apache.http.HttpStatus;

class GetSmsKeyResponseHandler extends e {

    final GetBackPasswordActivity activity;

    GetSmsKeyResponseHandler(GetBackPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
        super.c();
        AppContext.reportEvent("请稍候", "");
    }

    @Override
    @Deprecated
    public void a(int statusCode, String content) {
        super.a(statusCode, content);
        if (statusCode == HttpStatus.SC_OK && StringUtils.isNotEmpty(content)) {
            activity.smsKeyBean = JSON.parseObject(content, GetSmsKeyBean.class);
            if (activity.smsKeyBean.getErrinfo() == null) {
                activity.countDownTimer.start();
                Toast.makeText(activity, "已经发送", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, activity.smsKeyBean.getErrinfo(), Toast.LENGTH_SHORT).show();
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
        AppContext.reset();
    }
}
