/*
 * Lets the user pick a city from the list in the bundled cities.json asset. The JSON is parsed
 * once into cityData, then split into sections: an optional located-city section from the
 * "location" extra, a hot-cities section, and one section per letter. Each section is held as a
 * one-entry map and shown expanded in an ExpandableListView. Typing in the search box filters
 * cityData into a separate flat list, and leaving with back first blanks the stored selected-city
 * id and name.
 */
package com.valsavia.model.other;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.home.result.HomeSelectCityBean;
import com.valsavia.home.result.HomeSelectCityListBean;
import com.valsavia.model.other.adapter.CityExpandableAdapter;
import com.valsavia.model.other.adapter.CityAdapter;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.MyLetterListView;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectCityListActivity extends BaseActivity {

	private CustomActionBar topBar;
	CityExpandableAdapter cityGroupAdapter;
	MyLetterListView letterList;
	ExpandableListView expandableList;
	ListView searchResultList;
	private EditText searchInput;

	/**
	 * Sets the order of the letter sections. A city shows under a letter only if its sRegionalPy
	 * equals one of these strings exactly: "B" is shown, while "b" is indexed but never shown.
	 */
	private String[] letters = { "↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z", "#" };

	/**
	 * Each map holds a single key, the section title, which scrollToGroup reads as the first key.
	 * A map's list index equals its group position in the ExpandableListView.
	 */
	private List<HashMap<String, List<HomeSelectCityListBean>>> groups = new ArrayList<HashMap<String, List<HomeSelectCityListBean>>>();
	private HashMap<String, List<HomeSelectCityListBean>> pyIndex = new HashMap<String, List<HomeSelectCityListBean>>();
	/**
	 * The same list object is given to searchResultAdapter, so filterCities clears and refills it
	 * in place and never replaces it.
	 */
	private List<HomeSelectCityListBean> searchResults = new ArrayList<HomeSelectCityListBean>();
	CityAdapter searchResultAdapter;

	private HomeSelectCityBean cityData;
	private String location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);

		// Must run before loadCityData because groupCities reads location. bindViews must also
		// come first, since grouping writes to the adapter and to the list view.
		readLocationExtra();
		bindViews();
		bindListeners();

		loadCityData();

		bindSearch();
	}

	private void readLocationExtra() {
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			location = b.getString("location");
		}
	}

	private void bindViews() {
		topBar = (CustomActionBar) findViewById(R.id.topBar_select_city);
		expandableList = (ExpandableListView) findViewById(R.id.explv_select_city);
		letterList = (MyLetterListView) findViewById(R.id.letterView_select_city);
		searchResultList = (ListView) findViewById(R.id.lv_select_city);
		searchInput = (EditText) findViewById(R.id.edt_search_select_city);

		cityGroupAdapter = new CityExpandableAdapter(this);
		expandableList.setAdapter(cityGroupAdapter);
		searchResultAdapter = new CityAdapter(searchResults, this);
		searchResultList.setAdapter(searchResultAdapter);
	}

	private void bindListeners() {
		topBar.setTitleName("选择城市");
		topBar.setLeftButton(0, R.drawable.bg_status_left_goback, new BackClickListener2(this));
		topBar.setRightButton("完成", View.GONE, null);

		letterList.setOnTouchingLetterChangedListener(new LetterSelectListener(this));
		expandableList.setOnChildClickListener(new ExpandableChildClickListener(this));
		expandableList.setOnGroupClickListener(new ExpandableGroupClickListener(this));
	}

	private void loadCityData() {
		// The asset is read whole into one string and mapped onto HomeSelectCityBean by fastjson.
		cityData = JSONObject.parseObject(readAssetText("cities.json"), HomeSelectCityBean.class);
		groupCities(cityData.getTable());
	}

	private void bindSearch() {
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchResultList.setOnItemClickListener(new CityListItemClickListener(this));
	}

	protected void filterCities(String keyword) {
		// filter the data according to keyword
		String key = keyword.trim();
		// The key is trimmed, so an empty or all-blank entry matches every city: contains("") is
		// always true.
		searchResults.clear();
		for (HomeSelectCityListBean bean : cityData.getTable()) {
			if (bean.sRegionalName.contains(key)) {
				searchResults.add(bean);
			}
		}
		searchResultAdapter.notifyDataSetChanged();

	}

	/**
	 * Call this once: neither pyIndex nor groups is cleared here, so a second call would add every
	 * city and section again.
	 */
	protected void groupCities(List<HomeSelectCityListBean> cities) {
		List<HomeSelectCityListBean> hotCities = new ArrayList<HomeSelectCityListBean>();
		for (int i = 0; i < cities.size(); i++) {
			// create group for letter A-Z
			if (pyIndex.get(cities.get(i).sRegionalPy) == null) {
				pyIndex.put(cities.get(i).sRegionalPy, new ArrayList<HomeSelectCityListBean>());
			}
			
			// collect hot cities
			if ("热门城市".equals(cities.get(i).sRegionalType)) {
				// A hot city also stays in its letter section, so it can appear twice in the list.
				hotCities.add(cities.get(i));
			}
			
			List<HomeSelectCityListBean> cityTmp = pyIndex.get(cities.get(i).sRegionalPy);
			cityTmp.add(cities.get(i));
			pyIndex.put(cities.get(i).sRegionalPy, cityTmp);
		}
		
		// 构建位置grup
		List<HomeSelectCityListBean> locationGp =new ArrayList<HomeSelectCityListBean>();
		HashMap<String, List<HomeSelectCityListBean>> loctionGpMap = new HashMap<String,List<HomeSelectCityListBean>>();
		// The located section comes first and holds one bean built from the location text alone.
		if (location != null) {
			HomeSelectCityListBean city = new HomeSelectCityListBean("", "", location);
			locationGp.add(city);
			loctionGpMap.put("定位城市", locationGp);
			groups.add(loctionGpMap);
		}
		
		//build hot group
		if (!hotCities.isEmpty()) {
			HashMap<String, List<HomeSelectCityListBean>> hotGpMap = new HashMap<String, List<HomeSelectCityListBean>>();
			hotGpMap.put("热门城市", hotCities);
			groups.add(hotGpMap);
		}

		// build city group according to PinYin letter
		for (int i = 0; i < letters.length; i++) {
			// Letter sections follow in letters order, and only for letters that have cities. For
			// example, the groups run 定位城市, 热门城市, A, B and so on, with empty letters skipped.
			List<HomeSelectCityListBean> cityGp = pyIndex.get(letters[i]);
			if (cityGp != null && cityGp.size() > 0) {
				HashMap<String, List<HomeSelectCityListBean>> ltrGpMap = new HashMap<String, List<HomeSelectCityListBean>>();
				ltrGpMap.put(letters[i], cityGp);
				groups.add(ltrGpMap);
			}
		}

		cityGroupAdapter.setGroups(groups);

		// Every group is expanded so the list reads as one long sectioned list.
		for (int i = 0; i < groups.size(); i++) {
			expandableList.expandGroup(i);
		}
		
	}

	/**
	 * Scans for the first section whose title equals keyString. For example, "C" with sections
	 * 热门城市, A, C selects position 2; an unknown key leaves the list where it is.
	 */
	protected void scrollToGroup(String keyString) {
		for (int i = 0; i < groups.size(); i++) {
			String key = groups.get(i).keySet().iterator().next();
			if (key.equals(keyString)) {
				expandableList.setSelectedGroup(i);
				break;
			}
		}
	}

	/**
	 * Joins the asset's lines with no separator, so line breaks are dropped. An empty file gives
	 * "", and any failure while opening or reading gives null. The reader is closed in finally
	 * either way.
	 */
	public String readAssetText(String fileName) {
		String msg = "";
		String lineStr;
		BufferedReader bufReader = null;

		try {
			InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
			bufReader = new BufferedReader(inputReader);

			while ((lineStr = bufReader.readLine()) != null) {
				msg += lineStr;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg = null;
		} finally {
			if (bufReader != null) {
				try {
					bufReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return msg;
	}

	@Override
	public void onBackPressed() {
		
		// The stored selection is blanked before super.onBackPressed closes the screen.
		clearSelectedCity();
		
		super.onBackPressed();
		
	}
	
	/**
	 * clear the city selected from last time.
	 */
	final void clearSelectedCity() {
		// Both keys are set to empty strings rather than removed.
		mApplication.getPrefs().put("selectedCityId", "");
		mApplication.getPrefs().put("selectedCityName", "");
		
	}
}
