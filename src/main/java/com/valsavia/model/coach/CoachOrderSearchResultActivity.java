/*
 * Shows the current user's coach orders as a paged list, with optional search filters. Pulling
 * down reloads page 0 with the filters cleared. Pulling up requests the next page until the
 * server's page count is reached. initData posts the "coachorderquery" request, and its handler
 * either replaces or extends the shared items list, depending on isRefresh. Filters live in the
 * static VenueOrderSearchActivity.searchMap, which the search screen opened from the title's right
 * button fills in; onResume then reloads from page 0 with them. cancelOrder sends a separate
 * delete request that reuses the same reqMap.
 */
package com.valsavia.model.coach;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.other.adapter.OrderAdminAdapter;
import com.valsavia.model.venue.VenueOrderSearchActivity;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.object1.OrderItem;
import com.valsavia.www.server.object1.ResBase;
import com.valsavia.www.server.object1.ResUsrorderlist;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练订单查询结果
 *
 */
public class CoachOrderSearchResultActivity extends BaseActivity implements View.OnClickListener {

	private PullToRefreshListView listView;
	private OrderAdminAdapter adapter;
	private List<OrderItem> items = new ArrayList<OrderItem>();
	/**
	 * When true, the next successful response replaces the list; when false, it is appended. Only
	 * the pull handlers and onResume set this flag.
	 */
	private boolean isRefresh = true;
	/**
	 * Zero-based page sent as "pagenum"; totalpage_ holds the page count from the last response,
	 * and 0 means none was reported.
	 */
	private int pagenum;
	private int totalpage_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_search_result);
		// The filters are cleared here so the first load is unfiltered. Because onResume runs
		// right after onCreate and reloads only when searchMap is non-empty, this also prevents a
		// second, duplicate load at startup.
		VenueOrderSearchActivity.searchMap.clear();
		
		initView();
		initAction();
		initData();
	}

	private void initView() {

		setTitle("订单查询");
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// BOTH enables pull-down (PULL_FROM_START, reload) and pull-up (next page); onRefresh
		// tells them apart by getCurrentMode.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		setPRLableDefault(listView);

		// The search screen opened here is expected to fill searchMap; once the user returns,
		// onResume sees the non-empty map and reloads page 0 with those filters.
		setRightBtn(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CoachOrderSearchResultActivity.this,
						VenueOrderSearchActivity.class);
				startActivity(intent);
			}
		},R.drawable.bg_status_right);
	}
	
	private void initAction(){
		listView
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label);
				// Pull-down drops any active filters and restarts at page 0, so the response
				// replaces the list instead of extending it.
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					VenueOrderSearchActivity.searchMap.clear();
					setPRLableDefault(listView);
					isRefresh = true;
					pagenum = 0;
					initData();
				} else {
					isRefresh = false;
					pagenum++;
					// Example: with totalpage_ = 3, pages 0–2 load; the next pull raises pagenum
					// to 3, fails the test, and only ends the indicator. totalpage_ == 0 lets the
					// request through because no limit is known.
					if (pagenum < totalpage_
							|| totalpage_ == 0) {
						initData();
					} else {
						// Stopping the indicator goes through the handler, so it runs in a later
						// UI-thread message instead of inside this refresh callback.
						noMoreHandler.sendEmptyMessage(0);
						setPRLableNoMore(listView);
					}
				}
			}
		});
	}
	
	private void initData() {
		// Without a login no request is sent; the refresh indicator still has to be ended or it
		// would keep spinning.
		if (!isLogin()) {
			gotoLogin(0);
			noMoreHandler.sendEmptyMessage(0);
			return;
		}

		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showPb();
			}

			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);
				// Any other status, or content rejected by getResultVail, is silently ignored;
				// onFinish still hides the progress and ends the refresh.
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					ResUsrorderlist result = JSON.parseObject(content,
							ResUsrorderlist.class);
					if (result == null) {
						Toast.makeText(getApplicationContext(), "请求数据失败",
								Toast.LENGTH_SHORT).show();
					} else {
						String errinfo = result.getErrinfo();
						if (errinfo != null) {
							Toast.makeText(getApplicationContext(), errinfo,Toast.LENGTH_SHORT).show();
						} else {
							// A missing page count becomes 0, which the pull-up check treats as
							// "no known limit".
							String totalpage = result.getTotalpage() == null ? "0": result.getTotalpage();
							totalpage_ = Integer.parseInt(totalpage);
							if (isRefresh) {
								items.clear();
								items.addAll(result.getItems());
							} else {
								items.addAll(result.getItems());
							}
							if (items == null || items.size() == 0) {
								Toast.makeText(getApplicationContext(), "暂无订单",
										Toast.LENGTH_SHORT).show();
							}
							// The adapter is built once around items; later loads reassign the
							// same list and notify, so rows redraw without setting a new adapter.
							if (adapter == null) {
								adapter = new OrderAdminAdapter(CoachOrderSearchResultActivity.this, listView,items);
								listView.setAdapter(adapter);
							} else {
								adapter.dataSource = items;
								adapter.notifyDataSetChanged();
							}
						}
					}
				}
			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hidePb();
				// Runs after success or failure alike, so the pull indicator always stops.
				listView.onRefreshComplete();
			}
		};

		// reqMap is shared with cancelOrder, so it is cleared first to keep keys such as "orderno"
		// out of the query.
		reqMap.clear();
		String token = LocalUserInfo.getInstance(getApplicationContext())
				.getTokenKey();
		String iuserid = LocalUserInfo.getInstance(getApplicationContext())
				.getUserId();
		String iid = mApplication.getSharePreUtils().getString("sid", "");
		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", token);
		reqMap.put("iid", iid);
		reqMap.put("pagenum", pagenum);
		// Filters are added after the base keys, so a filter key with the same name replaces the
		// base value.
		if (VenueOrderSearchActivity.searchMap.size()!=0) {
			reqMap.putAll(VenueOrderSearchActivity.searchMap);
		}
		
		HttpClient.reqestServer(listener, "coachorderquery", reqMap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}

	/**
	 * Sends "coachorderdel" for one order number and reports the result in a toast; the list is
	 * not reloaded here.
	 */
	public void cancelOrder(String orderNo){
		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showPb();
			}

			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);
				if (statusCode == 200 && CommonUtils.getResultVail(content)) {
					ResBase result = JSON.parseObject(content,
							ResBase.class);
					if (result == null) {
						Toast.makeText(getApplicationContext(), "请求数据失败",	Toast.LENGTH_SHORT).show();
					} else {
						String errinfo = result.getErrinfo();
						if (errinfo != null) {
							Toast.makeText(getApplicationContext(), errinfo,Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getApplicationContext(), "订单取消成功",Toast.LENGTH_SHORT).show();
						}
					}
				}
			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hidePb();
				listView.onRefreshComplete();
			}
		};

		// Cleared so query keys like "pagenum" or search filters are not sent with the delete.
		reqMap.clear();
		String token = LocalUserInfo.getInstance(getApplicationContext())
				.getTokenKey();
		String iuserid = LocalUserInfo.getInstance(getApplicationContext())
				.getUserId();
		String sid = mApplication.getSharePreUtils().getString("sid", "");
		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", token);
		reqMap.put("iid", sid);
		reqMap.put("orderno", orderNo);

		HttpClient.reqestServer(listener, "coachorderdel", reqMap);
	}
	
	/**
	 * Created on the UI thread with that thread's looper, so handleMessage can touch listView
	 * safely; the message content is ignored.
	 */
	private Handler noMoreHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			listView.onRefreshComplete();
		};
	};
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		// A non-empty map means filters were set, typically by the search screen, so the list
		// restarts from page 0 with them applied.
		if (VenueOrderSearchActivity.searchMap.size()!=0) {
			isRefresh = true;
			pagenum = 0;
			initData();
		}
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	} 
}
