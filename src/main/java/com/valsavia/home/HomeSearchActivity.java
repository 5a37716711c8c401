/*
 * Search screen that sends a keyword to the server and shows the hits in five collapsible
 * sections: event, venue, ballwill, coach and ballfriend. onCreate binds the views, then
 * setupListeners creates one SearchResultAdapter per list and wires the section headers, buttons,
 * row listeners and text watcher. Tapping the search button collapses every section and calls
 * search, whose SearchResultHandler later calls showResult with the parsed HomeSearchBean.
 * showResult writes each section's count, sorts the items into per-type lists by their type code
 * and hands them to the adapters. Each header tap toggles its own expanded flag, list visibility
 * and arrow icon.
 */
package com.valsavia.home;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.beans.SearchItemBean;
import com.valsavia.home.result.HomeSearchBean;
import com.valsavia.model.other.adapter.SearchResultAdapter;
import com.valsavia.utils.ApiRequests;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页搜索结果
 */
public class HomeSearchActivity extends BaseActivity implements OnClickListener {

	// 头部
	private ScrollView resultScroll;
	private EditText keywordEdit;
	private Button searchButton;
	/**
	 * Package-private so SearchTextWatcher can show it while the keyword field has text and hide
	 * it when the field is empty.
	 */
	ImageView deleteButton;

	// 底部
	// 约球
	private RelativeLayout eventLayout;
	private TextView eventCountText; // 约球结果数
	private ImageView eventArrow;
	private ListView eventList;
	/**
	 * Package-private because EventItemClickListener reads the tapped row from it; it is created
	 * in setupListeners, so it stays null until onCreate has run.
	 */
	SearchResultAdapter eventAdapter;

	/**
	 * Holds the event hits of the latest search; showResult clears and refills it, then hands it
	 * to eventAdapter.
	 */
	private List<SearchItemBean> eventItems = new ArrayList<SearchItemBean>();
	/**
	 * Tracks whether eventList is shown; a header tap flips it, collapseAll resets it, and it
	 * starts false.
	 */
	private boolean eventExpanded = false;

	// 场馆
	private RelativeLayout venueLayout;
	private TextView venueCountText; // 场馆结果数
	private ImageView venueArrow;
	private ListView venueList;
	/**
	 * Read by VenueItemClickListener to find the tapped venue; the venue fields below play the
	 * same roles as the event fields.
	 */
	SearchResultAdapter venueAdapter;

	private List<SearchItemBean> venueItems = new ArrayList<SearchItemBean>();
	private boolean venueExpanded = false;

	// 友球会
	private RelativeLayout ballwillLayout;
	private TextView ballwillCountText; // 友球会结果数
	private ImageView ballwillArrow;
	private ListView ballwillList;
	/**
	 * Read by BallwillItemClickListener to find the tapped row.
	 */
	SearchResultAdapter ballwillAdapter;

	private List<SearchItemBean> ballwillItems = new ArrayList<SearchItemBean>();
	private boolean ballwillExpanded = false;

	// 教练
	private RelativeLayout coachLayout;
	private TextView coachCountText; // 教练结果数
	private ImageView coachArrow;
	private ListView coachList;
	/**
	 * Read by CoachItemClickListener to find the tapped coach.
	 */
	SearchResultAdapter coachAdapter;

	private List<SearchItemBean> coachItems = new ArrayList<SearchItemBean>();
	private boolean coachExpanded = false;

	// 球友
	private RelativeLayout ballfriendLayout;
	private TextView ballfriendCountText; // 球友结果数
	private ImageView ballfriendArrow;
	private ListView ballfriendList;
	/**
	 * Read by BallfriendItemClickListener to find the tapped row.
	 */
	SearchResultAdapter ballfriendAdapter;

	private List<SearchItemBean> ballfriendItems = new ArrayList<SearchItemBean>();
	private boolean ballfriendExpanded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before bindViews, or every findViewById call would return null.
		setContentView(R.layout.activity_home_search);

		bindViews();
		// setupListeners uses the views found by bindViews, so the two calls cannot be swapped.
		setupListeners();
	}

	private void bindViews() {
		// 搜索模块
		resultScroll = (ScrollView) findViewById(R.id.sv_result_search);
		keywordEdit = (EditText) findViewById(R.id.keyword_edt);
		searchButton = (Button) findViewById(R.id.right_btn);
		deleteButton = (ImageView) findViewById(R.id.del_btn);

		// 约球模块
		eventLayout = (RelativeLayout) findViewById(R.id.rl_event_search);
		eventCountText = (TextView) findViewById(R.id.tv_count_event_search);
		eventArrow = (ImageView) findViewById(R.id.imgv_arrow_event_search);
		eventList = (ListView) findViewById(R.id.lv_event_search);

		// 场馆模块
		venueLayout = (RelativeLayout) findViewById(R.id.rl_venue_search);
		venueCountText = (TextView) findViewById(R.id.tv_count_venue_search);
		venueArrow = (ImageView) findViewById(R.id.imgv_arrow_venue_search);
		venueList = (ListView) findViewById(R.id.lv_venue_search);

		// 友球会模块
		ballwillLayout = (RelativeLayout) findViewById(R.id.rl_ballwill_search);
		ballwillCountText = (TextView) findViewById(R.id.tv_count_ballwill_search);
		ballwillArrow = (ImageView) findViewById(R.id.imgv_arrow_ballwill_search);
		ballwillList = (ListView) findViewById(R.id.lv_ballwill_search);

		// 教练模块
		coachLayout = (RelativeLayout) findViewById(R.id.rl_coach_search);
		coachCountText = (TextView) findViewById(R.id.tv_count_coach_search);
		coachArrow = (ImageView) findViewById(R.id.imgv_arrow_coach_search);
		coachList = (ListView) findViewById(R.id.lv_coach_search);

		// 球伴模块
		ballfriendLayout = (RelativeLayout) findViewById(R.id.rl_ballfriend_search);
		ballfriendCountText = (TextView) findViewById(R.id.tv_count_ballfriend_search);
		ballfriendArrow = (ImageView) findViewById(R.id.imgv_arrow_ballfriend_search);
		ballfriendList = (ListView) findViewById(R.id.lv_ballfriend_search);
	}

	private void setupListeners() {
		// 约球
		eventAdapter = new SearchResultAdapter(this);
		eventList.setAdapter(eventAdapter);

		// 场馆
		venueAdapter = new SearchResultAdapter(this);
		venueList.setAdapter(venueAdapter);

		// 友球会
		ballwillAdapter = new SearchResultAdapter(this);
		ballwillList.setAdapter(ballwillAdapter);

		// 教练
		coachAdapter = new SearchResultAdapter(this);
		coachList.setAdapter(coachAdapter);

		// 球友
		ballfriendAdapter = new SearchResultAdapter(this);
		ballfriendList.setAdapter(ballfriendAdapter);

		deleteButton.setOnClickListener(this);

		// All five section headers and both buttons route to this activity's onClick, which tells
		// them apart by view id.
		eventLayout.setOnClickListener(this);
		venueLayout.setOnClickListener(this);
		ballwillLayout.setOnClickListener(this);
		coachLayout.setOnClickListener(this);
		ballfriendLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		// 约球结果
		eventList.setOnItemClickListener(new EventItemClickListener(this));

		// 球友结果
		ballfriendList
				.setOnItemClickListener(new BallfriendItemClickListener(this));

		// 友球会
		ballwillList.setOnItemClickListener(new BallwillItemClickListener(this));

		// 教练
		coachList.setOnItemClickListener(new CoachItemClickListener(this));

		// 场馆
		venueList.setOnItemClickListener(new VenueItemClickListener(this));

		// The watcher is added after deleteButton is bound, because it changes that button's
		// visibility.
		keywordEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.del_btn:
			// Clearing the text also hides deleteButton through
			// SearchTextWatcher.afterTextChanged.
			keywordEdit.setText("");
			break;
		case R.id.rl_event_search:
			// Each header case toggles its section the same way: flag, list visibility and arrow
			// icon change together, iv_arrow when collapsed and iv_arrow_down when expanded.
			if (eventExpanded) {
				eventExpanded = false;
				eventList.setVisibility(View.GONE);
				eventArrow.setImageResource(R.drawable.iv_arrow);
			} else {
				eventExpanded = true;
				eventList.setVisibility(View.VISIBLE);
				eventArrow.setImageResource(R.drawable.iv_arrow_down);
			}
			break;

		case R.id.rl_venue_search:
			if (venueExpanded) {
				venueExpanded = false;
				venueList.setVisibility(View.GONE);
				venueArrow.setImageResource(R.drawable.iv_arrow);
			} else {
				venueExpanded = true;
				venueList.setVisibility(View.VISIBLE);
				venueArrow.setImageResource(R.drawable.iv_arrow_down);
			}
			break;

		case R.id.rl_ballwill_search:
			if (ballwillExpanded) {
				ballwillExpanded = false;
				ballwillList.setVisibility(View.GONE);
				ballwillArrow.setImageResource(R.drawable.iv_arrow);
			} else {
				ballwillExpanded = true;
				ballwillList.setVisibility(View.VISIBLE);
				ballwillArrow.setImageResource(R.drawable.iv_arrow_down);
			}
			break;

		case R.id.rl_coach_search:
			if (coachExpanded) {
				coachExpanded = false;
				coachList.setVisibility(View.GONE);
				coachArrow.setImageResource(R.drawable.iv_arrow);
			} else {
				coachExpanded = true;
				coachList.setVisibility(View.VISIBLE);
				coachArrow.setImageResource(R.drawable.iv_arrow_down);
			}
			break;

		case R.id.rl_ballfriend_search:
			if (ballfriendExpanded) {
				ballfriendExpanded = false;
				ballfriendList.setVisibility(View.GONE);
				ballfriendArrow.setImageResource(R.drawable.iv_arrow);
			} else {
				ballfriendExpanded = true;
				ballfriendList.setVisibility(View.VISIBLE);
				ballfriendArrow.setImageResource(R.drawable.iv_arrow_down);
			}
			break;

		case R.id.right_btn:
			// Runs before the empty-keyword check, so even a rejected search collapses every
			// section.
			collapseAll();
			// An empty keyword shows a toast instead of sending a request; text made only of
			// spaces is not empty here and is sent as it is.
			if (keywordEdit.getText() == null
					|| "".equals(keywordEdit.getText().toString())) {
				showToast("", Toast.LENGTH_SHORT);
			} else {
				search(keywordEdit.getText().toString());
			}
			break;
		}
	}

	/** 隐藏所有结果, 并将图标回复为箭头指右 */
	private void collapseAll() {
		// Flags are reset along with the views so the next header tap expands its section instead
		// of collapsing it.
		ballfriendExpanded = false;
		ballwillExpanded = false;
		eventExpanded = false;
		coachExpanded = false;
		venueExpanded = false;

		eventList.setVisibility(View.GONE);
		eventArrow.setImageResource(R.drawable.iv_arrow);

		venueList.setVisibility(View.GONE);
		venueArrow.setImageResource(R.drawable.iv_arrow);

		ballwillList.setVisibility(View.GONE);
		ballwillArrow.setImageResource(R.drawable.iv_arrow);

		coachList.setVisibility(View.GONE);
		coachArrow.setImageResource(R.drawable.iv_arrow);

		ballfriendList.setVisibility(View.GONE);
		ballfriendArrow.setImageResource(R.drawable.iv_arrow);
	}

	private void search(String keyword) {
		// Sends the keyword with the stored iuserid and tokenkey, each falling back to an empty
		// string when absent, and "0" as the last argument; the response goes to a new
		// SearchResultHandler bound to this activity.
		ApiRequests.valsaviaSearch(
				new SearchResultHandler(this),
				mApplication.getPrefs().getString("iuserid", ""),
				mApplication.getPrefs().getString("tokenkey", ""),
				keyword,
				"0");
	}

	// 显示接口返回结果
	protected void showResult(HomeSearchBean result) {
		// Each getItotalqty suffix matches the item type code used in the switch below: 1 event, 2
		// venue, 0 ballwill, 3 coach, 4 ballfriend; a null or empty count becomes "0".
		eventCountText.setText(String.format("",
				valueOrDefault(result.getItotalqty1(), "0")));
		venueCountText.setText(String.format("",
				valueOrDefault(result.getItotalqty2(), "0")));
		ballwillCountText.setText(String.format("",
				valueOrDefault(result.getItotalqty0(), "0")));
		coachCountText.setText(String.format("",
				valueOrDefault(result.getItotalqty3(), "0")));
		ballfriendCountText.setText(String.format("",
				valueOrDefault(result.getItotalqty4(), "0")));

		// 清空列表
		eventItems.clear();
		// Lists are cleared first so a new search replaces the previous hits instead of adding to
		// them.
		venueItems.clear();
		ballfriendItems.clear();
		ballwillItems.clear();
		coachItems.clear();

		// 按分类显示item
		for (SearchItemBean item : result.getItems()) {
			// Example: an item with type 3 goes into coachItems; a type outside 0 to 4 matches no
			// case and lands in no list.
			switch (item.type) {
			case 0:
				ballwillItems.add(item);
				break;
			case 1:
				eventItems.add(item);
				break;
			case 2:
				venueItems.add(item);
				break;
			case 3:
				coachItems.add(item);
				break;
			case 4:
				ballfriendItems.add(item);
				break;
			}
		}

		// All five adapters are given their lists, including any that came out empty.
		ballfriendAdapter.updateItems(ballfriendItems, false);
		ballwillAdapter.updateItems(ballwillItems, false);
		coachAdapter.updateItems(coachItems, false);
		venueAdapter.updateItems(venueItems, false);
		eventAdapter.updateItems(eventItems, false);
	}

	/** 若数据为null或空,返回dfVal; 其他情况返回data */
	private String valueOrDefault(String data, String dfVal) {
		// Example: valueOrDefault(null, "0") and valueOrDefault("", "0") both give "0", while "12"
		// comes back unchanged.
		if (data == null || "".equals(data))
			return dfVal;
		else
			return data;
	}
}
