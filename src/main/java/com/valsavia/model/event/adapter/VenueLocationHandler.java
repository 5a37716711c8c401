/*
 * Handles the reply to a venue-location lookup and passes a parsed VenueLocationBean to
 * adapter.openVenueLocation. onStart calls AppContext.reportEvent and onFinish calls
 * AppContext.reset when a current activity exists, so the two bracket the request. A transport
 * failure shows a toast only while a current activity exists.
 */
package com.valsavia.model.event.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.event.activity.EventListActivity;
import com.valsavia.model.event.result.VenueLocationBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class VenueLocationHandler extends AsyncHttpResponseHandler {
    final EventActionHandler adapter;

    VenueLocationHandler(EventActionHandler adapter) {
        this.adapter = adapter;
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
        // A non-200 status or an empty body produces no message; only onFinish runs afterwards.
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            VenueLocationBean locationObject = JSON.parseObject(content, VenueLocationBean.class);
            // A null parse result and a server errinfo are both shown with Toast.makeText on the
            // adapter's activity, not with AppContext.showToast.
            if (locationObject == null) {
                Toast.makeText(this.adapter.activity, "网络异常", Toast.LENGTH_SHORT).show();
            } else if (locationObject.errinfo == null) {
                this.adapter.openVenueLocation(locationObject);
            } else {
                Toast.makeText(this.adapter.activity, locationObject.errinfo, Toast.LENGTH_SHORT).show();
                // When errinfo contains the marker text, EventListActivity is recorded in
                // AppContext.activityClass before login opens.
                if (locationObject.errinfo.contains("未登录")) {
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
        if (AppContext.getCurrentActivity() != null) {
            AppContext.showToast("请求失败！，检查网络连接哦~", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // reset is skipped when no activity is current.
        if (AppContext.getCurrentActivity() != null) {
            AppContext.reset();
        }
    }
}
