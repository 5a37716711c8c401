/*
 * Handles the user-info reply on the venue pay screen. A 200 reply is parsed into ResUsrinfo. With
 * no errinfo, the balance is stored in balanceAmount, shown in balanceText and decides whether
 * balanceCheckBox is enabled. An errinfo is toasted instead, and a not-logged-in error opens login
 * with PayVenueActivity stored in AppContext.activityClass.
 */
package com.valsavia.model.pay;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.object1.ResUsrinfo;

class PayVenueBalanceHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final PayVenueActivity activity;

    PayVenueBalanceHandler(PayVenueActivity activity) {
        this.activity = activity;
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (statusCode == 200) {
            if (StringUtils.isNotEmpty(content)) {
                ResUsrinfo userInfo = JSON.parseObject(content, ResUsrinfo.class);
                if (userInfo == null) {// java对象为空
                    Toast.makeText(activity.getApplicationContext(), "请求数据失败",
                            Toast.LENGTH_SHORT).show();

                } else {// java对象不为空
                    if (userInfo.getErrinfo() == null) {
                        activity.balanceAmount = userInfo.getBalance();
                        // Only an exact null, "" or "0" counts as no balance and is normalised to
                        // "0", so "0.00" still enables the box.
                        if (activity.balanceAmount != null
                                && !activity.balanceAmount.equals("")
                                && !activity.balanceAmount.equals("0")) {
                            activity.balanceCheckBox.setEnabled(true);
                        } else {
                            activity.balanceAmount = "0";
                            activity.balanceCheckBox.setEnabled(false);
                        }
                        // For example, a balance of "12.5" is shown as "12.5元".
                        activity.balanceText.setText(activity.balanceAmount + "元");
                    } else {
                        Toast.makeText(activity.getApplicationContext(),
                                userInfo.getErrinfo(), Toast.LENGTH_SHORT)
                                .show();
                        // The redirect depends on the server's error text containing 未登录.
                        if (userInfo.getErrinfo().contains("未登录")) {// 未登录

                            AppContext.activityClass = com.valsavia.model.pay.PayVenueActivity.class;
                            ActivityLauncher.openLogin((Context) activity);
                        }

                    }
                }
            }
        }
    }
}
