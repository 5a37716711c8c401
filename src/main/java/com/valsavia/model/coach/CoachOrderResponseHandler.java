package com.valsavia.model.coach;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.ResCoachOrder;

/**
 * 座位列表数据回调.
 */
class CoachOrderResponseHandler extends com.loopj.android.http.e {

    final CoachOrderActivity2 activity;

    CoachOrderResponseHandler(CoachOrderActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
        super.c();
        // Shows the progress bar; hidePb below takes it down.
        activity.showPb();
    }

    @Override
    @Deprecated
    public void a(int statusCode, String content) {
        super.a(statusCode, content);
        // Non-200 or empty responses leave activity.order unchanged and show no toast.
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
                // order is assigned first, so activity.order is already current while
                // onOrderLoaded runs.
                activity.order = parseObject;
                activity.onOrderLoaded(parseObject);
            } else {
                Toast.makeText(activity.getApplicationContext(), errinfo,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void d() {
        super.d();
        activity.hidePb();
    }
}
