/*
 * Searches venues by keyword near the device's location and shows the results in a pull-to-refresh
 * list through SearchVenueAdapter. An optional "venuesidlist" extra is sent with each search as a
 * venue id filter unless noFilter is set. The results arrive in VenueSearchResponseHandler and
 * reach the adapter through showResults, which either replaces or appends items. Any result that
 * comes back OK from a screen opened here is passed straight back to the caller. Back returns OK
 * with an empty venue selection.
 */
package com.valsavia.model.venue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valsavia.model.venue.adapter.SearchVenueAdapter;
import com.valsavia.model.venue.result.SearchVenueItem;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.PulltorefreshListView;
import com.valsavia.widget.XListView;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;

import java.util.List;

public class VenceSearchActivity2 extends BaseActivity {

	EditText keywordEdit;
	private ImageView clearButton;
	Button searchButton;
	PulltorefreshListView pullListView;
	XListView listView;
	LinearLayout emptyTip;
	/**
	 * Starts at 0 and is the page requested by the first search in onCreate.
	 */
	int page;

	SearchVenueAdapter venueAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		readArguments();
		initViews();
		bindListeners();
		// Runs an empty-keyword search at once, so the list shows unfiltered nearby venues on
		// entry.
		searchVenues("", page, false);// 默认为刷新/第一次进入加载
	}

	private void readArguments() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Stays null when the extra is absent and is then passed as null to the request.
			venueIds = bundle.getString("venuesidlist");
		}
	}

	private void bindListeners() {
		SearchTextWatcher watcher = new SearchTextWatcher(this);
		keywordEdit.addTextChangedListener(watcher);
		clearButton.setOnClickListener(new ClearTextClickListener(this));
		// The right button is wired to BackClickListener rather than to a search listener.
		searchButton.setOnClickListener(new BackClickListener(this));

		listView.setXListViewListener(new SearchListViewListener(this));
		listView.setOnItemClickListener(new SearchResultItemClickListener(this));

		pullListView
				.setPulltorefreshListViewCallback(new VenueSearchRefreshListener(
						this));

		emptyTip.setOnClickListener(new VenueSearchClickListener2(this));

	}

	/**
	 * Requests 10 items per page; a null UserSession falls back to empty user id and token, so
	 * searching works without a login.
	 */
	final void searchVenues(String keyword, int page, boolean clear) {
		VenueSearchResponseHandler responseHandler = new VenueSearchResponseHandler(
				this, clear, keyword);
		UserSession userSession = UserSession
				.getInstance(getApplicationContext());

		String userId = "", tokenKey = "";
		if (userSession != null) {
			userId = userSession.getUserId();
			tokenKey = userSession.getTokenKey();
		}

		ApiRequests.venuesListChoose(responseHandler, userId, tokenKey, null,
				page, 10,
				String.valueOf(AppContext.getLatitude()),
				String.valueOf(AppContext.getLongitude()), keyword,noFilter?"":venueIds);
	}

	protected void showResults(List<SearchVenueItem> data, boolean clear) {
		venueAdapter.updateItems(data, clear);
	}

	/**
	 * When true, an empty string is sent in place of venueIds, turning the id filter off.
	 */
	boolean noFilter = false;// 不需要过滤场馆列表
	private String venueIds;

	private void initViews() {
		keywordEdit = (EditText) findViewById(R.id.keyword_edt);
		keywordEdit.setHint("请输入您要查找的场馆");
		clearButton = (ImageView) findViewById(R.id.del_btn);
		searchButton = (Button) findViewById(R.id.right_btn);

		pullListView = (PulltorefreshListView) findViewById(R.id.pulllistview);
		listView = pullListView.getListView();
		emptyTip = (LinearLayout) findViewById(R.id.no_data_tip_linear);

		venueAdapter = new SearchVenueAdapter(this);
		listView.setAdapter(venueAdapter);
		listView.setPullLoadEnable(true);

		ImageView manullyCaptureImageView = (ImageView) findViewById(R.id.imgv_ballwill_scan);
		manullyCaptureImageView.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result with data, whatever the request code, is passed back unchanged and this
		// screen finishes.
		if (resultCode == RESULT_OK && data != null) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// The caller always gets RESULT_OK here, with empty SelVenceId and SelVenceName and isNew
		// false, so it must check the id to tell back apart from a real pick.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("SelVenceId", "");
		bundle.putString("SelVenceName", "");
		bundle.putBoolean("isNew", false);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}
}
