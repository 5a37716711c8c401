/*
 * Screen for pausing an event over a date range. The user taps the start or end field to pick a
 * date from a calendar dialog, then submits. The club id, the event id and an EventBean come from
 * the launching intent's extras. The submit path sends them, with the two dates, through
 * ApiRequests.clubZEventsCancel, and PauseEventHttpHandler handles the reply.
 */
package com.valsavia.model.event.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valsavia.beans.EventBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CalendarDialog;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;

public class PauseEventActivity extends BaseActivity implements View.OnClickListener {

	private CustomActionBar titleBar;
	private String eventId;
	private String clubId;
	EventBean bean ;
	TextView startTextView;
	TextView endTextView;
	private Button submitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pause_event_layout);
		Bundle bundle = this.getIntent().getExtras();
        // With no extras, clubId, eventId and bean stay null and are sent that way.
        if (bundle != null) {
        	clubId = bundle.getString("iclubId");
            eventId = bundle.getString("zeventId");
            bean = (EventBean) bundle.getSerializable("bean");
        }
		// initView must run first, because setListener attaches handlers to the views it finds.
		initView();
		setListener();
	}

	private void initView() {
		titleBar = (CustomActionBar) findViewById(R.id.topBar);
		startTextView = (TextView) findViewById(R.id.startTextView);
		endTextView = (TextView) findViewById(R.id.endTextView);
		submitBtn = (Button) findViewById(R.id.submitBtn);
	}

	private void setListener() {
		setupActionBar();
		startTextView.setOnClickListener(this);
		endTextView.setOnClickListener(this);
		//提交
		submitBtn.setOnClickListener(new PauseEventSubmitListener(this));
	}

	protected void submitPause(String start , String end) {
    	PauseEventHttpHandler mResponseHandler = new PauseEventHttpHandler(PauseEventActivity.this);
    	UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = "";
		String tokenKey = "";
		// With no session, empty strings are sent for the user id and the token.
		if (session != null) {
			userId = session.getUserId();
			tokenKey = session.getTokenKey();
		}
        ApiRequests.clubZEventsCancel(mResponseHandler, userId, tokenKey,clubId, eventId , start , end);
	}

	private void showTimePicker(TextView editText) {
		// The dialog is built on AppContext.currentActivity; the chosen date goes to
		// PauseEventDateListener along with the tapped field.
		CalendarDialog minuteDialog = new CalendarDialog(AppContext.currentActivity, R.style.selectorDialog);
		minuteDialog.setListener(new PauseEventDateListener(this, editText));
		minuteDialog.show();
	}
	
	private void setupActionBar() {
		titleBar.setLeftButton(0, R.drawable.bg_status_left_goback, new PauseEventCancelListener(this));
		titleBar.setTitleName("暂停活动");
		titleBar.setRightButton("" ,  View.GONE, null);
		titleBar.setRightImgButton(0, View.GONE, null);
	}

	@Override
	public void onClick(View v) {
		// Only the two date fields are registered for this handler, so the cast to TextView holds
		// for every view that reaches it.
		if (ClickDebouncer.isRepeatClick(v.getId()))
			return;
		showTimePicker((TextView) v);
	}
}
