/*
 * Handles the reply to an order cancel request from CoachAdminActivity, showing its progress bar
 * in onStart and hiding it in onFinish. On status 200 with a non-empty body, the body is parsed as
 * ResBase. A null errinfo counts as success: the selection, the current week's cached orders and
 * the seat views are reset, then the week is loaded again and the order dialog closes. A non-null
 * errinfo is shown as a toast, and a failed request shows a fixed failure toast.
 */
package com.valsavia.model.coach;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.ResBase;

class CoachAdminCancelResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final CoachAdminActivity activity;

    CoachAdminCancelResponseHandler(CoachAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showPb();
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        Log.i("请求主页面数据", "结果-------" + content);
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            ResBase obj = JSON.parseObject(content,
                    ResBase.class);
            if (obj == null) {
                Toast.makeText(activity.getApplicationContext(), "请求数据失败",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            String errinfo = obj.getErrinfo();
            if (errinfo == null) {

                Toast.makeText(activity.getApplicationContext(), "订单取消成功",
                        Toast.LENGTH_SHORT).show();

                activity.checkedSeats.clear();
                // Boxing the week index selects the remove(Object) overload, so the entry for that
                // key is removed rather than one chosen by position.
                activity.ordersByWeek.remove(Integer.valueOf(activity.weekIndex));
                activity.mySeatContainer.removeAllViews();
                activity.loadWeekFromIntent();
                activity.orderDialog.dismiss();
            } else {
                Toast.makeText(activity.getApplicationContext(), errinfo,
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String content) {
        // Forwards to super and shows a toast on failure.
        super.onFailure(statusCode, error, content);
        Toast.makeText(activity.getApplicationContext(), "订单取消失败",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hidePb();
    }
}
