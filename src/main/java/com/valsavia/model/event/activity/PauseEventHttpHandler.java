/*
 * Handles the reply to a pause-event request. On HTTP 200 with a body it parses a CmdBaseResult. A
 * null errinfo shows successinfo and closes the activity with RESULT_OK, returning its bean; an
 * errinfo is shown as a toast and the screen stays open. Any other status or an empty body shows
 * one fixed toast, and a transport failure is logged and then shows another.
 */
package com.valsavia.model.event.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.CommonUtils;
import com.valsavia.www.main.AppContext;

class PauseEventHttpHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final PauseEventActivity activity;

    PauseEventHttpHandler(PauseEventActivity activity) {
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
            CmdBaseResult result = JSON.parseObject(responseString, CmdBaseResult.class);
            if (result.errinfo == null) {
                AppContext.showToast(result.successinfo, Toast.LENGTH_SHORT);
                // The caller reads the event from the "bean" extra.
                // setResult comes before finish so the result is delivered.
                Intent data = new Intent();
                Bundle bl = new Bundle();
                bl.putSerializable("bean", this.activity.bean);
                data.putExtras(bl);
                this.activity.setResult(Activity.RESULT_OK, data);
                this.activity.finish();
                // These returns keep the fallback toast below for the non-200 or empty-body case
                // only.
                return;
            }
            AppContext.showToast(result.errinfo, Toast.LENGTH_SHORT);
            return;
        }
        AppContext.showToast("请求失败~", Toast.LENGTH_SHORT);
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
        // The log reuses the tag from onSuccess and appends the error message and body to the
        // status code.
        Log.i("请求成功， 结果： ", String.valueOf(statusCode) + error.getMessage() + content);
        AppContext.showToast("请求失败！，检查网络连接哦~", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
