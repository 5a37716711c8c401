/*
 * Handles the server reply to a command request from the event detail screen and turns it into a
 * toast and, where it applies, a move to another screen. A 200 reply with a body is parsed with
 * fastjson into CmdBaseResult. A result without errinfo counts as success, and an errinfo value is
 * shown as the error. Non-200 codes and an empty body produce no toast at all.
 */
package com.valsavia.model.event.activity;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

/**
 * Handles the reply to a command sent from the detail screen. onStart() shows a progress dialog and onFinish()
 * closes it.
 */
class EventCmdResponseHandler extends AsyncHttpResponseHandler
{

    final EventDetailActivity activity;

    EventCmdResponseHandler(EventDetailActivity eventdetailactivity)
    {
        activity = eventdetailactivity;
    }

    public void onStart()
    {
        super.onStart();
        activity.showProgressDialog("\u8BF7\u7A0D\u5019", "\u6B63\u5728\u8BF7\u6C42");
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
            CmdBaseResult cmdbaseresult = JSON.parseObject(s, CmdBaseResult.class);
            // A null parse result gets the same toast text as onFailure.
            if(cmdbaseresult == null)
            {
                activity.showToast("\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT);
            } else
            if(cmdbaseresult.errinfo == null)
            {
                activity.showToast(cmdbaseresult.successinfo, Toast.LENGTH_SHORT);
                // If successinfo contains this text, navigation stops. Otherwise, a missing
                // successinfo included, ifeetype "0" opens payment and any other value opens the
                // person count screen.
                if(cmdbaseresult.successinfo == null || cmdbaseresult.successinfo.indexOf("\u5BA1\u6838") < 0)
                {
					// The constant comes first, so a null ifeetype goes to the person-count
					// screen.
					if("0".equals(activity.eventDetail.ifeetype)){
						ActivityLauncher.openPayEvent(activity);
					}else{
						ActivityLauncher.openEventEditPersonNum(activity);
					}
                }
            } else
            {
                activity.showToast(cmdbaseresult.errinfo, Toast.LENGTH_SHORT);
                // When errinfo contains this text, EventListActivity is stored in
                // AppContext.activityClass before the login screen opens.
                if(cmdbaseresult.errinfo.contains("\u672A\u767B\u5F55"))
                {
                    AppContext.activityClass = EventListActivity.class;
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
        // Logs the code, the exception message and the body joined with no separator; for example,
        // code 500 with message "timeout" starts "500timeout".
        Log.i("\u8BF7\u6C42\u6210\u529F\uFF0C \u7ED3\u679C\uFF1A ", (new StringBuilder(String.valueOf(i))).append(throwable.getMessage()).append(s).toString());
        activity.showToast("\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT);
    }

    public void onFinish()
    {
        super.onFinish();
        // loopj calls onFinish after success and failure alike, so the dialog opened in onStart is
        // closed on both paths.
        activity.dissmissProgressDialog();
    }
}
