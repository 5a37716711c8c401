package com.valsavia.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.e;
import com.valsavia.user.result.GetPasswordBean;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

import org.apache.http.HttpStatus;

class ChangePasswordResponseHandler extends e {

    final GetBackPasswordActivity activity;

    ChangePasswordResponseHandler(GetBackPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
        super.c();
        AppContext.reportEvent("请稍候", "正在请求");
    }

    @Override
    @Deprecated
    public void a(int statusCode, String content) {
        super.a(statusCode, content);
        if (statusCode == HttpStatus.SC_OK && StringUtils.isNotEmpty(content)) {
            activity.passwordBean = JSON.parseObject(content, GetPasswordBean.class);
            if (activity.passwordBean.getErrinfo() == null) {
                activity.newPasswordEdit.setText("");
                activity.confirmPasswordEdit.setText("");
                Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity, activity.passwordBean.getErrinfo(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    @Deprecated
    public void a(int statusCode, Throwable e, String content) {
        super.a(statusCode, e, content);
        Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void d() {
        super.d();
        AppContext.reset();
    }
}
