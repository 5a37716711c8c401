/*
 * Handles the reply to an event-detail request started from MessageListFragment. A 200 reply with
 * a body is parsed into an EventDetailResult and stamped with the requested event id. If it has no
 * errinfo, the result is cached and the event detail screen is opened; otherwise errinfo is shown
 * as a toast. On failure the handler only logs.
 */
package com.valsavia.banner;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.common.base.CacheStore;
import com.valsavia.model.event.result.EventDetailResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;

class EventDetailCallback extends AsyncHttpResponseHandler {
    private final String eventId;
    private final Context context;
    final MessageListFragment fragment;

    EventDetailCallback(MessageListFragment messageListFragment, String eventId,
            Context context) {
        this.fragment = messageListFragment;
        this.eventId = eventId;
        this.context = context;
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String responseString) {
        super.onSuccess(statusCode, responseString);
        Log.i("请求成功， 结果： ", statusCode + responseString);
        // Any other status code, or an empty body, leaves the screen unchanged; only the log line
        // above runs.
        if (statusCode == 200 && StringUtils.isNotEmpty(responseString)) {
            EventDetailResult result = JSON.parseObject(responseString,
                    EventDetailResult.class);
            // Replaces whatever event id the reply carried with the id this request was made for,
            // so the cached copy matches the request.
            result.ieventsid = eventId;
            if (result.errinfo == null) {
                // 解析成功
                // 保存数据，并跳转
                CacheStore cacheStore = new CacheStore(
                        fragment.appContext, "valsavia_data");
                // Every event is written to the same "EventDetail" key in "valsavia_data", and this
                // happens before openEventDetail is called.
                cacheStore.putString("EventDetail", JSONObject.toJSONString(result));
                // Opens the screen with the Context passed in at construction, not with the
                // fragment's activity.
                ActivityLauncher.openEventDetail(context);
            } else {
                Toast.makeText(fragment.getActivity(), result.errinfo, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
        Log.i("请求成功， 结果： ", statusCode + error.getMessage() + content);
    }
}
