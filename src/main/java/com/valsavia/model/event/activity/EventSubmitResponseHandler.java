package com.valsavia.model.event.activity;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.e;
import com.valsavia.model.event.result.EventSubmitResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;

class EventSubmitResponseHandler extends e
{

    final EventEditPersonNumActivity activity;

    EventSubmitResponseHandler(EventEditPersonNumActivity eventeditpersonnumactivity)
    {
        activity = eventeditpersonnumactivity;
    }

    public void c()
    {
        super.c();
    }

    /**
     * @deprecated Method a is deprecated
     */

    public void a(int i, String s)
    {
        super.a(i, s);
        Log.i("\u8BF7\u6C42\u4E3B\u9875\u9762\u6570\u636E", (new StringBuilder("\u7ED3\u679C-------")).append(s).toString());
        // Only status 200 with a non-empty body is parsed. The parsed result is used without a
        // null check.
        if(i == 200 && StringUtils.isNotEmpty(s))
        {
            EventSubmitResult eventsubmitresult = JSON.parseObject(s, EventSubmitResult.class);
            // A null errinfo opens the success screen. Otherwise the error is toasted.
            if(eventsubmitresult.errinfo == null)
                ActivityLauncher.openEventSuccess(activity);
            else
                activity.showToast(eventsubmitresult.errinfo, Toast.LENGTH_SHORT);
        }
    }

    /**
     * @deprecated Method a is deprecated
     */

    public void a(int i, Throwable throwable, String s)
    {
        super.a(i, throwable, s);
    }

    public void d()
    {
        // joinButton is re-enabled here whatever the status or body was.
        super.d();
        activity.joinButton.setEnabled(true);
    }
}
