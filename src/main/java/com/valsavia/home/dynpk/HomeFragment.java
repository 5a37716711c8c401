/*
 * Builds the home screen and keeps it current. Views are found and wired once per created view.
 * Each resume rebuilds the banner holder, draws the cached banner JSON at once, and then fetches a
 * fresh banner list and the message counts. The banner JSON is cached in the "valsavia_data"
 * store, and a response equal to the cache is skipped, so images redraw only on change. Location
 * arrives through the static BaseActivity.homeCallBack registered in onViewCreated, while the city
 * and the message dots live in the app's preferences and NewsReceiver's static fields.
 */
package com.valsavia.home.dynpk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.base.CacheStore;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.activity.moudle.index.BannerItem;
import com.valsavia.activity.moudle.index.BannerResult;
import com.valsavia.home.HomeActivity;
import com.valsavia.home.NewsReceiver;
import com.valsavia.home.result.HomeNewsCountResult;
import com.valsavia.model.ballwill.friends.BallFriendsMainActivity;
import com.valsavia.model.coach.CoachMainActivity;
import com.valsavia.model.other.SelectCityListActivity;
import com.valsavia.model.venue.VenueMainActivity;
import com.valsavia.module.ballwill.BallWillMainActivity;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.DensityUtil;
import com.valsavia.utils.StringUtils;
import com.valsavia.utils.UIUtils;
import com.valsavia.widget.HomePicHolder;
import com.valsavia.widget.ScollerBanner;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.main.BaseFragment;
import com.valsavia.www.main.RefreshLocationCallBack;
import com.valsavia.www.server.click.ClickDebouncer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
	private LinearLayout llHome;
	private RelativeLayout rlTopBar;
	private TextView tvCity;
	private TextView tvSearch;
	private LinearLayout llBanner;
	private LinearLayout llVenue;
	private LinearLayout llCoach;
	private LinearLayout llBallwill;
	private RelativeLayout llBallFriend;
	private ImageView imgNews;
	private BannerResult result;
	private ScollerBanner mBanner;
	/**
	 * Replaced by a new instance on every onResume through setViewHeight, so onPause stops the one
	 * created by the latest resume.
	 */
	private HomePicHolder homePicHolder;
	/**
	 * The host activity, set lazily in onCreateView, onViewCreated and onResume; the cast throws
	 * ClassCastException if the host is not a HomeActivity.
	 */
	private HomeActivity context;

	// 引入显示消息的图片
	private ImageView imgvNewNews;

	private ImageView imgvNewFriend;
	private LinearLayout llPartView;
	private String locationCity;

    private HomeNewsCountResult countResult;

	public static HomeFragment newInstance() {
		return new HomeFragment();
	}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		if (context == null) {
			context = (HomeActivity) getActivity();
		}
    	View view = inflater.inflate(R.layout.home_frame_layout, container, false);
    	
    	
        // Views must be found before initUI, which sizes llPartView and attaches the click
        // handlers.
        findViewByIds(view);
        
		initUI();
        return view;
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (context == null) {
			context = (HomeActivity) getActivity();
		}
		getCityInfo();
	}

	@Override
	public void onPause() {
		// homePicHolder is non-null here, because onResume, which creates it, always runs before
		// onPause.
		homePicHolder.stop();
		super.onPause();
	}

	private void findViewByIds(View view) {
		rlTopBar = (RelativeLayout) view.findViewById(R.id.topBar);
		llHome = (LinearLayout) view.findViewById(R.id.ll_home);
		tvCity = (TextView) view.findViewById(R.id.city_textview);
		tvSearch = (TextView) view.findViewById(R.id.tv_search_home_main);
		llBanner = (LinearLayout) view.findViewById(R.id.ll_banner_home_main);
		llVenue = (LinearLayout) view.findViewById(R.id.ll_venue_home_main);
		llCoach = (LinearLayout) view.findViewById(R.id.ll_coach_home_main);
		llBallwill = (LinearLayout) view
				.findViewById(R.id.ll_ballwill_home_main);
		llBallFriend = (RelativeLayout) view
				.findViewById(R.id.ll_ballfriend_home_main);
		imgNews = (ImageView) view.findViewById(R.id.img_news_home_main);
		imgvNewNews = (ImageView) view.findViewById(R.id.img_new_news);
		imgvNewFriend = (ImageView) view.findViewById(R.id.imgv_new_chat);
		llPartView = (LinearLayout) view.findViewById(R.id.ll_part_view_home);
	}

	private void initUI() {
		// 屏幕高度减去顶部区域和广告的高度
		android.view.ViewGroup.LayoutParams lp = llPartView.getLayoutParams();
		// The part view gets what remains after 130dp and the banner height that setViewHeight
		// uses. The cast happens before the integer division. For example, with getScreenData
		// giving 1920 for argument 1 and 1080 for argument 0 at density 3, the height is 1920 -
		// 390 - 1080/8*3 = 1920 - 390 - 405 = 1125.
		lp.height = (int) UIUtils.getScreenData(getActivity(), 1)
				- DensityUtil.dip2px(getActivity(), 130)-
		((int) UIUtils.getScreenData(getActivity(), 0)/8*3);
		llPartView.requestLayout();
		tvCity.setOnClickListener(this);
		tvSearch.setOnClickListener(this);
		llVenue.setOnClickListener(this);
		llCoach.setOnClickListener(this);
		llBallwill.setOnClickListener(this);
		llBallFriend.setOnClickListener(this);
		imgNews.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		if (context == null) {
			context = (HomeActivity) getActivity();
		}
		// initBanner must come before loadBannerData because it creates the homePicHolder that the
		// response redraws and first draws the cached banner.
		initBanner();
		loadBannerData();
		
		// updateNewsDot may hide the news dot, and the asynchronous count request started next can
		// show it again when messageqty is above zero.
		updateNewsDot();
		loadNewsInfo();
		super.onResume();
	}

	private void initBanner() {
		setViewHeight();
		// setViewHeight has already drawn any cached banner, so the one-entry placeholder is used
		// only when nothing was drawn.
		if (homePicHolder.getDataSum() < 1) {
			homePicHolder.refreshView(getNewsBannerDefaultMapList());
		}
	}

	/**
	 * Requests the banner list with the stored iuserid and tokenkey, both empty when absent. Only
	 * a 200 response with valid content is used; failures go to the base handler alone.
	 */
	private void loadBannerData() {
		// 请求Banner
		ApiRequests.bannerList(new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Deprecated
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				if (statusCode == HttpURLConnection.HTTP_OK
						&& StringUtils.isValid(content)) {

					CacheStore sharedPreferencesUtil = new CacheStore(
							context.mApplication,
							"valsavia_data");

					// 如果获取的数据和本地的一致,那么不刷新图片
					String lastData = sharedPreferencesUtil.getString(
							"BannerResult", "");
					// Equal content means the banner already drawn from the cache by setViewHeight
					// is current, so parsing and redrawing are skipped.
					if (lastData.equals(content)) {
						return;
					}
					// Written before parsing, so the next resume draws this content from the cache
					// straight away.
					sharedPreferencesUtil.putString("BannerResult", content);

					// 将数据解析
					getDataFormJson(content);

				}
			}

			@Deprecated
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

		}, 0, context.mApplication.getPrefs().getString("iuserid", ""),
				context.mApplication.getPrefs().getString("tokenkey", ""));
	}

	private void getDataFormJson(String jsonStr) {
		BannerResult result = JSON.parseObject(jsonStr, BannerResult.class);
		// Always passes isAdd false, so result is replaced rather than extended.
		refreshDataAndView(result,false);
	}

	/**
	 * Fetches the unread message quantities with the stored credentials; the response drives the
	 * news dot, NewsReceiver.newsType and the venue count text.
	 */
	private void loadNewsInfo() {
		 // 获取首页数据
        AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Deprecated
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Log.i("请求主页面数据", "结果-------" + content);
                if (statusCode == HttpURLConnection.HTTP_OK && StringUtils.isValid(content)) {
                    countResult = JSON.parseObject(content, HomeNewsCountResult.class);
                    refreshNewTipDataAndView(countResult);
                }
            }

            @Deprecated
            @Override
            public void onFailure(int statusCode, Throwable error, String content) {
                super.onFailure(statusCode, error, content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        };

        String iuserId = context.mApplication.getPrefs()
				.getString("iuserid", "");
		String tokeyKey = context.mApplication.getPrefs()
				.getString("tokenkey", "");
        ApiRequests.getMessageQty(listener , iuserId, tokeyKey);
	}

	/**
	 * 刷新banner数据
	 * 
	 * @param newResult
	 */
	protected void refreshDataAndView(BannerResult newResult, boolean isAdd) {
		// Appends only when isAdd is true and a previous result exists; otherwise result is
		// replaced. The holder is redrawn from newResult.items alone, whatever was appended.
		if (result != null && isAdd) {
			if (isAdd) {
				result.items.addAll(newResult.items);
			}
		} else {
			result = newResult;
		}
		homePicHolder.refreshView(getNewsBannerMapList(newResult.items));
	}

	// 将获取的资讯解析成图片信息
	private List<HashMap<String, String>> getNewsBannerMapList(
			List<BannerItem> banner) {
		List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		// A null or empty list falls back to the one-entry placeholder. Items whose position is
		// not "banner" are skipped, so a list with no banner items yields an empty list, not the
		// placeholder.
		if (banner == null || banner.size() <= 0) {
			result = getNewsBannerDefaultMapList();
			return result;
		}

		for (BannerItem bean : banner) {
			if (bean.position == null || !bean.position.equals("banner")) {
				continue;
			}
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("image", bean.simageurl);
			map.put("title", bean.describe);
			map.put("iid", bean.iid + "");
			map.put("url", bean.url);
			map.put("logo", bean.sharelogofile);
			result.add(map);
		}

		return result;
	}

	// 将默认的图片信息保存在一个list中
	private List<HashMap<String, String>> getNewsBannerDefaultMapList() {
		// One entry with all five keys empty, so the holder has a page to show before any data
		// arrives.
		List<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("title", "");
		map.put("image", "");
		map.put("iid", "");
		map.put("logo","");
		map.put("url", "");
		result.add(map);
		return result;
	}

	/**
	 * 刷新提示信息
	 * 
	 * @param countData
	 */
	protected void refreshNewTipDataAndView(HomeNewsCountResult countData) {
		// A positive messageqty shows the dot. The system check runs second, so when both club and
		// system counts differ from "0", newsType ends as the system label; a null count also
		// differs from "0".
		if (countData.messageqty > 0) {
			imgvNewNews.setVisibility(View.VISIBLE);

			if (!"0".equals(countData.clubmessageqty)) {
				NewsReceiver.newsType = "球会消息";
			}
			if (!"0".equals(countData.sysmessageqty)) {
				NewsReceiver.newsType = "系统消息";
			}
		}
		TextView tvVenue = (TextView) llVenue.findViewById(R.id.tv_venue_home_main);
		tvVenue.setText("场馆 [" + countData.venuesqty + "家]");
	}
	
	
	/**
	 * 加载未读消息
	 */
	public void updateNewsDot() {
		String iuserId = context.mApplication.getPrefs().getString("iuserid", "");
		// Nothing changes for a logged-out user, whose iuserid reads as empty.
		if (!"".equals(iuserId)) {
			String noReadCount = context.serverDBImpl.getUnreadCount(iuserId);
			// The friend dot is only shown here, never hidden; a logged-in tap on the friend entry
			// hides it.
			if (noReadCount != null && !"0".equals(noReadCount)) {
				imgvNewFriend.setVisibility(View.VISIBLE);
			}
			//有新的系统消息
			if (NewsReceiver.newsArrived) {
				// newsArrived is cleared after showing, so a later resume hides the dot unless
				// another arrival sets the flag again.
				imgvNewNews.setVisibility(View.VISIBLE);
				//只提示一次
				NewsReceiver.newsArrived = false;
			} else {
				imgvNewNews.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置广告的高和宽
	 */
	private void setViewHeight() {
		// 设置广告的高度 宽高比 8:3
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) UIUtils.getScreenData(getActivity(), 0) / 8 * 3);
		// The banner is 3/8 of getScreenData(…, 0), truncated by the integer division first, e.g.
		// 1080/8*3 = 405. This is the same term initUI subtracts.
		llBanner.setLayoutParams(params);

		// A new holder is made each time and llBanner is emptied before adding its view, so
		// repeated resumes do not stack banners.
		homePicHolder = new HomePicHolder(context);
		llBanner.removeAllViews();
		llBanner.addView(homePicHolder.getView());

		CacheStore sharedPreferencesUtil = new CacheStore(
				context.mApplication, "valsavia_data");
		String lastData = sharedPreferencesUtil.getString("BannerResult", "");
		if (lastData != null && !"".equals(lastData)) {
			getDataFormJson(lastData);
		}
	}
	
	private void getCityInfo() {
		if (context != null) {
			// The last known city is shown at once; the location request then updates it through
			// homeCallBack.
			if (AppContext.currentCity != null) {
				tvCity.setText(AppContext.currentCity);
			}
			context.mApplication.requestLocation();
			BaseActivity.homeCallBack = new RefreshLocationCallBack() {
				
				@Override
				public void onRefresh(String text) {
					// AppLocationListener sends null on a failed fix, so the shown city and the
					// stored values stay as they were.
					if (text != null) {
						locationCity = text;
						
						tvCity.setText(text);
						context.mApplication
								.getPrefs().putString(
										"locationCity", text);
						// A located city clears curCityId, which refreshSelectedCity sets from the
						// chosen city.
						context.mApplication.getPrefs().putString(
								"curCityId", "");
					}
				}
			};
		}
	}
	
	/**
	 * 选定城市
	 */
	public void refreshSelectedCity() {
		// Shows selectedCityName and copies selectedCityId into curCityId; both read as empty when
		// absent.
		tvCity.setText(((HomeActivity) getActivity()).mApplication.getPrefs()
				.getString("selectedCityName",""));
		String cityId = ((HomeActivity) getActivity()).mApplication.getPrefs()
				.getString("selectedCityId",""); 
		((HomeActivity) getActivity()).mApplication.getPrefs().putString(
				"curCityId", cityId);
	}
	
	
	@Override
	public void onClick(View v) {
		// Taps that ClickDebouncer reports as repeats for the same view id are dropped before any
		// routing.
		if (ClickDebouncer.isRepeatClick(v.getId())) {
			return;
		}
		
		switch (v.getId()) {
		// 城市选择
		case R.id.city_textview:
			// 获取城市信息 跳转到城市选择
			Intent intent = new Intent(this.getActivity(),
					SelectCityListActivity.class);
			Bundle cityBundle = new Bundle();
			cityBundle.putString("location", context.mApplication.getPrefs()
					.getString("locationCity", ""));
			intent.putExtras(cityBundle);
			// Started from the host activity with request code 1009, so the result is delivered to
			// HomeActivity's onActivityResult, not to this fragment's.
			context.startActivityForResult(intent,
					1009);
			break;

		// 搜索
		case R.id.tv_search_home_main:
			ActivityLauncher.openHomeSearch(this.getActivity());
			break;

		// 消息
		case R.id.img_news_home_main:
			// A logged-out user is sent to login and the dot stays visible.
			if (!needLogin()) {
				imgvNewNews.setVisibility(View.GONE);
				
				ActivityLauncher.openNewsInfo(this.getActivity());
			}
			
			break;

		// 约球
		case R.id.ll_ballwill_home_main:
			ActivityLauncher.openActivity(this.getActivity(), BallWillMainActivity.class);
			break;

		// 教练
		case R.id.ll_coach_home_main:
			ActivityLauncher.openActivity(this.getActivity(), CoachMainActivity.class);
			break;
		// 场馆
		case R.id.ll_venue_home_main:
			ActivityLauncher.openActivity(this.getActivity(), VenueMainActivity.class);
			break;

		// 球友
		case R.id.ll_ballfriend_home_main:
			if (!needLogin()) {
				imgvNewFriend.setVisibility(View.GONE);
				
				ActivityLauncher.openActivity(this.getActivity(), BallFriendsMainActivity.class);
			}
			
			break;
		}
	}

	/**
	 * 从Assets中读取文本
	 */
	public String getFromAssets(String fileName) {
		// Joins the lines without separators, so "a\nb" becomes "ab". Any exception, such as a
		// missing asset, yields null, and the reader is closed in either case.
		BufferedReader bufReader = null;
		try {
			InputStreamReader inputReader = new InputStreamReader(getResources()
					.getAssets().open(fileName));
			bufReader = new BufferedReader(inputReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			return Result;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufReader != null) {
				try {
					bufReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 设置消息已读
	 */
	public void setNewsRead() {
		NewsReceiver.newsArrived = false;
		imgvNewNews.setVisibility(View.GONE);
	}

	public boolean needLogin() {
		boolean ret = false;
		String iuserId = ((HomeActivity)getActivity()).mApplication.getPrefs()
				.getString("iuserid", "");
		String tokeyKey = ((HomeActivity)getActivity()).mApplication.getPrefs()
				.getString("tokenkey", "");
		// Either an empty iuserid or an empty tokenkey counts as logged out and opens the login
		// screen as a side effect before returning true.
		if ("".equals(iuserId) || "".equals(tokeyKey)) {
			ret = true;
			((HomeActivity)getActivity()).goToLogin();
		}
		return ret;
	}
}
