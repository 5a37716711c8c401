/*
 * Shows a city list loaded from the server for the device's latitude and longitude, with a second
 * list for the areas of a chosen city. CityAdapter precomputes where each first letter of the
 * cities' sort keys begins, filling letterIndex and sectionLetters for the city list. loadAreas
 * and loadAreaList both store the city id in preferences and request "arealist" through the shared
 * reqMap; only their response handlers differ. A letter overlay can be attached to the window by
 * showOverlay. It is removed in onStop and re-added in onResume once it has been created. Back
 * first hides the region panel if it is showing, then leaves normally.
 */
package com.valsavia.model.venue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.NetworkChecker;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.object1.AreaItem;
import com.valsavia.www.server.object1.City;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SelectCityActivity2 extends BaseActivity {

	private TextView overlayText;
	/**
	 * Maps an upper-case first letter to the first city position that starts with it; rebuilt each
	 * time a CityAdapter is constructed.
	 */
	private HashMap<String, Integer> letterIndex;

	private Handler handler = new Handler();

	/**
	 * Area rows reuse the city row layout but always hide the letter header; recycled rows are
	 * found through the ViewHolder stored in the tag.
	 */
	class AreaAdapter extends BaseAdapter {
		private Context context;
		private List<AreaItem> areas;

		public AreaAdapter(Context context, List<AreaItem> areas) {
			this.context = context;
			this.areas = areas;
		}

		@Override
		public int getCount() {
			return areas.size();
		}

		@Override
		public Object getItem(int position) {
			return areas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_select_city, null);
				// The background is set only when a row is inflated, because recycled rows already
				// carry it.
				convertView.findViewById(R.id.parent_relative)
						.setBackgroundColor(Color.parseColor("#f0efed"));
				holder.alphaView = (TextView) convertView
						.findViewById(R.id.alpha);
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			AreaItem area = areas.get(position);
			holder.nameView.setText(area.getName());
			holder.alphaView.setVisibility(View.GONE);
			return convertView;
		}
	}

	static int defaultType = 1;
	ListView cityList, areaList;
	AreaAdapter areaAdapter;
	CityAdapter cityAdapter;
	/**
	 * Same length as the city list, with a letter only at positions where a new first letter
	 * starts and null elsewhere.
	 */
	private String[] sectionLetters;
	private OverlayHider overlayHider;
	private WindowManager windowManager;
	private LayoutParams overlayParams;

	LinearLayout regionLayout, regionContent;

	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_selectcity2);
		// Defaults to 1 when the launching Intent has no "type" extra.
		type = getIntent().getIntExtra("type",
				1);
		NetworkChecker checker = new NetworkChecker(this);
		checker.checkNetwork();
		initViews();
		loadData();
	}

	private void loadData() {
		loadCityList();
	}

	private void initViews() {
		setTitle("城市选择");
		setLeftBtn(new SelectCityBackClickListener(this),
				R.drawable.bg_status_left_goback);
		cityList = (ListView) findViewById(R.id.mc_citylist);
		areaList = (ListView) findViewById(R.id.mc_arealist);
		overlayHider = new OverlayHider();
		regionLayout = (LinearLayout) findViewById(R.id.ll_region);
		regionContent = (LinearLayout) findViewById(R.id.ll_region_content);
	}

	public void loadCityList() {
		ApiRequests.cityList(new CityListResponseHandler(this),
				"" + AppContext.getLatitude(),
				"" + AppContext.getLongitude());
	}

	/**
	 * Saves the city id under "cityId" before requesting, so the choice persists even if the
	 * request fails.
	 */
	public void loadAreas(String id) {
		String cityId = id;
		mApplication.getPreferences().putString("cityId", cityId);
		AreaGridResponseHandler responseHandler = new AreaGridResponseHandler(this);
		// reqMap is shared, so it is cleared first to keep keys from an earlier request out of
		// this one.
		reqMap.clear();
		reqMap.put("cityid", cityId);
		ApiRequests.sendMap(responseHandler, "arealist",
				reqMap);
	}

	/**
	 * Each call inflates a new overlay view and adds it to the window. It is not touchable or
	 * focusable, so list scrolling underneath is unaffected; it starts invisible.
	 */
	final void showOverlay() {
		LayoutInflater inflator = LayoutInflater.from(this);
		overlayText = (TextView) inflator.inflate(R.layout.main_city_overlay,
				null);
		overlayText.setVisibility(View.INVISIBLE);
		overlayParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.TYPE_APPLICATION,
				LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// Adding the two gravity flags works here because their bits do not overlap, giving the
		// same value as combining them with a bitwise or.
		overlayParams.gravity = Gravity.TOP + Gravity.RIGHT;
		// 创建一个windowManager控制改悬浮view
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, overlayParams);
	}

	/**
	 * For sort keys "beijing", "baoding", "chengdu" the loop yields letterIndex B→0, C→2 and
	 * sectionLetters ["B", null, "C"].
	 */
	class CityAdapter extends BaseAdapter {
		private Context context;
		private List<City> cities;

		public CityAdapter(Context context, final List<City> cities) {
			this.context = context;
			this.cities = cities;
			// 预处理：在上一个城市与自己的首字母不同的时候，表示此index，建立hashmap
			letterIndex = new HashMap<String, Integer>();
			sectionLetters = new String[cities.size()];
			for (int i = 0; i < cities.size(); i++) {
				String currentLetter = firstLetter(cities.get(i).getSortKey());
				// Position 0 is compared with " ", so the first city is indexed unless its own key
				// starts with a space.
				String pre = i - 1 >= 0 ? firstLetter(cities.get(i - 1).getSortKey())
						: " ";
				if (!pre.equals(currentLetter)) {
					String k = firstLetter(cities.get(i).getSortKey());
					letterIndex.put(k, i);
					sectionLetters[i] = k;
				}
			}

		}

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every call inflates a fresh row and ignores convertView, so nothing is recycled in
			// this list.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_select_city, null);
			TextView alphaView = (TextView) convertView
					.findViewById(R.id.alpha);
			TextView nameView = (TextView) convertView.findViewById(R.id.name);

			City city = cities.get(position);
			nameView.setText(city.getName());
			// 首字母显示与否
			alphaView.setVisibility(View.GONE);
			// The header text depends on displayType "0", "1" or "2", but the header stays GONE on
			// every branch below.
			if ("0".equals(city.getDisplayType())) {
				alphaView.setText("其他城市");
			} else if ("1".equals(city.getDisplayType())) {
				alphaView.setText("gps定位城市");
			} else if ("2".equals(city.getDisplayType())) {
				alphaView.setText("热门城市");
			}
			String currentLetter = firstLetter(cities.get(position).getSortKey());
			String pre = position - 1 >= 0 ? firstLetter(cities.get(position - 1)
					.getSortKey()) : " ";
					if (!pre.equals(currentLetter)) {
						alphaView.setVisibility(View.GONE);
						if ("1".equals(city.getDisplayType())) {
							alphaView.setText("gps定位城市");
						} else if ("2"
								.equals(city.getDisplayType())) {
							alphaView.setText("热门城市");
						}
					} else {
						alphaView.setVisibility(View.GONE);
					}
					return convertView;
		}
	}

	private class OverlayHider implements Runnable {
		@Override
		public void run() {
			overlayText.setVisibility(View.GONE);
		}
	}

	public void bindListeners() {
		cityList.setOnItemClickListener(new CityItemClickListener(this));
		areaList.setOnItemClickListener(new CityListItemClickListener(this));
		regionLayout.setOnClickListener(new CityPanelHideClickListener(this));
	}

	/**
	 * Same request as loadAreas, but AreaListResponseHandler also receives the city id.
	 */
	protected void loadAreaList(String id) {
		String cityId = id;
		mApplication.getPreferences().putString("cityId", cityId);
		AreaListResponseHandler responseHandler = new AreaListResponseHandler(
				this, id);
		reqMap.clear();
		reqMap.put("cityid", cityId);
		ApiRequests.sendMap(responseHandler, "arealist",
				reqMap);
	}

	/**
	 * Returns "" for a null or empty key, else the first character upper-cased with Locale.US,
	 * e.g. "shanghai" gives "S".
	 */
	private String firstLetter(String param) {
		return (param == null || param.length() == 0) ? "" : param.substring(0,
				1).toUpperCase(Locale.US);
	}

	@Override
	protected void onStop() {
		// windowManager is set only by showOverlay, so the overlay is removed only if it was
		// added; onResume re-adds it after this.
		if(windowManager != null){
			windowManager.removeViewImmediate(overlayText);
		}
		super.onStop();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		// Re-adds the overlay only if it was created before and is currently detached, so the
		// first resume adds nothing.
		if (overlayText != null && overlayText.getParent() == null) {
			showOverlay();
		}
		super.onResume();
	}

	private class ViewHolder{
		TextView alphaView;
		TextView nameView;
	}

	@Override
	public void onBackPressed() {
		// While the region panel is visible, back plays the exit animation and hides it instead of
		// closing the screen.
		if (regionLayout.isShown()) {
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.act_anim_out);
			regionLayout.startAnimation(animation);
			regionLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
