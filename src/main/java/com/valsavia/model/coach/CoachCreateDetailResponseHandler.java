/*
 * Loads an existing coach profile into CoachCreateActivity: a 200 reply with a body is parsed as
 * ResCoachDetail and, when errinfo is null, passed to fillCoachDetail.
 */
package com.valsavia.model.coach;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.object1.ResCoachDetail;

class CoachCreateDetailResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final CoachCreateActivity activity;

    CoachCreateDetailResponseHandler(CoachCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {

            ResCoachDetail parseObject = JSONObject.parseObject(content,
                    ResCoachDetail.class);
            // A body that does not parse to an object gives a generic failure toast, and the form
            // stays as it was.
            if (parseObject == null) {
                Toast.makeText(activity.getApplicationContext(), "请求数据失败",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            String errinfo = parseObject.getErrinfo();
            if (errinfo == null) {
                activity.fillCoachDetail(parseObject);
            } else {
                Toast.makeText(activity.getApplicationContext(), errinfo,
                        Toast.LENGTH_SHORT).show();
                // Any other error is only toasted. An error containing 未登录 is toasted and also
                // leads to the login screen, with CoachCreateActivity stored in the shared
                // AppContext.activityClass field beforehand.
                if (errinfo.contains("未登录")) {
                    AppContext.activityClass = CoachCreateActivity.class;
                    ActivityLauncher.openLogin((Context) activity);
                }
            }

        }
    }
}
