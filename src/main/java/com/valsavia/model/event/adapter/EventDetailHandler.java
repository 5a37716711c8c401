/*
 * Handles the reply to an event-detail request for a row of the event list, caching the detail and
 * then opening either the payment screen or the person-count editor. onStart calls
 * AppContext.reportEvent with a waiting message. onFinish calls AppContext.reset when a current
 * activity exists, so the two calls bracket each request whether it succeeds or fails.
 */
package com.valsavia.model.event.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.base.CacheStore;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.EventBean;
import com.valsavia.model.event.activity.EventListActivity;
import com.valsavia.model.event.result.EventDetailResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class EventDetailHandler extends AsyncHttpResponseHandler {
    final EventActionHandler adapter;
    private final EventBean event;

    EventDetailHandler(EventActionHandler adapter, EventBean event) {
        this.adapter = adapter;
        this.event = event;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppContext.reportEvent("请稍候", "正在加载数据");
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        Log.i("请求成功， 结果： ", "" + statusCode + content);
        // A non-200 status or an empty body falls through without any toast, unlike
        // EventDetailCacheHandler.
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            EventDetailResult result = JSON.parseObject(content, EventDetailResult.class);
            // The result takes the list row's ieventsid, replacing whatever the reply held.
            result.ieventsid = this.event.ieventsid;
            if (result.errinfo == null) {
                // The cache write happens before the next screen is launched, under key
                // "EventDetail" in store "valsavia_data".
                new CacheStore(this.adapter.activity.getApplicationContext(), "valsavia_data").put("EventDetail", JSONObject.toJSONString(result));
                // ifeetype "0" leads to openPayEvent; any other value, such as "1", leads to
                // openEventEditPersonNum.
                if (result.ifeetype.equals("0")) {
                    ActivityLauncher.openPayEvent(this.adapter.activity);
                } else {
                    ActivityLauncher.openEventEditPersonNum(this.adapter.activity);
                }
            } else if (AppContext.getCurrentActivity() != null) {
                AppContext.showToast(result.errinfo, Toast.LENGTH_SHORT);
                // When errinfo contains the marker text, EventListActivity is recorded in
                // AppContext.activityClass and login is opened.
                if (result.errinfo.contains("未登录")) {
                    AppContext.activityClass = EventListActivity.class;
                    ActivityLauncher.openLogin((Context) this.adapter.activity);
                }
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
        Log.i("请求成功， 结果： ", "" + statusCode + error.getMessage() + content);
        // The failure toast is shown only while a current activity exists.
        if (AppContext.getCurrentActivity() != null) {
            AppContext.showToast("请求失败！，检查网络连接哦~", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // reset runs only while a current activity exists.
        if (AppContext.getCurrentActivity() != null) {
            AppContext.reset();
        }
    }
}
