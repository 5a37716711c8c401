/*
 * Handles an event-detail reply by caching the detail and opening the event creation screen. A 200
 * reply with a non-empty body is parsed as EventDetailResult and stamped with the eventId given at
 * construction. When errinfo is null, the result is written as JSON under key EventDetail in the
 * valsavia_data CacheStore before openEventCreate runs, so the detail is stored before the next
 * screen opens.
 */
package com.valsavia.model.event.adapter;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.base.CacheStore;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.event.result.EventDetailResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class EventDetailCacheHandler extends AsyncHttpResponseHandler {
    final EventActionHandler adapter;
    private final String eventId;

    EventDetailCacheHandler(EventActionHandler adapter, String eventId) {
        this.adapter = adapter;
        this.eventId = eventId;
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            EventDetailResult result = JSON.parseObject(content, EventDetailResult.class);
            // The reply's ieventsid is overwritten with the id passed in, so the cached copy
            // always carries the requested id.
            result.ieventsid = this.eventId;
            if (result.errinfo == null) {
                new CacheStore(this.adapter.activity.getApplicationContext(), "valsavia_data").put("EventDetail", JSONObject.toJSONString(result));
                ActivityLauncher.openEventCreate(this.adapter.activity);
            } else if (AppContext.getCurrentActivity() != null) {
                AppContext.showToast(result.errinfo, Toast.LENGTH_SHORT);
            }
        } else if (AppContext.getCurrentActivity() != null) {
            AppContext.showToast("请求失败~", Toast.LENGTH_SHORT);
        }
    }
}
