/*
 * Asks clubEventsMemberNotify for one event's charges, using the session's user id and token key
 * and the intent extra "iclubeventsid". The reply text is parsed with fastjson into
 * EventPayedInfoBean. A null body or null result shows a network toast, and a non-null errinfo
 * shows that text instead. Otherwise show fills five text views.
 */
package com.valsavia.model.sysinfo;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.sysinfo.result.EventPayedInfoBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

/**
 * 扣费通知: the charges of one finished event (extra iclubeventsid), read with r=clubeventsmembernotify.
 */
public class EventPayedInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_payed_info);
		UserSession session = UserSession.getInstance(getApplicationContext());
		ApiRequests.clubEventsMemberNotify(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				// A null body skips parsing and is handled like a failed parse.
				EventPayedInfoBean info = content == null ? null : JSON.parseObject(content, EventPayedInfoBean.class);
				if (info == null) {
					Toast.makeText(EventPayedInfoActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				} else if (info.errinfo != null) {
					Toast.makeText(EventPayedInfoActivity.this, info.errinfo, Toast.LENGTH_SHORT).show();
				} else {
					show(info);
				}
			}
		}, session.getUserId(), session.getTokenKey(), getIntent().getStringExtra("iclubeventsid"));
	}

	void show(EventPayedInfoBean info) {
		// Fields are joined as they are, so a missing value appears as the text "null"; the first
		// line holds club and event names, the second the date and the from-to times.
		text(R.id.tv_play_state_event_info, info.sclubname + " " + info.sclubeventsname + "\n" + info.deventsdate + " "
				+ info.stimefrom + "-" + info.stimeto);
		text(R.id.tv_total_fee_event_info, "总费用: " + info.mfeetotal);
		text(R.id.tv_payed_online_event_info, "在线支付: " + info.mpayonline);
		text(R.id.tv_payed_by_club_event_info, "球会余额支付: " + info.mpaybyclubbalance);
		text(R.id.tv_payed_by_club2_event_info, "球会余额: " + info.mclubbalance);
	}

	/**
	 * Every id passed here must name a TextView in activity_event_payed_info.
	 */
	private void text(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}
}
