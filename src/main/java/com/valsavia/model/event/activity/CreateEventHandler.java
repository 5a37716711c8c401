/*
 * Handles the reply to saving an event from EventCreateActivity. A 200 reply with a non-empty body
 * is parsed as CmdBaseResult. A null parse gives a generic toast and a non-null errinfo is
 * toasted. Success shows a created or modified message, broadcasts a list-refresh action, opens
 * home and finishes the activity. A transport failure shows a toast and leaves the activity open.
 */
package com.valsavia.model.event.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;

class CreateEventHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final EventCreateActivity activity;
	
	CreateEventHandler(EventCreateActivity eventcreateactivity) {
		this.activity = eventcreateactivity;
	}

	@Override
	@Deprecated
	public void onSuccess(int i, String s) {
		super.onSuccess(i, s);
		if (i != 200) {
			return;
		} else if (!StringUtils.isNotEmpty(s)) {
			return;
		}
			
		CmdBaseResult createEventResult = JSON.parseObject(s, CmdBaseResult.class);
		if (createEventResult == null) {
			Toast.makeText(activity, "\u7F51\u7EDC\u5F02\u5E38", Toast.LENGTH_SHORT).show();
			return;
		} else if (createEventResult.errinfo == null) {
			// no event id yet means a new event was created rather than edited
			boolean isCreate = activity.eventDetail.ieventsid == null || activity.eventDetail.ieventsid.trim().length() <= 0;
			activity.showToast(isCreate ? "\u521B\u5EFA\u6210\u529F!" : "\u4FEE\u6539\u6210\u529F\uFF01", Toast.LENGTH_SHORT);
			// Receivers must register for this exact action string to hear the refresh.
			activity.sendBroadcast(new Intent("com.valsavia.event.list.allrefresh"));
			ActivityLauncher.openHome((Context) activity);
			activity.finish();
			return;
		} else {
			activity.showToast(createEventResult.errinfo, Toast.LENGTH_SHORT);
			return;
		}
	}

	@Override
	@Deprecated
	public void onFailure(int i, Throwable throwable, String s) {
		super.onFailure(i, throwable, s);
		activity.showToast("\u53D1\u9001\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5\u7F51\u7EDC\u540E\u91CD\u8BD5", Toast.LENGTH_SHORT);
	}
}
