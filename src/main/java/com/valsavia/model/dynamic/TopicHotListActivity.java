/*
 * Shows a hot-topics screen in a pull-to-refresh list, with a looping banner pager and up to three
 * hot topic links in the list header above paged dynamics and PKs. loadHotData sends the request
 * with a response handler built on this activity. showHotData merges hotData into the items the
 * adapter displays and rebuilds the banner and topic links only for page 0. With two or more
 * banners the pages are padded with a copy of the last banner in front and of the first at the
 * end. onPageSelected maps pages to dots, scrollToNextPage jumps from a copy to its real page, and
 * a repeating Timer task runs while the activity is resumed.
 */
package com.valsavia.model.dynamic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.activity.moudle.index.BannerResult;
import com.valsavia.banner.BannerFragment;
import com.valsavia.model.dynamic.adapter.DynamicPkListAdapter;
import com.valsavia.model.dynamic.result.DynamicPkListBean;
import com.valsavia.model.dynamic.result.TopicHotBean;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 热门话题列表界面
 * 
 */
public class TopicHotListActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	
	private CustomActionBar actionBar;	// 标题栏

	PullToRefreshListView listView;
	private View headerView;
	private ViewPager bannerPager;
	private LinearLayout dotsLayout;

	private TextView firstTopic;
	private TextView secondTopic;
	private TextView thirdTopic;
	private TextView moreTopic;

	private DynamicPkListAdapter adapter;
	/**
	 * Shared with the adapter; showHotData clears and appends in place.
	 */
	private List<DynamicPkListBean> items;

	TopicHotBean hotData;;

	private BannerPagerAdapter bannerAdapter;

	private Timer timer;
	private TimerTask timerTask;
	/**
	 * True while an auto-scroll timer is running; onPageScrollStateChanged uses it to decide
	 * whether to stop or restart auto-scroll.
	 */
	private boolean scrolling;
	/**
	 * True between onResume and onPause, so setupBanner restarts auto-scroll only while the screen
	 * is in front.
	 */
	private boolean resumed;

	/**
	 * Banner pages, including the two wrap-around copies when there are two or more banners;
	 * replaced on each buildBannerFragments call.
	 */
	private List<Fragment> fragments;

	private int pageIndex = 0;

	/**
	 * Current pager position, starting on 1, which is the first real banner when copies are
	 * present.
	 */
	int currentPage = 1;

	private List<BannerResult> banners = new ArrayList<BannerResult>();

	private ImageView[] dots = null;

	private int clickedPosition = -1;

	/**
	 * Index into dots of the highlighted dot, derived from currentPage.
	 */
	private int selectedDot = 0;
	int pageSize = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_hot);
		bindViews();
		setupViews();

		loadHotData();
	}

	private void bindViews() {
		actionBar = (CustomActionBar) this.findViewById(R.id.bar_topic_hot);
		listView = (PullToRefreshListView) this.findViewById(R.id.ptrlv_topic_hot);
		headerView = LayoutInflater.from(this).inflate(R.layout.layout_topic_hot_head, null);
		bannerPager = (ViewPager) headerView.findViewById(R.id.viewpager_topic_hot);
		dotsLayout = (LinearLayout) headerView.findViewById(R.id.ll_dot_topic_hot);
		firstTopic = (TextView) headerView.findViewById(R.id.tv_first_hot_topic);
		secondTopic = (TextView) headerView.findViewById(R.id.tv_second_hot_topic);

		thirdTopic = (TextView) headerView.findViewById(R.id.tv_third_hot_topic);
		moreTopic = (TextView) headerView.findViewById(R.id.tv_more_hot_topic);
	}

	private void setupViews() {
		actionBar.setTitleName("热门话题");
		actionBar.setRightButton("创建球会", View.GONE, null);
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new TopicHotListBackClick(this));
		actionBar.setRightImgButton(R.drawable.icon_share_logo, View.GONE, null);
		adjustBannerHeight();
		// The header is added before setAdapter, which older ListView versions require.
		listView.getRefreshableView().addHeaderView(headerView);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);

		items = new ArrayList<DynamicPkListBean>();
		adapter = new DynamicPkListAdapter(this, items, handler, null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// Built here with no banners yet, giving one empty page and hidden dots; no pager adapter
		// exists until setupBanner runs.
		buildBannerFragments();
	}

	private void loadHotData() {
		// Sends the user id and token from preferences, empty when absent, with the current page
		// index as a string.
		ApiRequests.topicHot(new TopicHotListResponseHandler(this),
				mApplication.getPrefs().getString("iuserid", ""),
				mApplication.getPrefs().getString("tokenkey", ""), String.valueOf(pageIndex), "4", "");
	}

	protected void showHotData() {
		// Page 0 replaces the list and rebuilds the banner and topic links; later pages only
		// append dynitems.
		if (pageIndex == 0) {
			items.clear();
			setupBanner();
			bindHotTopics();
		}

		items.addAll(hotData.getDynitems());
		adapter.notifyDataSetChanged();
	}

	private void bindHotTopics() {
		List<TopicListBeanItems> hottopics = hotData.getHottopics();
		// Only the first three hot topics are shown, numbered 1 to 3; extra topics are ignored,
		// and with fewer than three the remaining text views keep their old text.
		for (int i = 0; i < hottopics.size(); i++) {
			switch (i) {
			case 0:
				firstTopic.setText(String.format("1.%s", hottopics.get(0).getStopic()));
				firstTopic.setOnClickListener(new TopicHotListFirstTopicClick(this, hottopics));
				break;
			case 1:
				secondTopic.setText(String.format("2.%s", hottopics.get(1).getStopic()));
				secondTopic.setOnClickListener(new TopicHotListSecondTopicClick(this, hottopics));
				break;
			case 2:
				thirdTopic.setText(String.format("3.%s", hottopics.get(2).getStopic()));
				thirdTopic.setOnClickListener(new TopicHotListThirdTopicClick(this, hottopics));
				break;
			}
		}

		moreTopic.setOnClickListener(new TopicHotListPublishClick(this));
	}

	private void setupBanner() {
		// The timer is stopped first so no scroll runs against a pager whose adapter is being
		// swapped.
		stopAutoScroll();

		// FragmentPagerAdapter finds a page's fragment by a tag made from the pager id and the
		// position, so the old banner pages are removed before a new adapter would reuse them.
		if (bannerAdapter != null) {
			bannerPager.setAdapter(null);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			for (Fragment fragment : fragments)
				transaction.remove(fragment);
			// commitAllowingStateLoss does not throw if state was already saved, and
			// executePendingTransactions applies the removal before the new adapter is set.
			transaction.commitAllowingStateLoss();
			getSupportFragmentManager().executePendingTransactions();
		}

		banners = hotData.getBanneritems();
		buildBannerFragments();

		bannerAdapter = new BannerPagerAdapter(getSupportFragmentManager(), fragments);
		bannerPager.setAdapter(bannerAdapter);
		bannerPager.setOnPageChangeListener(this);

		if (resumed)
			startAutoScroll();
	}

	private void adjustBannerHeight() {
		LayoutParams params = bannerPager.getLayoutParams();
		// The height is 3/8 of the screen width with integer division: a width of 1080 gives 1080
		// / 8 = 135, times 3 = 405 pixels.
		params.height = screenWidth / 8 * 3;
		bannerPager.requestLayout();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex = 0;
		loadHotData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex++;
		loadHotData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// Two header rows come before the data, one of them headerView, so two is subtracted to
		// index items.
		clickedPosition = position - 2;
		if ("0".equals(adapter.getPkItem(clickedPosition - 0).getItype())) {// 动态
			bundle.putString("idynamicid", adapter.getPkItem(clickedPosition - 0).getId());
			ActivityLauncher.openDynamicDetails(this, bundle, 1016);
		} else {
			bundle.putString("ipkId", adapter.getPkItem(clickedPosition - 0).getId());
			ActivityLauncher.openPkDetails(this, bundle, 1015);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Idle with no timer running means a manual swipe has ended, so any copy page is snapped
		// off and auto-scroll restarts. A drag that starts while the timer runs stops it.
		if (state == ViewPager.SCROLL_STATE_IDLE && !scrolling) {
			scrollToNextPage();
			startAutoScroll();
		} else if (state == ViewPager.SCROLL_STATE_DRAGGING && scrolling) {
			stopAutoScroll();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;

		// 首尾两页是循环用的副本，圆点下标需要换算
		if (fragments.size() > 1) {
			// With 3 banners there are 5 pages: page 0, the copy of the last, lights dot 2; page
			// 4, the copy of the first, lights dot 0; page 2 lights dot 1.
			if (currentPage == 0)
				selectedDot = fragments.size() - 3;
			else if (currentPage == (fragments.size() - 1)) {
				selectedDot = 0;
			} else
				selectedDot = currentPage - 1;
		} else {
			selectedDot = 0;
		}

		for (int i = 0; i < dots.length; i++) {
			if (selectedDot == i)
				dots[i].setBackgroundResource(R.drawable.home_dot_02);
			else
				dots[i].setBackgroundResource(R.drawable.home_dot_01);
		}
	}

	private void startAutoScroll() {
		scrolling = true;
		timer = new Timer();
		timerTask = new TopicHotListTimerTask(this);
		// First run after 2 seconds, then every 5 seconds; each call creates a new Timer and
		// stores it in timer.
		timer.schedule(timerTask, 2000, 5000);
	}

	private void stopAutoScroll() {
		scrolling = false;

		// timer is null until the first startAutoScroll.
		if (timer != null)
			timer.cancel();
	}

	final void scrollToNextPage() {
		// Moves from a copy page to the real page it duplicates: page 0 goes to banners.size(),
		// the real last banner, and the last page goes to 1. With 3 banners, page 0 becomes 3 and
		// page 4 becomes 1, and other pages stay put.
		if (currentPage == 0) {
			currentPage = banners.size() > 1 ? banners.size() : 0;
		} else {
			if (currentPage == fragments.size() - 1) {
				if (currentPage != 0)
					currentPage = 1;
			}
		}

		// false skips the animation, so the jump between two identical pages is not seen.
		bannerPager.setCurrentItem(currentPage, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		// Any copy page is snapped off before the timer restarts.
		scrollToNextPage();
		startAutoScroll();
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		stopAutoScroll();
	}

	private void buildBannerFragments() {
		fragments = new ArrayList<Fragment>();

		// No banners give a single empty page and one banner a single page without copies. With n
		// of two or more there are n + 2 pages, with the last banner first and the first banner
		// last.
		if (banners == null || banners.isEmpty()) {
			fragments.add(new BannerFragment("", this, "", ""));
		} else if (banners.size() == 1) {
			fragments.add(new BannerFragment(banners.get(0).sbannerurl, this, banners.get(0).slinkurl,
					banners.get(0).sharelogofile));
		} else {
			fragments.add(new BannerFragment(banners.get(banners.size() - 1).sbannerurl, this, banners
					.get(banners.size() - 1).slinkurl, banners.get(banners.size() - 1).sharelogofile));

			for (BannerResult banner : banners) {
				fragments.add(new BannerFragment(banner.sbannerurl, this, banner.slinkurl,
						banner.sharelogofile));
			}

			fragments.add(new BannerFragment(banners.get(0).sbannerurl, this, banners.get(0).slinkurl,
					banners.get(0).sharelogofile));
		}

		if (banners == null || banners.isEmpty())
			dotsLayout.setVisibility(View.GONE);
		else {
			// One dot per real banner, not per page; old dots are removed first, and dot 0 starts
			// highlighted.
			dots = new ImageView[banners.size()];
			dotsLayout.setVisibility(View.VISIBLE);
			dotsLayout.removeAllViews();

			for (int i = 0; i < dots.length; i++) {
				dots[i] = new ImageView(this);
				if (i == 0)
					dots[i].setBackgroundResource(R.drawable.home_dot_02);
				else
					dots[i].setBackgroundResource(R.drawable.home_dot_01);

				dots[i].setPadding(10, 10, 10, 10);
				dotsLayout.addView(dots[i]);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// No request code is handled here; every result goes to the superclass.
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * Serves pages from the list given at construction; setupBanner builds a new adapter each time
	 * that list is rebuilt.
	 */
	class BannerPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;

		public BannerPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	@SuppressLint("HandlerLeak")
	Handler uiHandler = new TopicHotListRefreshHandler(this);

	/**
	 * Initialized at construction, before onCreate, so setupViews can pass it to the adapter.
	 */
	private Handler handler = new TopicHotListPraiseHandler(this);
}
