/*
 * Shows a club's balance and a paged list of trade records from clubMemberTradeList. Pulling down
 * reloads from page 0, and pulling up asks for the next page of 30. updateViews draws the current
 * result, clearing the list only for page 0. A top-up button opens the pay screen and sets
 * needRefresh, so onResume reloads page 0 on return. Pressing back hands the last known balance to
 * the caller.
 */
package com.valsavia.module.ballwill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.module.ballwill.adapter.BallWillLeftAdapter;
import com.valsavia.module.ballwill.result.BallWillLeftItem;
import com.valsavia.module.ballwill.result.BallWillLeftResult;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BallWillLeftActivity extends BaseActivity
		implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private CustomActionBar actionBar;
	private TextView nameText;
	private TextView moneyText;
	PullToRefreshListView listView;
	private TextView addMoneyButton;
	private String iclubId;
	private String clubName;
	BallWillLeftResult result;
	private BallWillLeftAdapter adapter;
	/**
	 * Zero-based page number sent with each request; pull-down resets it to 0, and so does
	 * onResume after a top-up.
	 */
	private int pageIndex = 0;
	private List<BallWillLeftItem> items = new ArrayList<BallWillLeftItem>();
	private boolean needRefresh = false;
	private String customerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ballwill_left);

		loadExtras();
		bindViews();
		setupViews();

		// The first page is requested once here; later loads come from pulls and from onResume.
		requestBalance();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// needRefresh is only set by the top-up click, so returning from other screens does not
		// reload.
		if (needRefresh) {
			this.pageIndex = 0;
			requestBalance();
		}
	}

	private void loadExtras() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			this.iclubId = bundle.getString("iclubId");
			this.clubName = bundle.getString("sclubname");
			this.customerId = bundle.getString("icustomerid");
		}
	}

	private void bindViews() {
		this.actionBar = (CustomActionBar) findViewById(R.id.bar_ballwill_left);
		this.nameText = (TextView) findViewById(R.id.tv_name_ballwill_left);
		this.moneyText = (TextView) findViewById(R.id.tv_money_ballwill_left);
		this.listView = (PullToRefreshListView) findViewById(R.id.ptrlv_ballwill_left);
		this.addMoneyButton = (TextView) findViewById(R.id.tv_add_money_ballwill_left);
	}

	private void setupViews() {
		this.actionBar.setTitleName("球会余额");
		this.actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
				new LeftSaveAndCloseListener(this));
		this.actionBar.setRightButton("创建球会", View.GONE, null);

		this.listView.setOnRefreshListener(this);
		// BOTH enables the pull-down and pull-up gestures, which map to onPullDownToRefresh and
		// onPullUpToRefresh.
		this.listView.setMode(PullToRefreshBase.Mode.BOTH);

		this.adapter = new BallWillLeftAdapter(items, this);
		this.listView.setAdapter(adapter);

		this.nameText.setText(nonEmptyOrDefault(this.clubName, ""));

		// When a customer id was passed in, the top-up button is hidden, though the click listener
		// below is still attached.
		if (this.customerId != null) {
			this.addMoneyButton.setVisibility(View.GONE);
		}
		this.addMoneyButton.setOnClickListener(this);
	}

	private void requestBalance() {
		// The flag is cleared before the request is sent, so one top-up triggers a single reload.
		this.needRefresh = false;

		LeftRequestCallback leftRequestCallback = new LeftRequestCallback(this);
		UserSession session = UserSession.getInstance(getApplicationContext());
		// The session is used here without a null check; the page size is fixed at "30", and
		// customerId may be null.
		ApiRequests.clubMemberTradeList(leftRequestCallback, session.getUserId(),
				session.getTokenKey(), this.iclubId, String.valueOf(pageIndex),
				"30", this.customerId);
	}

	protected void updateViews() {
		// Page 0 replaces the list and any later page appends, so rows build up across pull-ups.
		if (this.pageIndex == 0) {
			this.items.clear();
		}

		this.items.addAll(this.result.getItems());
		this.adapter.notifyDataSetChanged();

		// The balance label changes only when this page has rows. A missing balance shows as 0;
		// for example, a null mbalance gives 当前余额: ￥ 0.
		if (result.getItems() != null && !result.getItems().isEmpty()) {
			this.moneyText.setText(String.format("当前余额: ￥ %s", nonEmptyOrDefault(result.getMbalance(), "0")));
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.pageIndex = 0;
		requestBalance();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Each pull-up requests the next page; this screen does no total-page check.
		this.pageIndex++;
		requestBalance();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add_money_ballwill_left:
			this.needRefresh = true;
			Bundle data = new Bundle();
			data.putInt("Action", 1);
			data.putString("Param1", iclubId);
			data.putString("sclubname", clubName);
			// With no result yet, the pay screen gets "0元"; otherwise it gets the balance string
			// followed by 元.
			data.putString("smyclubbalance", String.format("%s元", nonEmptyOrDefault(result == null ? null : result.getMbalance(), "0")));
			ActivityLauncher.openPay((Context) this, data);
			break;
		}
	}

	private String nonEmptyOrDefault(String input, String target) {
		// Both null and the empty string yield the fallback; any other text, even whitespace, is
		// returned as is.
		return input == null || "".equals(input) ? target : input;
	}

	@Override
	public void onBackPressed() {
		this.saveResult();
		super.onBackPressed();
	}

	final void saveResult() {
		// RESULT_CANCELED is set when no response has arrived or the response carried no balance.
		// Otherwise the raw balance string goes back under "leftMoney".
		if (moneyText.getText()==null||result==null||result.getMbalance()==null ){
			this.setResult(RESULT_CANCELED);
		}else{
		Bundle data = new Bundle();
		data.putString("leftMoney", this.result.getMbalance());
		Intent intent = new Intent();
		intent.putExtras(data);
		this.setResult(RESULT_OK, intent);}
	}
}
