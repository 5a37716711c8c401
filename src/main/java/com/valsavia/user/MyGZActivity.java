/*
 * Shows the user's collected venues, coaches and ball clubs under three tabs that share one
 * FrameLayout, with only one list attached at a time. onCreate finds the views, attaches the venue
 * list and loads tab 1. Each tab tap swaps the container's child, restyles the tabs and calls
 * loadData with that tab's number, so data is requested again on every switch. loadData sends the
 * user to login instead whenever isLogin fails. The venue and coach requests are built in the
 * shared reqMap, which is cleared before each use.
 */
package com.valsavia.user;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.beans.BallWill;
import com.valsavia.module.ballwill.adapter.BallWillAdapter;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.server.object1.CoachItem;
import com.valsavia.www.server.object1.VenueItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:  我的收藏
 */
public class MyGZActivity extends BaseActivity implements View.OnClickListener {

	PullToRefreshListView coachList, ballWillList, venueList;
	private TextView trainerTab, venueTab, ballTab;
	private FrameLayout container;
	List<VenueItem> venues;
	List<CoachItem> coaches;
	/**
	 * Only this list is created here and handed to the ball club adapter; venues and coaches start
	 * null.
	 */
	List<BallWill> ballWills = new ArrayList<BallWill>();
	BallWillAdapter ballWillAdapter;
	private CustomActionBar2 actionBar;
	private final int loginRequestCode = 1009;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_gz);

		initViews();
		setupListeners();
		loadInitialData();
	}

	private void loadInitialData() {
		loadData(1);
	}

	/**
	 * id selects the tab: 1 for venues, 2 for coaches, 3 for ball clubs; any other value sends
	 * nothing. The login check runs first for every id.
	 */
	final void loadData(int id) {
		if (!isLogin()) {
			gotoLogin(0);
		} else {
			if (id == 1) {
				loadNearbyVenues();
			}
			if (id == 2) {
				loadCollectedCoaches();
			}
			if (id == 3) {
				MyGZBallWillResponseHandler ballWillHandler = new MyGZBallWillResponseHandler(
						this);
				UserSession us = UserSession.getInstance(getApplicationContext());
				String iuserid = "";
				String tokenkey = "";
				if (us != null) {
					iuserid = us.getUserId();
					tokenkey = us.getTokenKey();
				}

				// Uses the fixed-argument usrClubCollect call rather than reqMap, and falls back
				// to empty credentials when there is no session.
				ApiRequests.usrClubCollect(ballWillHandler, iuserid,
						tokenkey, "0", "0");
			}
		}
	}

	/**
	 * 加载用户收藏的教练列表
	 */

	private void loadCollectedCoaches() {
		MyGZCoachResponseHandler coachHandler = new MyGZCoachResponseHandler(this);
		final String tokenkey = UserSession.getInstance(getApplicationContext())
				.getTokenKey();
		final String iuserid = UserSession.getInstance(getApplicationContext())
				.getUserId();
		// reqMap is shared across requests. Clearing it drops keys such as igisx and igisy left by
		// a venue request, which would otherwise ride along on this coach request.
		reqMap.clear();
		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", tokenkey);
		reqMap.put("type", 2);
		ApiRequests.sendMap(coachHandler, "usrcollect", reqMap);
	}

	/**
	 * 加载用户收藏的球馆列表，附带当前位置
	 */

	private void loadNearbyVenues() {
		MyGZVenueResponseHandler venueHandler = new MyGZVenueResponseHandler(
				this);
		final String tokenkey = UserSession.getInstance(getApplicationContext())
				.getTokenKey();
		final String iuserid = UserSession.getInstance(getApplicationContext())
				.getUserId();
		reqMap.clear();
		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", tokenkey);
		// type 1 is sent with the venue handler and type 2 with the coach handler; the current
		// latitude and longitude are added only here.
		reqMap.put("type", 1);
		reqMap.put("igisx", AppContext.getLatitude());
		reqMap.put("igisy", AppContext.getLongitude());
		ApiRequests.sendMap(venueHandler, "usrcollect", reqMap);
	}

	private void setupListeners() {
		coachList.setOnItemClickListener(new MyGZCoachItemClickListener(this));
		venueList.setOnItemClickListener(new MyGZVenueItemClickListener(this));
		ballWillList.setOnItemClickListener(new MyGZBallWillItemClickListener(this));
		setPRLableDefault(coachList);
		setPRLableDefault(venueList);		
		coachList.setOnRefreshListener(new MyGZRefreshListener2(this));
		venueList.setOnRefreshListener(new MyGZRefreshListener1(this));
		ballWillList.setOnRefreshListener(new MyGZRefreshListener3(this));
		trainerTab.setOnClickListener(this);
		venueTab.setOnClickListener(this);
		ballTab.setOnClickListener(this);
	}

	/**
	 * 执行初始化view的操作
	 */
	private void initViews() {
		coachList = (PullToRefreshListView) findViewById(R.id.listView_coach);
		venueList = (PullToRefreshListView) findViewById(R.id.listView_venue);
		ballWillList = (PullToRefreshListView) findViewById(R.id.listView_ballwill);
		venueList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
		coachList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
		ballWillList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
		// 初始化的时候显示场馆列表
		container = (FrameLayout) venueList.getParent();

		trainerTab = (TextView) findViewById(R.id.bar_gz_trainer);
		venueTab = (TextView) findViewById(R.id.bar_gz_venue);
		ballTab = (TextView) findViewById(R.id.bar_gz_ball);
		
		ballWillAdapter = new BallWillAdapter(MyGZActivity.this, ballWills);
		ballWillList.setAdapter(ballWillAdapter);
		// Divider drawable and padding are set only on API levels above HONEYCOMB_MR2; older
		// devices skip both calls.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
			ballWillList.setDividerDrawable(new ColorDrawable(Color.TRANSPARENT));
			ballWillList.setDividerPadding(15);
		}

		// Leaves only the venue list attached at start. The other two lists stay referenced in
		// fields and are added back when their tab is chosen.
		container.removeAllViews();
		container.addView(venueList);

		actionBar = (CustomActionBar2) findViewById(R.id.topbar);
        actionBar.setTipCircleVisible(false);
        actionBar.setTitleName("我的收藏");
        actionBar.setButtonWithVisibility(1, R.drawable.icon_share_logo, View.GONE, null); 
        actionBar.setButtonWithVisibility(2, R.drawable.img_top_search2, View.GONE,null); 
        actionBar.setButton(0,R.drawable.bg_status_left_goback,new MyGZCloseListener(this));
	}

	@Override
	public void onClick(View v) {
		// A repeated tap on the same tab id is dropped, so a quick double tap does not rebuild the
		// container and reload twice.
		if(ClickDebouncer.isRepeatClick(v.getId())){
			return;
		}
		switch (v.getId()) {
		case R.id.bar_gz_venue:
			selectTab(venueTab, R.id.bar_gz_venue_bottom);
			// removeAllViews must come before addView: it detaches the list shown now, and a view
			// that still has a parent cannot be added.
			container.removeAllViews();
			container.addView(venueList);
			loadData(1);
			break;
		case R.id.bar_gz_trainer:
			selectTab(trainerTab, R.id.bar_gz_trainer_bottom);
			container.removeAllViews();
			container.addView(coachList);
			loadData(2);
			break;
		case R.id.bar_gz_ball:
			selectTab(ballTab, R.id.bar_gz_ball_bottom);
			container.removeAllViews();
			container.addView(ballWillList);
			loadData(3);
			break;
		}
	}

	/**
	 * Resets all three tabs to black with their underlines hidden, then marks the chosen tab blue
	 * and shows lineId, so exactly one tab looks selected whichever was active before.
	 */
	private void selectTab(TextView tabView, int lineId) {
		trainerTab.setTextColor(getResources().getColor(R.color.black));
		findViewById(R.id.bar_gz_trainer_bottom).setVisibility(View.GONE);
		venueTab.setTextColor(getResources().getColor(R.color.black));
		findViewById(R.id.bar_gz_venue_bottom).setVisibility(View.GONE);
		ballTab.setTextColor(getResources().getColor(R.color.black));
		findViewById(R.id.bar_gz_ball_bottom).setVisibility(View.GONE);
		tabView.setTextColor(getResources().getColor(R.color.blue));
		findViewById(lineId).setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with MobclickAgent.onPause in onPause so that Umeng analytics can time each visit
		// to this screen.
		com.umeng.analytics.MobclickAgent.onResume(this);// 友盟
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);// 友盟
	}
}
