/*
 * Lists coaches in a pull-to-refresh list that can be filtered by venue, city, area or search.
 * onCreate reads an optional venue id and shows a cached list from a local file when no venue is
 * given, then requests the list from the server. Pulling down resets to page 0 and clears the
 * stored area filter. Pulling up asks for the next page, which is appended. Search and area
 * screens report back through onActivityResult and set requestType. That value decides both which
 * parameters requestCoachList sends and whether showCoachList replaces or appends the items it
 * renders from coachList.
 */
package com.valsavia.model.coach;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.coach.adapter.CoachListAdapter;
import com.valsavia.model.other.SearchActivity;
import com.valsavia.model.venue.SelectCityActivity2;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.FileUtils;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.server.object1.CoachItem;
import com.valsavia.www.server.object1.ResCoachlist;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class CoachMainActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * showCoachList reads this field as the latest parsed response, so it must be set before that
	 * method runs.
	 */
	ResCoachlist coachList;
	PullToRefreshListView listView;
	private TextView titleView, cityNameView;
	private ImageView backButton;
	private Button rightButton;
	private CoachListAdapter adapter;
	/**
	 * This is the adapter's backing list. The shown code only clears and refills it in place, so
	 * the adapter always sees the same instance.
	 */
	private List<CoachItem> items = new ArrayList<CoachItem>();
	/**
	 * Zero-based page number sent as pagenum. Pull-up increments it and pull-down resets it to 0.
	 */
	int pageNum = 0;
	private String venueId;

	/**
	 * -1 marks a plain list request. SEARCH_RESULT or AREA_RESULT records which returning screen
	 * started the current request.
	 */
	private int requestType = -1;
	/**
	 * These values serve both as the result codes onActivityResult checks and as values of
	 * requestType.
	 */
	private static int SEARCH_RESULT = 0, AREA_RESULT = 1;

	/**
	 * refresh true makes the next showCoachList replace the items instead of appending to them.
	 * emptyHintEnabled false suppresses the empty-list toast for one showCoachList call, which
	 * then turns it back on.
	 */
	private boolean refresh = true,emptyHintEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_main);
		readVenueId();
		bindViews();
		setupViews();
		// This must follow setupViews, because showCoachList writes to cityNameView and notifies
		// the adapter. It must also follow readVenueId, because the cache is used only when no
		// venue id was passed.
		loadCache();
		requestCoachList();
	}

	private void readVenueId() {
		Intent i = getIntent();
		venueId = i.getStringExtra("venuesid");
	}

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.imgbtn_back_venue_main);
		titleView = (TextView) findViewById(R.id.tv_title_venue_main);
		cityNameView = (TextView) findViewById(R.id.tv_cityname_activity_venue);
		rightButton = (Button) findViewById(R.id.right_btn);
		listView = (PullToRefreshListView) findViewById(R.id.ptrlv_coach_main);
	}

	private void setupViews() {
		titleView.setText("约教练");
		rightButton.setText("我要加入");
		cityNameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		listView.setOnRefreshListener(this);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new CoachListAdapter(items, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		backButton.setOnClickListener(this);
		cityNameView.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	private void loadCache() {
		String result = FileUtils.readFile("coachmain.txt", this);
		// The cached list is shown only for the unfiltered screen. After it is shown, the
		// empty-list toast is suppressed so that an empty network result does not toast over it.
		if ((venueId == null || "".equals(venueId)) && result != null
				&& !"".equals(result)) {
			coachList = JSONObject.parseObject(result, ResCoachlist.class);
			if (coachList != null && coachList.getErrinfo() == null) {
				showCoachList();
				emptyHintEnabled = false;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Repeated taps on the same view id are dropped before any action runs.
		if (ClickDebouncer.isRepeatClick(v.getId())) {
			return;
		}
		switch (v.getId()) {
		case R.id.imgbtn_back_venue_main:
			finish();
			break;
		case R.id.tv_cityname_activity_venue:
			// The location client is started before the city selector opens with type 2 and
			// request code 0.
			mApplication.locationClient.start();
			Intent intent = new Intent(this, SelectCityActivity2.class);
			intent.putExtra("type", 2);
			startActivityForResult(intent, 0);
			break;
		case R.id.right_btn:
			// Joining requires a logged-in user with a phone number. Without a login, this class
			// is recorded and login opens. Without a phone, the bind-phone dialog is shown instead
			// of the create screen.
			if (StringUtils.needLogin(mApplication)) {
				AppContext.activityClass = CoachMainActivity.class;
				ActivityLauncher.openLogin((Context) this);
			} else {
				String phone = UserSession.getInstance(mApplication)
						.getFactMobile();
				if (!StringUtils.isNotBlank(phone)) {
					showBindPhoneDialog();
				} else {
					ActivityLauncher.openCoachCreate((Context) CoachMainActivity.this, 0);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh = true;
		// A pull-down drops paging and any search or area mode. It clears the stored area id and
		// resets the area name to its default label, so the request goes out unfiltered by area.
		pageNum = 0;
		requestType = -1;
		mApplication.getPrefs().putString("coach_areaid", "");
		mApplication.getPrefs().putString("coach_areaName", "区域");
		requestCoachList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// refresh false makes showCoachList append this page to the items already shown.
		refresh = false;
		pageNum++;
		requestCoachList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Saves the tapped coach and copies its id, name and venue into prefs. CoachOrderActivity2
		// later reads CoachId and CoachName from these prefs.
		CoachItem item = (CoachItem) parent.getItemAtPosition(position);
		serverDBImpl.saveCoach(item);
		mApplication.getPrefs().putString("CoachId", item.getIid());
		mApplication.getPrefs().putString("CoachName", item.getName());
		mApplication.getPrefs().putString("ORDER_address",
				item.getVenuesname());
		mApplication.getPrefs().putString("ORDER_sportType", "教练");
		mApplication.getPrefs().putString("ORDER_name", item.getName());
		Intent intent = new Intent(this, CoachDetailsNewActivity.class);
		intent.putExtra("imgurl", item.getSimageurl());
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A search result is acted on only while SearchActivity.searchPending is set. In that case
		// resultCode SEARCH_RESULT clears the items and requests again with the search parameters.
		if (SearchActivity.searchPending) {
			if (resultCode == SEARCH_RESULT) {
				items.clear();
				requestType = SEARCH_RESULT;
				requestCoachList();
			}
		}
		// An area result clears the items and requests again. The label then shows the stored area
		// name, falling back to the stored city name and then to a default label.
		if (resultCode == AREA_RESULT) {

			requestType = AREA_RESULT;

			items.clear();

			requestCoachList();

			String scityName = mApplication.getPrefs().getString("coach_areaName", mApplication
					.getPrefs().getString("cityName", "所有区"));

			cityNameView.setText(scityName);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 请求教练列表 */
	private void requestCoachList() {
		CoachListResponseHandler rsHandler = new CoachListResponseHandler(this);
		// reqMap is shared, so it is emptied first to keep parameters from an earlier request out
		// of this one.
		reqMap.clear();
		double latitude = AppContext.latitude;
		double longitude = AppContext.longitude;
		// A non-positive latitude or longitude is treated as unknown and replaced by a fixed
		// default coordinate.
		if (latitude <= 0) {
			latitude = 22.537449;
		}
		if (longitude <= 0) {
			longitude = 114.016273;
		}
		String tokenKey = UserSession.getInstance(getApplicationContext())
				.getTokenKey();
		String userId = UserSession.getInstance(getApplicationContext())
				.getUserId();
		reqMap.put("sporttype", "0");
		reqMap.put("igisx", latitude + "");
		reqMap.put("igisy", longitude + "");
		reqMap.put("pagenum", pageNum);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("iuserid", userId);
		// For a search, everything built above, including page, position, token and user id, is
		// replaced by SearchActivity.searchParams. The city and venue filters below are still
		// added on top.
		if (SearchActivity.searchPending) {
			if (requestType == SEARCH_RESULT) {
				reqMap.clear();
				reqMap.putAll(SearchActivity.searchParams);
			}
		}
		String cityId = mApplication.getPrefs().getString("curCityId", "");
		// An empty stored city id means no region filter is sent.
		if (!"".equals(cityId)) {
			reqMap.put("iregionalid", cityId);
		}
		if (venueId != null && !"".equals(venueId)) {
			reqMap.put("venuesid", venueId);
		}
		ApiRequests.sendMap(rsHandler, "coachlist", reqMap);
	}

	final void showCoachList() {
		cityNameView.setText(coachList.getScityname());
		// Items are replaced on a pull-down or an area result and appended otherwise. For example,
		// if page 0 returns 10 coaches and a pull-up's page 1 returns 10 more, items holds 20.
		if (refresh || requestType == AREA_RESULT) { //下拉刷新
			items.clear();
		}
		if (coachList.getItems() != null) {
			items.addAll(coachList.getItems());
		}
		if (items == null || items.size() == 0) {
			// An empty result from a search of type 2 ends the pending search, so the next request
			// stops using searchParams. Any other empty result toasts the no-coach hint unless it
			// is suppressed.
			if (SearchActivity.searchPending
					&& SearchActivity.searchType == 2) {
				Toast.makeText(getApplicationContext(), "搜索结果为空,下拉加载全部",
						Toast.LENGTH_SHORT).show();
				SearchActivity.searchPending = false;
			} else {
				if(emptyHintEnabled){
					Toast.makeText(getApplicationContext(),
							"暂无教练收录", Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// This branch runs only when appending, because a replace with an empty page empties
			// items and lands in the branch above. An empty page here means the last page was
			// passed, while earlier items stay shown.
			if (coachList.getItems() == null || coachList.getItems().isEmpty()
					) {
				Toast.makeText(getApplicationContext(), "没有更多数据了",
						Toast.LENGTH_SHORT).show();
			}
		}
		adapter.notifyDataSetChanged();
		emptyHintEnabled = true;
	}

	private void showBindPhoneDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.init();
		builder.setMessage(getResources().getString(R.string.need_bind_phone));
		// The dialog cannot be dismissed by back or an outside tap, so the user must pick one of
		// its two buttons.
		builder.setPositiveButton("去绑定", new CoachMainLoginDialogListener(this));
		builder.setNegativeButton("忽略", new CoachMainCancelDialogListener(this));
		builder.setCancelable(false);
		builder.create().show();
	}
}
