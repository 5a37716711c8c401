/*
 * Lists venues through VenueListAdapter over the venues list. On create, the cached first page
 * from venuemain.txt is shown if it parses, then page 0 is requested. loadVenueList sends
 * venueslist with pageIndex, the current location and keyword. showVenueList replaces or extends
 * the rows and moves pageIndex on. Tapping a row writes the venue into prefs keys that other venue
 * screens read, then opens the detail.
 */
package com.valsavia.model.venue;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.venue.adapter.VenueListAdapter;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.FileUtils;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.object1.ResVenuelist;
import com.valsavia.www.server.object1.VenueItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 场馆列表: venues near the user (venueslist), searched by keyword, ten a page; the first page is
 * cached in venuemain.txt and shown before the answer comes. A row opens the venue's detail.
 */
public class VenueMainActivity extends BaseActivity {

	ResVenuelist venueList;
	/**
	 * The next page to ask for; pull-down resets it to 0, and showVenueList raises it only after a
	 * page that brought items.
	 */
	int pageIndex;
	/**
	 * Sent as is with each request; it starts empty.
	 */
	String keyword = "";
	PullToRefreshListView refreshView;
	SearchBar searchBar;
	private final List<VenueItem> venues = new ArrayList<VenueItem>();
	private VenueListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_main);
		searchBar = new SearchBar((EditText) findViewById(R.id.et_keyword_venue_main));
		findViewById(R.id.imgbtn_back_venue_main).setOnClickListener(new VenueMainBackListener(this));
		findViewById(R.id.tv_search_venue_main).setOnClickListener(new VenueSearchClickListener(this));
		findViewById(R.id.right_btn).setOnClickListener(new VenueMainCreateClickListener(this));
		refreshView = (PullToRefreshListView) findViewById(R.id.ptrlv_venue_main);
		// Pull-down reloads from page 0, pull-up asks for the page at pageIndex.
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new VenueListAdapter(venues, this);
		refreshView.setAdapter(adapter);
		refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
				pageIndex = 0;
				loadVenueList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
				loadVenueList();
			}
		});
		refreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VenueItem venue = (VenueItem) parent.getItemAtPosition(position);
				// VenueId and VenueName are the keys the picture and order screens read;
				// ORDER_sportType is reset to "".
				mApplication.getPrefs().putString("VenueId", venue.getIid());
				mApplication.getPrefs().putString("VenueName", venue.getName());
				mApplication.getPrefs().putString("ORDER_address", venue.getAddress());
				mApplication.getPrefs().putString("ORDER_sportType", "");
				mApplication.getPrefs().putString("ORDER_name", venue.getName());
				ActivityLauncher.openVenueDetail(VenueMainActivity.this, "");
			}
		});
		String cache = FileUtils.readFile("venuemain.txt", this);
		if (StringUtils.isNotEmpty(cache)) {
			// The cache is shown only when it parses with a non-null item list, and it goes into
			// the same venues list the answer later replaces.
			ResVenuelist cached = JSONObject.parseObject(cache, ResVenuelist.class);
			if (cached != null && cached.getItems() != null) {
				venues.addAll(cached.getItems());
				adapter.notifyDataSetChanged();
			}
		}
		// pageIndex is still 0 here, so the answer clears the cached rows.
		loadVenueList();
	}

	/** Asks for page pageIndex of the venues matching keyword. */
	void loadVenueList() {
		// reqMap is shared, so it is cleared to keep keys from an earlier request out of this one.
		reqMap.clear();
		reqMap.put("sporttype", "0");
		reqMap.put("order", "0");
		reqMap.put("orderby", "0");
		reqMap.put("pagenum", String.valueOf(pageIndex));
		// igisx carries the latitude and igisy the longitude.
		reqMap.put("igisx", String.valueOf(AppContext.getLatitude()));
		reqMap.put("igisy", String.valueOf(AppContext.getLongitude()));
		reqMap.put("keyword", keyword);
		ApiRequests.sendMap(new VenueListLoadHandler(this), "venueslist", reqMap);
	}

	/** Page 0 replaces the list, later pages are added to it. */
	void showVenueList(ResVenuelist list) {
		// Page 0 clears the list first, so a pull-down after several pages starts over.
		if (pageIndex == 0) {
			venues.clear();
		}
		if (list.getItems() != null) {
			venues.addAll(list.getItems());
			// An empty page leaves pageIndex as it was, so the next pull-up asks for the same
			// page. For example, page 0 with ten items sets pageIndex to 1, and the next pull-up
			// asks for page 1.
			if (!list.getItems().isEmpty()) {
				pageIndex++;
			}
		}
		adapter.notifyDataSetChanged();
	}

	/** The keyword box above the list. */
	static class SearchBar {
		final EditText input;

		/**
		 * Wraps the keyword box so callers can read its text and close the keyboard.
		 */
		SearchBar(EditText input) {
			this.input = input;
		}

		String getSearchText() {
			return input.getText().toString();
		}

		void hideInput() {
			// Hides the soft keyboard through the box's window token.
			InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		}
	}
}
