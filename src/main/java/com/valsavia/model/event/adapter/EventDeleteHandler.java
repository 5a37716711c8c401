/*
 * Handles the HTTP reply to a delete request for one event in the list held by EventActionHandler.
 * A 200 reply with a non-empty body is parsed as CmdBaseResult. A null errinfo shows successinfo
 * and may drop the event from adapter.events and refresh the list; a non-null errinfo is shown and
 * can route to login. A non-200 status, an empty body or a transport failure only shows a toast.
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
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class EventDeleteHandler extends AsyncHttpResponseHandler {
    final EventActionHandler adapter;
    /**
     * manQty and womanQty decide whether the row leaves the list: it is removed only when both are
     * empty strings.
     */
    private final String manQty;
    private final String womanQty;
    private final EventBean event;

    EventDeleteHandler(EventActionHandler adapter, String manQty, String womanQty, EventBean event) {
        this.adapter = adapter;
        this.manQty = manQty;
        this.womanQty = womanQty;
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
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            CmdBaseResult deleteEventObject = JSON.parseObject(content, CmdBaseResult.class);
            if (deleteEventObject.errinfo == null) {
                AppContext.showToast(deleteEventObject.successinfo, Toast.LENGTH_SHORT);
                // The event is removed and notifyDataSetChanged called only when both strings have
                // length 0; with manQty "1", for example, the toast is shown but the list stays as
                // it is.
                if (this.manQty.length() <= 0 && this.womanQty.length() <= 0) {
                    this.adapter.events.remove(this.event);
                    this.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            AppContext.showToast(deleteEventObject.errinfo, Toast.LENGTH_SHORT);
            // When errinfo contains the marker text, EventListActivity is stored in
            // AppContext.activityClass before ActivityLauncher.openLogin is called.
            if (deleteEventObject.errinfo.contains("未登录")) {
                AppContext.activityClass = EventListActivity.class;
                ActivityLauncher.openLogin((Context) this.adapter.activity);
                return;
            }
            return;
        }
        AppContext.showToast("请求失败~", Toast.LENGTH_SHORT);
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
        Log.i("请求成功， 结果： ", "" + statusCode + error.getMessage() + content);
        // A transport failure shows a fixed toast and leaves adapter.events unchanged.
        AppContext.showToast("请求失败！，检查网络连接哦~", Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
