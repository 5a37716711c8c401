/*
 * Shows a list of cities fetched from the server for the current location, and a second list of
 * areas once a city is picked. onCreate reads the "type" extra and binds the views, then sets up
 * the top bar, whose last step starts the city request, so the views must be bound before that.
 * CityAdapter renders either level from a list of beans. A non-touchable TextView can be laid over
 * the window through WindowManager: onStop removes it, and onResume adds a new one if one existed
 * and is now detached.
 */
package com.valsavia.model.other;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.common.base.CacheStore;
import com.umeng.analytics.MobclickAgent;
import com.valsavia.beans.CityAndAreaBean;
import com.valsavia.beans.ProvinceAndCityBean;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;

import java.util.HashMap;
import java.util.List;

/**
 * Two-level picker. Tapping a city stores its id in the "valsavia_setting" cache under "SelLocalID",
 * then requests that city's areas.
 */
public class SelectCityActivity extends BaseActivity {

	/**
	 * Reallocated to the list's size by every CityAdapter constructor; nothing in this class fills
	 * it.
	 */
	private String[] cityNames;
	private TextView overlayView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams overlayParams;
	private Handler handler = new Handler();

	/**
	 * Replaced with an empty map by every CityAdapter constructor, so building a second adapter
	 * discards the map the first one left.
	 */
	private HashMap<String, Integer> cityIdMap;

	private CustomActionBar topBar;

	LinearLayout regionPanel, regionContent;
	ListView cityList, areaList;

	/**
	 * Both fields hold the inner CityAdapter, not the adapter-package class of the same name.
	 */
	SelectCityActivity.CityAdapter cityAdapter, areaAdapter;

	private int locationType;
	private static int pickType = 1;
	private OverlayHider hideTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_selectcity);

		// Defaults to 1 when the intent carries no "type" extra.
		locationType = getIntent().getIntExtra("type", 1);

		bindViews();
		setupTopBar();
	}

	private void setupTopBar() {
		topBar.setTitleName("城市选择");
		topBar.setLeftButton(0, R.drawable.bg_status_left_goback, new BackClickListener(this));
		topBar.setRightButton("", View.GONE, null);
		topBar.setRightImgButton(0, View.GONE, null);
		loadCities();
	}

	
	private void bindViews() {
		topBar = (CustomActionBar) findViewById(R.id.topBar);

		cityList = (ListView) findViewById(R.id.mc_citylist);
		areaList = (ListView) findViewById(R.id.mc_arealist);

		hideTask = new OverlayHider();

		regionPanel = (LinearLayout) findViewById(R.id.ll_region);
		regionContent = (LinearLayout) findViewById(R.id.ll_region_content);
	}

	public void loadCities() {
		// Sends the current latitude and longitude from AppContext as strings; the handler is
		// given this activity so it can act on the reply.
		ApiRequests.cityList(new ProvinceListHandler(this), "" + AppContext.getLatitude(), "" + AppContext.getLongitude());
	}

	public void saveSelectedCity(String pickedCityId) {
		CacheStore prefCache = new CacheStore(getApplicationContext(), "valsavia_setting");
		prefCache.put("SelLocalID", pickedCityId);

		// The area request starts right after the id is cached, and its handler receives the same
		// id.
		ApiRequests.areaList(new CityListHandler(this, pickedCityId), pickedCityId);
	}

	final void showOverlay() {
		overlayView = (TextView) LayoutInflater.from(this).inflate(R.layout.main_city_overlay, null);
		overlayView.setVisibility(View.INVISIBLE);

		// The overlay is neither focusable nor touchable, so it never takes key input or touches
		// from the lists under it.
		overlayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | 
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
		// Pins the overlay to the top right corner of the window.
		overlayParams.gravity = Gravity.TOP | Gravity.RIGHT;

		// "window" is the value of Context.WINDOW_SERVICE.
		windowManager = (WindowManager) getSystemService("window");
		windowManager.addView(overlayView, overlayParams);
	}

	public void bindListeners() {

		cityList.setOnItemClickListener(new ProvinceItemClickListener(this));

		areaList.setOnItemClickListener(new CityItemClickListener(this));

		regionPanel.setOnClickListener(new PanelCloseClickListener(this));
	}

	@Override
	protected void onStop() {
		// windowManager is set only by showOverlay, so this removes the overlay only when one was
		// added.
		if (windowManager != null) {
			windowManager.removeViewImmediate(overlayView);
		}
		super.onStop();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);

		// Runs only when an overlay was built earlier and is now detached, as after onStop.
		// showOverlay then inflates and adds a new view.
		if (overlayView != null && overlayView.getParent() == null) {
			showOverlay();
		}

		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open region panel with the out animation and stays on this screen;
		// only when the panel is hidden does it leave.
		if (regionPanel.isShown()) {
			Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.act_anim_out);
			regionPanel.startAnimation(outAnimation);
			regionPanel.setVisibility(View.GONE);

		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	
	/**
	 * Adapter over a list of beans; its constructor also resets the outer cityIdMap and cityNames.
	 */
	class CityAdapter extends BaseAdapter {

		private List<Object> mList;
		private Context mContext;

		public CityAdapter(Context context, List<Object> list) {
			mContext = context;
			mList = list;
			cityIdMap = new HashMap<String, Integer>();
			cityNames = new String[list.size()];
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a new row on every call and ignores convertView.
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_city, null);

			TextView alpha = (TextView) view.findViewById(R.id.alpha);
			TextView city = (TextView) view.findViewById(R.id.name);

			Object obj = mList.get(position);

			// ProvinceAndCityBean rows show cityname and CityAndAreaBean rows show areaname, both
			// with the letter label hidden. Any other object keeps the layout's own text.
			if (obj instanceof ProvinceAndCityBean) {

				city.setText(((ProvinceAndCityBean) obj).cityname);
				alpha.setVisibility(View.GONE);
			}

			else if (obj instanceof CityAndAreaBean) {
				city.setText(((CityAndAreaBean) obj).areaname);
				alpha.setVisibility(View.GONE);
			}
			return view;
		}
	}

	/**
	 * Runnable that hides the overlay; the hideTask field holds the only instance.
	 */
	private class OverlayHider implements Runnable {

		@Override
		public void run() {
			overlayView.setVisibility(View.GONE);
		}
	}
}
