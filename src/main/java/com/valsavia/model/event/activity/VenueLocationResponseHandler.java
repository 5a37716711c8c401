/*
 * Handles the venue-location reply for the event detail screen. A 200 reply with a body is parsed
 * with fastjson into VenueLocationBean. With no errinfo the bean is passed to openVenueMap;
 * otherwise the error is shown as a toast. Toasts are built here with Toast.makeText on the
 * activity, where the other handlers call showToast.
 */
package com.valsavia.model.event.activity;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.event.result.VenueLocationBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class VenueLocationResponseHandler extends AsyncHttpResponseHandler
{

    final EventDetailActivity activity;

    VenueLocationResponseHandler(EventDetailActivity eventdetailactivity)
    {
        activity = eventdetailactivity;
    }

    public void onStart()
    {
        super.onStart();
    }

    /**
     * @deprecated Method a is deprecated
     */

    public void onSuccess(int i, String s)
    {
        super.onSuccess(i, s);
        Log.i("\u8BF7\u6C42\u6210\u529F\uFF0C \u7ED3\u679C\uFF1A ", (new StringBuilder(String.valueOf(i))).append(s).toString());
        if(i == 200 && StringUtils.isNotEmpty(s))
        {
            VenueLocationBean venuelocationbean = JSON.parseObject(s, VenueLocationBean.class);
            if(venuelocationbean == null)
            {
                Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
            } else
            if(venuelocationbean.errinfo == null)
            {
                activity.openVenueMap(venuelocationbean);
            } else
            {
                Toast.makeText(activity, venuelocationbean.errinfo, Toast.LENGTH_SHORT).show();
                // An error containing this text stores EventDetailActivity in
                // AppContext.activityClass and then opens login.
                if(venuelocationbean.errinfo.contains("\u672A\u767B\u5F55"))
                {
                    AppContext.activityClass = EventDetailActivity.class;
                    ActivityLauncher.openLogin(activity);
                }
            }
        }
    }

    /**
     * @deprecated Method a is deprecated
     */

    public void onFailure(int i, Throwable throwable, String s)
    {
        super.onFailure(i, throwable, s);
        // Failures are only logged, under the same tag used for success, and no toast is shown.
        Log.i("\u8BF7\u6C42\u6210\u529F\uFF0C \u7ED3\u679C\uFF1A ", (new StringBuilder(String.valueOf(i))).append(throwable.getMessage()).append(s).toString());
    }

    public void onFinish()
    {
        super.onFinish();
    }
}
