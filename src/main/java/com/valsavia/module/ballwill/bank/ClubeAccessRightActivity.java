/*
 * Lists the clubs the user manages and acts on a tap according to the "Action" extra. onCreate
 * loads the list through ApiRequests.clubListUnpaged, and ClubeBallWillResponseHandler filters the
 * clubs by the user's role, appends them to ballWills and calls refreshList. In mode 0 a tap
 * returns the club id and role with RESULT_OK. In mode 1 a tap checks the member count, then
 * fetches the club detail, which EventDetailResponseHandler caches before opening event creation.
 */
package com.valsavia.module.ballwill.bank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.valsavia.beans.BallWill;
import com.valsavia.model.adapter.BallWillAdapter;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ClubeAccessRightActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private CustomActionBar actionBar;
	
	private ListView listView;	
	private BallWillAdapter accessAdapter;
	
	/**
	 * Filled by ClubeBallWillResponseHandler, which appends to it and then passes the whole list
	 * to refreshList.
	 */
	List<BallWill> ballWills = new ArrayList<BallWill>();
	
	// 0 -- 选择球会
	// 1 -- 为所选球会创建活动
	int action = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accessright_clube);
		readExtras();
		
		bindViews();
		setupActionBar();
		
		loadBallWills("2", 0, false);
	}
	
	private void readExtras() {
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			// getInt gives 0 when "Action" is absent, so the default mode is club selection.
			action = extras.getInt("Action");
		}
	}

	private void setupActionBar() {
		actionBar.setTitleName("我管理的球会");
		actionBar.setLeftButton(0,R.drawable.bg_status_left_goback, new BackClickListener(this));
		actionBar.setRightButton("", 0, null);
		
		// Created after bindViews so listView exists; refreshList uses this adapter, and
		// loadBallWills runs only after this step.
		accessAdapter = new BallWillAdapter(this);
		listView.setAdapter(accessAdapter);
		listView.setOnItemClickListener(this);
	}

	protected void loadBallWills(String searchType, int searchPageSize, boolean isSearch) {
		ClubeBallWillResponseHandler responseHandler = new ClubeBallWillResponseHandler(this,searchType, isSearch);
		UserSession session = UserSession.getInstance(getApplicationContext());
		// Position is read from AppContext at request time.
		double latitude = AppContext.getLatitude();
		double longitude = AppContext.getLongitude();

		ApiRequests.clubListUnpaged(responseHandler, session.getUserId(),
				session.getTokenKey(), latitude, longitude, null, searchPageSize, "1");
	}
	
	protected void refreshList(String searchType, List<BallWill> ballwills, boolean isSearch) {
		accessAdapter.updateBalls(ballwills, isSearch);
		accessAdapter.notifyDataSetChanged();
	}

	/**
	 * bind ui views
	 */
	private void bindViews() {
		actionBar = (CustomActionBar) this.findViewById(R.id.bar_event_select_ballwill);
		listView = (ListView) this.findViewById(R.id.lv_accessright);
	}

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BallWill ball = accessAdapter.getBall(position);
		if (action == 0) {
			Bundle extras = new Bundle();
			// Returned under "iclubid", the same key AddBankActivity reads its club id from.
			extras.putString("iclubid", ball.iclubid);
			extras.putString("mymembertype", ball.mymembertype);
			Intent intent = new Intent();
			intent.putExtras(extras);
			setResult(RESULT_OK, intent);
			finish();
		} else if (action == 1) {
			// A null imemberqty skips the check and goes straight to the detail request; otherwise
			// "5" shows the toast and "6" or more proceeds.
			if (accessAdapter.getBall(position).imemberqty != null && Integer.parseInt(ball.imemberqty) < 6) {
				this.showToast("球会不足六人不能创建活动", Toast.LENGTH_SHORT);
			} else {
				loadEventDetail(ball.iclubid);
			}
		}

	}

	/**
	 * Its response handler stores the detail and opens event creation, so on success nothing
	 * changes on this screen.
	 */
	private void loadEventDetail(String iclubid) {
    	EventDetailResponseHandler responseHandler = new EventDetailResponseHandler(
    			this);
    	UserSession session = UserSession.getInstance(getApplicationContext());
    	
		ApiRequests.clubDetail(responseHandler,  session.getUserId(), session.getTokenKey(),iclubid);
		
	}
	
	
}
