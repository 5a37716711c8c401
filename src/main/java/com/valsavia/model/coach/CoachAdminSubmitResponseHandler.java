/*
 * Handles the reply to an admin submit from CoachAdminActivity, with the progress bar shown in
 * onStart and hidden in onFinish. A 200 reply with a body is parsed as ResOrderSubmit. A null
 * errinfo is success: the admin panel is hidden, the week is loaded again, and the selected seats
 * and their views are dropped. A non-null errinfo is shown as a toast.
 */
package com.valsavia.model.coach;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.ResOrderSubmit;

class CoachAdminSubmitResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final CoachAdminActivity activity;

    CoachAdminSubmitResponseHandler(CoachAdminActivity activity) {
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
            ResOrderSubmit obj = JSON.parseObject(content,
                    ResOrderSubmit.class);
            if (obj == null) {
                Toast.makeText(activity.getApplicationContext(), "请求数据失败",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            String errinfo = obj.getErrinfo();
            if (errinfo == null) {
                Toast.makeText(activity.getApplicationContext(), "操作成功",
                        Toast.LENGTH_SHORT).show();
                activity.adminPanel.setVisibility(View.GONE);
                // Here the week is reloaded before the selection is cleared, the reverse of the
                // cancel handler's order; checkedSeats and the seat container are both emptied
                // only after this call returns.
                activity.loadWeekFromIntent();
                activity.checkedSeats.clear();
                activity.mySeatContainer.removeAllViews();
            } else {
                Toast.makeText(activity.getApplicationContext(), errinfo,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hidePb();
    }
}
