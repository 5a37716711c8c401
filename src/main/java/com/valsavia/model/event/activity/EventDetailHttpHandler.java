/*
 * Loads event detail for EventSuccessAct. A 200 reply with a body is parsed into the activity's
 * detailResult; a null errinfo then triggers showBalance, while any errinfo is shown as a toast.
 * Failures and other statuses go to the base handler with no message to the user.
 */
package com.valsavia.model.event.activity;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.model.event.result.EventDetailResult;
import com.valsavia.utils.CommonUtils;

class EventDetailHttpHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final EventSuccessAct activity;

    EventDetailHttpHandler(EventSuccessAct activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        Log.i("请求成功， 结果： ", String.valueOf(statusCode) + responseString);
        if (statusCode == 200 && CommonUtils.isNotEmpty(responseString)) {
            // The result is stored on the activity before it is checked, because showBalance reads
            // it from there; a null parse just returns with no message.
            this.activity.detailResult = JSON.parseObject(responseString, EventDetailResult.class);
            if (this.activity.detailResult == null) {
                return;
            }
            if (this.activity.detailResult.errinfo == null) {
                this.activity.showBalance();
            } else {
                this.activity.showToast(this.activity.detailResult.errinfo, Toast.LENGTH_SHORT);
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
    }
}
