/*
 * Handles the event-list reply for one day tab. A 200 reply with a body is parsed with fastjson
 * into GetManagerEventListResult. With no errinfo, the handler first updates the publish button
 * from maxmembertype and then hands the items to the activity with the refresh flag given at
 * construction.
 */
package com.valsavia.model.event.activity;

import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.event.result.GetManagerEventListResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class EventListResponseHandler extends AsyncHttpResponseHandler
{

    final EventListActivity activity;
    private final EventListActivity.DayTab listTab;
    /**
     * True when a pull-up asked for the next page, and false for a reload from page 0, as passed
     * by EventListRefreshListener and EventListDatePickedListener.
     */
    private final boolean refresh;

    EventListResponseHandler(EventListActivity eventlistactivity, EventListActivity.DayTab daytab, boolean flag)
    {
        activity = eventlistactivity;
        listTab = daytab;
        refresh = flag;
    }

    /**
     * @deprecated Method a is deprecated
     */

    public void onSuccess(int i, String s)
    {
        super.onSuccess(i, s);
        if(i == 200 && StringUtils.isNotEmpty(s))
        {
            GetManagerEventListResult getmanagereventlistresult = JSON.parseObject(s, GetManagerEventListResult.class);
            if(getmanagereventlistresult == null)
            {
                activity.showToast("\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT);
                return;
            }
            if(getmanagereventlistresult.errinfo == null)
            {
                activity.showPublishButton(getmanagereventlistresult.maxmembertype);
                activity.onEventsLoaded(listTab, getmanagereventlistresult.items, refresh);
                return;
            }
            activity.showToast(getmanagereventlistresult.errinfo, Toast.LENGTH_SHORT);
            // An error containing this text records EventListActivity in AppContext.activityClass
            // and then opens login.
            if(getmanagereventlistresult.errinfo.contains("\u672A\u767B\u5F55"))
            {
                AppContext.activityClass = EventListActivity.class;
                ActivityLauncher.openLogin(activity);
            }
        }
    }

    public void onFinish()
    {
        super.onFinish();
        // Runs after success and failure alike, so the pull indicator stops even when nothing was
        // loaded.
        listTab.pullListView.onRefreshComplete();
    }
}
