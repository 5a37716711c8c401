/*
 * Handles the user balance reply for PayActivity. A 200 reply with content goes to showBalance,
 * which parses UserBalanceBean and then either stores mcash in pendingParam and shows the notice,
 * or toasts the errinfo. A not-logged-in error also opens login with PayActivity stored in
 * AppContext.activityClass.
 */
package com.valsavia.model.pay;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.pay.result.UserBalanceBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

// 处理用户余额
class UserBalanceHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final PayActivity activity;

    UserBalanceHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (statusCode == 200) {
            if (StringUtils.isNotEmpty(content)) {
                showBalance(content);
            }
        }
    }

    private void showBalance(String content) {
        UserBalanceBean result = JSONObject.parseObject(content, UserBalanceBean.class);

        if (result == null) {// java对象为空
            Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
        } else {// java对象不为空
            String errinfo = result.errinfo;
            if (errinfo == null) {
                // PayLeagueBalanceListener reads pendingParam for its amount hint, so that hint
                // shows this balance only after this reply.
                activity.pendingParam = result.mcash;
                activity.showNotice(result.noticecontent);
            } else {// 只要有这个key就表示，有错误发生。
                Toast.makeText(activity, result.errinfo, Toast.LENGTH_SHORT).show();
                // The redirect depends on the error text containing 未登录.
                if (result.errinfo.contains("未登录")) {// 未登录
                    AppContext.activityClass = PayActivity.class;
                    ActivityLauncher.openLogin((Context) activity);
                }
            }
        }
    }

}
