/*
 * Handles the reply to removing an event from the list held by EventActionHandler. A 200 reply
 * parsed as CmdBaseResult with a null errinfo shows successinfo, removes the event from
 * adapter.events and refreshes the list. A non-null errinfo is shown, and the marker text opens
 * login with EventListActivity recorded. Every other outcome shows a failure toast.
 */
package com.valsavia.model.event.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.EventBean;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.model.event.activity.EventListActivity;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.main.AppContext;

class EventRemoveHandler extends AsyncHttpResponseHandler {
    final EventActionHandler adapter;
    private final EventBean event;

    EventRemoveHandler(EventActionHandler adapter, EventBean event) {
        this.adapter = adapter;
        this.event = event;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        Log.i("请求成功， 结果： ", "" + statusCode + content);
        // Only content != null is checked here, not emptiness; a null parse result gets the same
        // failure toast as a bad status.
        if (statusCode == 200 && content != null) {
            CmdBaseResult removeObject = JSON.parseObject(content, CmdBaseResult.class);
            if (removeObject == null) {
                AppContext.showToast("请求失败~", Toast.LENGTH_SHORT);
            } else if (removeObject.errinfo == null) {
                AppContext.showToast(removeObject.successinfo, Toast.LENGTH_SHORT);
                // Removal here does not depend on any condition, unlike EventDeleteHandler, which
                // also checks its quantity strings.
                this.adapter.events.remove(this.event);
                this.adapter.notifyDataSetChanged();
            } else {
                AppContext.showToast(removeObject.errinfo, Toast.LENGTH_SHORT);
                if (removeObject.errinfo.contains("未登录")) {
                    AppContext.activityClass = EventListActivity.class;
                    ActivityLauncher.openLogin((Context) this.adapter.activity);
                }
            }
        } else {
            AppContext.showToast("请求失败~", Toast.LENGTH_SHORT);
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
        Log.i("请求成功， 结果： ", "" + statusCode + error.getMessage() + content);
        // A transport failure leaves adapter.events unchanged.
        AppContext.showToast("请求失败！，检查网络连接哦~", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
