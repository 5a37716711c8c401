/*
 * Lists clubs in pages of 20 from ApiRequests.clubList, sending the current coordinates and, when
 * one was passed in, a venue id that narrows the list and changes the title. For the general list,
 * a per-user cached copy from ballwillmain.txt is shown first, then the first page is requested.
 * updateList draws whatever is in result, clearing the list only for page 0. Tapping a row opens
 * BallWillDetailActivity for a result, and its collect and my-club flags are copied onto the
 * tapped club. Any RESULT_OK reloads from page 0.
 */
package com.valsavia.module.ballwill;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.beans.BallWill;
import com.valsavia.module.ballwill.adapter.BallWillAdapter;
import com.valsavia.module.ballwill.result.BallWillListReuslt;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.FileUtils;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.RefreshLocationView;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class BallWillMainActivity extends BaseActivity
		implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private CustomActionBar actionBar;
	private RefreshLocationView locationView;
	PullToRefreshListView listView;
	private BallWillAdapter adapter;
	private List<BallWill> balls = new ArrayList<BallWill>();
	/**
	 * Zero-based page index; pull-down resets it, and pull-up advances it unless the last page has
	 * been reached.
	 */
	int pageNo = 0;
	private String venueId;
	BallWillListReuslt result;
	/**
	 * Index into balls of the last tapped club, already adjusted for header rows; onActivityResult
	 * writes the returned flags back to this entry.
	 */
	private int selectedPosition = 0;
	/**
	 * Request code for opening the detail screen; onActivityResult also accepts 10 for the same
	 * flag update.
	 */
	private final int requestCode = 1004;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ballwill_main);

		loadExtras();
		bindViews();
		setupViews();
		loadCache();
		this.requestList();
	}

	private void loadExtras() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			this.venueId = bundle.getString("ivenuesid");
		}
	}

	private void bindViews() {
		this.actionBar = (CustomActionBar) findViewById(R.id.bar_ballwill_main);
		this.locationView = (RefreshLocationView) findViewById(R.id.refreshlocation);
		this.listView = (PullToRefreshListView) findViewById(R.id.ptrlv_ballwill_main);
	}

	private void setupViews() {
		this.actionBar.setTitleName("球会列表");
		if (this.venueId != null && !"".equals(this.venueId)) {
			this.actionBar.setTitleName("常驻球会");
		}
		this.actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
				new MainCloseListener(this));
		this.actionBar.setRightButton("创建球会", View.VISIBLE,
				new MainCreateClickListener(this));

		this.locationView.setLoaction(AppContext.locationFailedMessage);
		this.locationView.bindButtonClick();

		View searchClub = LayoutInflater.from(this)
				.inflate(R.layout.layout_search_view, null);
		this.listView.getRefreshableView()
				.addHeaderView(searchClub);
		searchClub.setOnClickListener(new MainOpenClickListener(this));

		this.listView.setOnRefreshListener(this);
		this.listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new BallWillAdapter(this, this.balls);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(this);
	}

	private void loadCache() {
		String cache = FileUtils.readFile("ballwillmain.txt", this);
		// The cache is only used for the general list, never when a venue id narrows it.
		if (this.venueId == null || "".equals(this.venueId)) {
			// The file must start with the current user id followed directly by a JSON object, so
			// another user's cache is ignored. For example, user id "42" and content "42{...}"
			// pass, and substring(2) leaves "{...}" for parsing.
			if (cache != null && !"".equals(cache) && cache != null
					&& !"".equals(
							UserSession.getInstance(getApplicationContext()).getUserId())
					&& cache.startsWith(
							UserSession.getInstance(getApplicationContext()).getUserId() + "{")) {
				result = JSON.parseObject(
						cache.substring(UserSession.getInstance(getApplicationContext()).getUserId().length()),
						BallWillListReuslt.class);
				// A cached response that carries errinfo is not drawn.
				if (result != null && result.errinfo == null) {
					updateList();
				}
			}
		}
	}

	private void requestList() {
		MainListRequestCallback mainListRequestCallback = new MainListRequestCallback(this);
		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = "";
		String keyId = "";
		if (session != null) {
			userId = session.getUserId();
			keyId = session.getTokenKey();
		}
		// City id saved in preferences under curCityId, or empty when none has been stored.
		String cacheCityID = mApplication.getPrefs()
				.getString("curCityId", "");
		ApiRequests.clubList(mainListRequestCallback, userId, keyId,
				AppContext.getLatitude(), AppContext.getLongitude(), null,
				pageNo, 20, "0", (this.venueId != null) ? this.venueId : "",
				cacheCityID);
	}

	protected void updateList() {
		// Page 0 replaces the list and later pages append; the cache path also runs through here
		// with pageNo still at 0.
		if (this.pageNo == 0) {
			this.balls.clear();
		}

		this.balls.addAll(this.result.items);
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.pageNo = 0;
		this.requestList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// pageNo is advanced before the check, so totalpage is compared against the page about to
		// load (pages count from 0).
		this.pageNo++;
		if (this.result != null && !"".equals(this.result.totalpage)
				&& this.result.totalpage <= this.pageNo) {
			// Example: totalpage is 3 and pageNo is 2. pageNo becomes 3, and 3 <= 3 holds, so it
			// goes back to 2. A toast says there is no more data, and MainRefreshRunnable is
			// posted 20 ms later instead of sending a request.
			this.pageNo--;
			this.showToast("没有更多数据了", Toast.LENGTH_SHORT);
			new Handler().postDelayed(new MainRefreshRunnable(this), 20);
			return;
		}
		this.requestList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list holds two header rows ahead of the first club, one being the search view added
		// in setupViews, so indexes into the adapter and into balls are position minus 2.
		this.selectedPosition = position - 2;
		Bundle data = new Bundle();
		data.putString("iclubId", this.adapter.getBallWill(position - 2).iclubid);
		Intent intent = new Intent(this, BallWillDetailActivity.class);
		intent.putExtras(data);
		this.startActivityForResult(intent, this.requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// For the detail request code and for 10, non-empty isCollect and isMyClub values are
		// copied onto the club at selectedPosition and the list is redrawn, without a network
		// call.
		if (this.requestCode == requestCode ||  10 == requestCode) {
			if (intent != null) {
				Bundle data = intent.getExtras();
				if (data != null) {
					String isCollect = data.getString("isCollect");
					String isMyClub = data.getString("isMyClub");
					if (isCollect != null && !"".equals(isCollect)) {
						this.balls.get(selectedPosition).iscollect = isCollect;
					}

					if (isMyClub != null && !"".equals(isMyClub)) {
						this.balls.get(selectedPosition).ismyclub = isMyClub;
					}
					this.adapter.notifyDataSetChanged();
				}
			}
		}
		
		// Whatever the request code, any RESULT_OK reloads the first page, so the flag edits above
		// are then replaced by fresh data.
		if (resultCode == RESULT_OK) {
			this.pageNo = 0;
			this.requestList();
		}

		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	/**
	 * Builds a prompt that cannot be cancelled. Its text comes from need_bind_phone, and its 去绑定
	 * and 忽略 buttons are handled by MainConfirmDialogListener and MainCancelDialogListener.
	 */
	final void showBindPhoneDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.init();
		builder.setContentText(this.getResources().getString(R.string.need_bind_phone));  
		builder.setPositiveText("去绑定", new MainConfirmDialogListener(this));
		builder.setNegativeText("忽略", new MainCancelDialogListener(this));
		builder.setCanCancel(false);
		builder.create().show(); 
	}
}
