/*
 * Handles the reply to the join submission from the person-count screen. A 200 reply with a body
 * is parsed into EventSubmitResult. With no errinfo, the success screen opens; otherwise the error
 * is shown as a toast.
 */
package com.valsavia.model.event.activity;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.event.result.EventSubmitResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;

class EventSubmitResponseHandler extends AsyncHttpResponseHandler
{

    final EventEditPersonNumActivity activity;

    EventSubmitResponseHandler(EventEditPersonNumActivity eventeditpersonnumactivity)
    {
        activity = eventeditpersonnumactivity;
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
        Log.i("\u8BF7\u6C42\u4E3B\u9875\u9762\u6570\u636E", (new StringBuilder("\u7ED3\u679C-------")).append(s).toString());
        // Non-200 codes, an empty body and onFailure all pass without any message to the user.
        if(i == 200 && StringUtils.isNotEmpty(s))
        {
            EventSubmitResult eventsubmitresult = JSON.parseObject(s, EventSubmitResult.class);
            if(eventsubmitresult.errinfo == null)
                ActivityLauncher.openEventSuccess(activity);
            else
                activity.showToast(eventsubmitresult.errinfo, Toast.LENGTH_SHORT);
        }
    }

    /**
     * @deprecated Method a is deprecated
     */

    public void onFailure(int i, Throwable throwable, String s)
    {
        super.onFailure(i, throwable, s);
    }

    public void onFinish()
    {
        super.onFinish();
        // joinButton is enabled again after success and failure alike, so another submit is
        // possible whatever the outcome.
        activity.joinButton.setEnabled(true);
    }
}
