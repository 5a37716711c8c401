/*
 * Lists a club's events in a pull-to-refresh list, paged by pageIndex. Intent extras pick the
 * club, an optional venue and a finish flag; a flag of "1" gives a pull-down-only list whose pages
 * are sorted by event date and a date button with no listener. requestEvents sends the query with
 * a BallWillListHandler that is told whether a next page was asked for; fillList copies
 * eventResult.items into the adapter and needs eventResult set first. Pulling down or returning
 * from another activity resets to page 0, while pulling up asks for the next page.
 */
package com.valsavia.model.event.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.beans.EventBean;
import com.valsavia.model.event.adapter.EventActionHandler;
import com.valsavia.model.event.result.GetManagerEventListResult;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CalendarDialog;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventBallWillListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, OnRefreshListener2<ListView> {
	/**
	 * A missing isFinish extra sets finishFlag to null, which every "1".equals check treats like
	 * "0".
	 */
	private String clubId, finishFlag = "0", venueId;
	private CustomActionBar actionBar;
	PullToRefreshListView pullListView;
	private List<EventBean> eventItems = new ArrayList<EventBean>();
	private EventActionHandler adapter;
	GetManagerEventListResult eventResult;
	/**
	 * Zero-based page sent with each request.
	 */
	private int pageIndex = 0;
	String currentDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_ballwill_list);
		this.readIntentExtras();
		this.bindViews();
		this.setupViews();
		this.requestEvents(false);
	}

	/**
	 * 获得意图传值
	 */
	private void readIntentExtras() {
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			this.clubId = extras.getString("iclubId");
			this.finishFlag = extras.getString("isFinish");
			this.venueId = extras.getString("ivenuesid");
		}
	}

	/**
	 * 初始化组件
	 */
	private void bindViews() {
		this.actionBar = (CustomActionBar) this
				.findViewById(R.id.topBar_event_ballwill);
		this.pullListView = (PullToRefreshListView) this
				.findViewById(R.id.ptrlv_event_ballwill);
	}

	/**
	 * 设置组件样式和显示
	 */
	private void setupViews() {
		this.actionBar.setTitleName("球会活动列表");
		// A non-empty venue id replaces the club title.
		if(venueId !=null && !"".equals(venueId)){
			this.actionBar.setTitleName("活动列表");
		}
		this.actionBar.setLeftButton(0,R.drawable.bg_status_left_goback,
				new BallWillListCloseListener(this));
		// The finished list gets the date button with visibility View.GONE and no listener.
		if ("1".equals(finishFlag)) {
			this.actionBar.setRightButton("日期选择",View.GONE,null);
		} else {
			this.actionBar.setRightButton("日期选择",0,
					new BallWillListRefreshListener(this));
		}
		this.pullListView.setOnRefreshListener(this);
		// Finished lists allow only pull-down, so they never request a page past 0.
		if ("1".equals(finishFlag)) {
			this.pullListView.setMode(Mode.PULL_FROM_START);
			this.adapter = new EventActionHandler(this, false, true);
		} else {
			this.pullListView.setMode(Mode.BOTH);
			this.adapter = new EventActionHandler(this, true);
		}
		this.pullListView.setAdapter(adapter);
		this.pullListView.setOnItemClickListener(this);
		// Today in yyyy-MM-dd form, sent with every request.
		Date dat = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
				Locale.getDefault());
		this.currentDate = sdf.format(dat);
	}

	/**
	 * 发送网络请求
	 */
	void requestEvents(boolean isRefresh) {
		BallWillListHandler handler = new BallWillListHandler(this, isRefresh);
		UserSession uSession = UserSession.getInstance(this
				.getApplicationContext());
		// The listing code and one date argument are chosen inline from finishFlag, so the
		// finished and open lists differ only in these values and the adapter setup.
		ApiRequests.clubEventsJList(handler, uSession.getUserId(),
				uSession.getTokenKey(), String.valueOf(pageIndex),
				"1".equals(finishFlag) ? "0" : "3", null,
				currentDate, "1".equals(finishFlag) ? "2100-01-01" : "", clubId,
				AppContext.latitude, AppContext.longitude, venueId, "","");
	}

	/**
	 * 添加列表项
	 */
	protected void fillList(boolean isRefresh) {
		List<EventBean> items = new ArrayList<EventBean>();
		// Copies into a new list so sorting never reorders eventResult.items.
		for (EventBean eventBean : this.eventResult.items) {
			items.add(eventBean);
		}
		if ("1".equals(finishFlag)) {
			Collections.sort(items, new EventDateComparator());
		}
		this.adapter.updateEvents(items, isRefresh);
	}

	@SuppressWarnings("rawtypes")
	class EventDateComparator implements Comparator {
		@Override
		public int compare(Object arg0, Object arg1) {
			EventBean item0 = (EventBean) arg0;
			EventBean item1 = (EventBean) arg1;
			return compareByDate(item0, item1);
		}

		public int compareByDate(EventBean item0, EventBean item1) {
			String eventsDate0 = item0.eventsdate;
			return eventsDate0.compareTo(item1.eventsdate);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The list position counts the pull-to-refresh header row, so 1 is subtracted; position 1
		// opens adapter event 0.
		int index = arg2 - 1;
		EventBean eb = this.adapter.getEvent(index);
		this.mApplication.loadEventDetail(this, eb.ieventsid,false);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> pageView) {
		pageIndex = 0;
		this.requestEvents(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> pageView) {
		// Incremented before the request, so the first pull-up asks for page 1.
		pageIndex++;
		this.requestEvents(true);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning activity, whatever its result code, reloads page 0.
		pageIndex = 0;
		this.requestEvents(false);
		super.onActivityResult(requestCode, resultCode, data);
	}

	final void showDateDialog() {
		// Uses AppContext.currentActivity as the dialog's context; the chosen date is handled by
		// BallWillDateListener.
		CalendarDialog dialog = new CalendarDialog(AppContext.currentActivity,R.style.selectorDialog);
		dialog.setListener(new BallWillDateListener(this));
		dialog.show();
	}

}
