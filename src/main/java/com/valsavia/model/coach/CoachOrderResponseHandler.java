/*
 * Handles the reply to the seat table request from CoachOrderActivity2, showing the progress bar
 * in onStart and hiding it in onFinish. A 200 reply with a body is parsed as ResCoachOrder. With a
 * null errinfo, the result is stored in activity.order and passed to onOrderLoaded; otherwise
 * errinfo is toasted.
 */
package com.valsavia.model.coach;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.ResCoachOrder;

/**
 * 座位列表数据回调.
 */
class CoachOrderResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final CoachOrderActivity2 activity;

    CoachOrderResponseHandler(CoachOrderActivity2 activity) {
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
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            ResCoachOrder parseObject = JSON.parseObject(content,
                    ResCoachOrder.class);
            if (parseObject == null) {
                Toast.makeText(activity.getApplicationContext(), "请求数据失败",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            String errinfo = parseObject.getErrinfo();
            if (errinfo == null) {
                // order is assigned before onOrderLoaded runs, so code reached from that call
                // already sees the new data; an error reply leaves the previous order in place.
                activity.order = parseObject;
                activity.onOrderLoaded(parseObject);
            } else {
                Toast.makeText(activity.getApplicationContext(), errinfo,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hidePb();
    }
}
