/*
 * Lists the user's point records in a pull-to-refresh list that pages from the server ten items at
 * a time. loadPoints asks for page pageIndex, and onPointsLoaded merges the result into
 * pointItems, which the adapter shares. Pulling down reloads from page 0 and pulling up asks for
 * the page after the last one that loaded.
 */
package com.valsavia.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.session.UserSession;
import com.valsavia.user.order.PointListAdapter;
import com.valsavia.user.result.MyPointItemBean;
import com.valsavia.user.result.MyPointResult;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyPointActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * The adapter is given this same list, so changes here appear after notifyDataSetChanged.
	 */
	private final List<MyPointItemBean> pointItems = new ArrayList<>();
	private CustomActionBar actionBar;
	PullToRefreshListView listView;
	private TextView emptyView;
	private PointListAdapter adapter;

	/**
	 * The page asked for next, sent to the server as a string. loadedPage is the last page whose
	 * result was merged.
	 */
	private int pageIndex = 0;
	private int loadedPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_point);

		findViews();
		setupViews();
		loadPoints();
	}

	private void findViews() {
		actionBar = (CustomActionBar) findViewById(R.id.bar_my_point);
		listView = (PullToRefreshListView) findViewById(R.id.ptrlv_my_point);
		emptyView = (TextView) findViewById(R.id.tv_empty_my_point);
	}

	private void setupViews() {
		actionBar.setTitleName("我的积分");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new MyPointCloseListener(this));
		actionBar.setRightButton("完成", View.GONE, null);

		adapter = new PointListAdapter(pointItems, this);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
	}

	private void loadPoints() {
		MyPointResponseHandler handler = new MyPointResponseHandler(this);
		UserSession session = UserSession.getInstance(getApplicationContext());
		// The page size is fixed at "10" here.
		ApiRequests.customerCent(handler, session.getUserId(), session.getTokenKey(), String.valueOf(pageIndex), "10");
	}

	protected void onPointsLoaded(MyPointResult result) {
		// Page 0 replaces the list and any later page appends. For example, after pages 0 and 1
		// the list holds up to 20 items, and a pull-down brings it back to the first 10.
		if (pageIndex == 0) {
			pointItems.clear();
		}
		pointItems.addAll(result.getItems());
		loadedPage = pageIndex;
		adapter.notifyDataSetChanged();
		// The empty view is attached only once a result has arrived, so the empty text cannot
		// appear before the first load.
		listView.setEmptyView(emptyView);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 0;
		loadPoints();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Counting from loadedPage rather than pageIndex means that if page 2 never loads,
		// loadedPage stays 1 and the next pull-up asks for page 2 again.
		pageIndex = loadedPage + 1;
		loadPoints();
	}
}
