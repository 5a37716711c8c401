package com.valsavia.model.event.activity;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.model.event.result.EventDetailResult;
import com.valsavia.utils.CommonUtils;

/**
 * Fetches event details for EventSuccessAct and shows the balance from them.
 */
class EventDetailHttpHandler extends com.loopj.android.http.e {
    final EventSuccessAct activity;

    EventDetailHttpHandler(EventSuccessAct activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    @Deprecated
    public void a(int statusCode, String responseString) {
        super.a(statusCode, responseString);
        Log.i("请求成功， 结果： ", String.valueOf(statusCode) + responseString);
        if (statusCode == 200 && CommonUtils.isNotEmpty(responseString)) {
            // The parsed result stays on the activity even when it carries errinfo.
            this.activity.detailResult = JSON.parseObject(responseString, EventDetailResult.class);
            if (this.activity.detailResult == null) {
                // A null parse ends silently here, whereas the member and event list handlers show
                // a toast in this case.
                return;
            }
            if (this.activity.detailResult.errinfo == null) {
                // showBalance runs only when errinfo is null.
                this.activity.showBalance();
            } else {
                this.activity.showToast(this.activity.detailResult.errinfo, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    @Deprecated
    public void a(int statusCode, Throwable error, String content) {
        super.a(statusCode, error, content);
    }

    @Override
    public void d() {
        super.d();
    }
}
