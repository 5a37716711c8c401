/*
 * Handles the reply to submitting the coach form in CoachCreateActivity. A 200 reply with a body
 * is parsed as CoachCreateNewBean. A null errinfo shows the server's successinfo and closes the
 * screen. An error is toasted, and if it contains 未登录, login opens after CoachCreateActivity is
 * stored in AppContext.activityClass.
 */
package com.valsavia.model.coach;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.coach.result.CoachCreateNewBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class CoachCreateSubmitResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final CoachCreateActivity activity;

    CoachCreateSubmitResponseHandler(CoachCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        // A non-200 reply or an empty body leaves the form open with no message.
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            CoachCreateNewBean JSON = JSONObject.parseObject(content, CoachCreateNewBean.class);
            if (JSON == null) {
                Toast.makeText(activity.getApplicationContext(), "请求数据失败",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Success depends only on errinfo being null; successinfo is not checked before it is
            // shown.
            if (JSON.errinfo == null) {
                activity.showToast(JSON.successinfo, Toast.LENGTH_SHORT);
                activity.finish();
            } else {
                activity.showToast(JSON.errinfo, Toast.LENGTH_SHORT);

                if (JSON.errinfo.contains("未登录")) {
                    AppContext.activityClass = CoachCreateActivity.class;
                    ActivityLauncher.openLogin((Context) activity);
                }
            }
        }
    }
}
