/*
 * Shows a pull-to-refresh feed of dynamic and PK items below a header that holds a looping banner
 * pager and up to three hot topics, with a radio group choosing the feed type. loadData shows the
 * cached first page and calls requestData; DynpkResponseHandler then stores the reply in result
 * and feeds addItems and, on the first tab, bindHotTopics. BannerTask bumps currentPage on a Timer
 * thread and BannerHandler runs advanceBanner to show it. Praise changes return through
 * PraiseHandler messages or handlePraiseResult, which patch items and the visible row views found
 * by tag.
 */
package com.valsavia.home.dynpk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.common.base.CacheStore;
import com.valsavia.activity.moudle.index.BannerResult;
import com.valsavia.banner.BannerFragment;
import com.valsavia.home.HomeActivity;
import com.valsavia.home.result.DynpkResultBean;
import com.valsavia.model.dynamic.adapter.DynamicListAdapter;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.model.dynamic.result.DynamicPkListBean;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.DensityUtil;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.main.BaseFragment;
import com.valsavia.widget.CreatePopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 动态pk界面
 */
public class DynpkFragment extends BaseFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    /**
     * Banner pages in display order. For n > 1 banners this is [last, b0..bn-1, first], so n + 2
     * pages; otherwise it is exactly one page, blank when there are no banners.
     */
    private List<Fragment> fragments;
    /**
     * Last parsed reply, from the cache or the network, shared with DynpkResponseHandler and read
     * by bindBanners and bindHotTopics; null until the first one arrives.
     */
    DynpkResultBean result;
    private TextView firstTopic, secondTopic, thirdTopic, moreTopic;
    public RadioGroup radioGroup;
    PullToRefreshListView listView;
    DynamicListAdapter adapter;
    private Button rightButton;
    CreatePopup publishMenu;//选择动态或pk窗口
    /**
     * Index into fragments of the page on screen. It starts at 1, the first real banner, when the
     * pages loop. BannerTask increments it off the main thread, and advanceBanner folds copy pages
     * back to real ones.
     */
    int currentPage = 1;
    private View headerView;
    private int dotIndex = 0;
    /**
     * Backing list handed to DynamicListAdapter. Page 0 replaces it and later pages append to it,
     * so clickedPosition and the praise view tags index into this list.
     */
    List<DynamicPkListBean> items = new ArrayList<>();

    /**
     * Zero-based page requested next. RefreshListener sets it, and the response handler decrements
     * it again when a later page fails.
     */
    int pageNo = 0;
    /**
     * Feed filter sent to the server and suffix of the cache key: "" for the left tab, "1" for the
     * right one.
     */
    String type = "";
    /**
     * Type the current adapter was built for; loadData compares type against it to reset the list
     * on a tab switch.
     */
    private String lastType = "";
    /**
     * Item index of the last row opened, set by ItemClickListener; handlePraiseResult applies the
     * returned counts to this item.
     */
    int clickedPosition = 0;

    private Timer timer;
    private TimerTask bannerTask;
    /**
     * True while the timer is meant to run; onPageScrollStateChanged uses it so a drag stops the
     * timer and the following idle starts it only once.
     */
    private boolean autoScroll;
    /**
     * Set once onActivityCreated has built the views and loaded data, so onResume does not do it
     * again.
     */
    private boolean created;
    /**
     * Message code PraiseHandler acts on; messages with any other code are ignored.
     */
    int praiseWhat = 11;
    private Handler praiseHandler = new PraiseHandler(this);
    /**
     * Banners behind fragments; bindBanners swaps in an empty list when result has none, so this
     * is not null afterwards.
     */
    private List<BannerResult> banners = new ArrayList<>();
    /**
     * Created along with the fragment, so it runs advanceBanner on the looper of the creating
     * thread rather than on the Timer thread.
     */
    Handler bannerHandler = new BannerHandler(this);
    /**
     * One indicator per real banner; null until some banners exist.
     */
    private ImageView[] dots = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The header is inflated with no parent because setupView later adds it to the ListView.
        // Its views must be looked up before setupView and loadData use them.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_topic_hot_head, null);
        viewPager = (ViewPager) headerView.findViewById(R.id.viewpager_topic_hot); // Banner
        dotsLayout = (LinearLayout) headerView.findViewById(R.id.ll_dot_topic_hot); // 滚动圆点容器
        firstTopic = (TextView) headerView.findViewById(R.id.tv_first_hot_topic); // 话题
        secondTopic = (TextView) headerView.findViewById(R.id.tv_second_hot_topic);
        thirdTopic = (TextView) headerView.findViewById(R.id.tv_third_hot_topic);
        moreTopic = (TextView) headerView.findViewById(R.id.tv_more_hot_topic);

        setupView();
        loadData();
        created = true;
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_home_dynpk_main, container, false);
        rightButton = (Button) layout.findViewById(R.id.right_btn);
        radioGroup = (RadioGroup) layout.findViewById(R.id.radiogroup);
        listView = (PullToRefreshListView) layout.findViewById(R.id.ptrlv_dynPK);
        // BOTH enables pull-down to reload page 0 and pull-up to load the next page, both handled
        // by RefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        return layout;
    }

    private void setupView() {
        firstTopic.setTextColor(randomColor());
        secondTopic.setTextColor(randomColor());
        thirdTopic.setTextColor(randomColor());
        rightButton.setOnClickListener(new PublishClickListener(this));

        radioGroup.setOnCheckedChangeListener(this);

        adjustBannerHeight();//调整banner尺寸
        // The header goes in before the adapter is set, which older ListView versions require.
        // ItemClickListener subtracts 2 from list positions to account for the rows above the
        // items.
        listView.getRefreshableView().addHeaderView(headerView);

        adapter = new DynamicListAdapter((HomeActivity) getActivity(), items, praiseHandler);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
        // On the first call result is still null, so this produces the single blank banner page
        // with the dots hidden.
        bindBanners();

    }

    /**
     * Builds the banner pages from result (none before the first load) and gives the pager a new
     * adapter; the timer is stopped meanwhile and restarted once the pages are set.
     */
    final void bindBanners() {
        stopBanner();
        banners = result == null || result.getBanneritems() == null ? new ArrayList<BannerResult>() : result.getBanneritems();
        initBanners();
        // Start at index 1, the first real banner, when the list is padded with copies; otherwise
        // start at the only page.
        currentPage = fragments.size() > 1 ? 1 : 0;
        viewPager.setAdapter(new FragmentStatePagerAdapter(getActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(currentPage, false);
        // When the fragment is not resumed, onResume starts the timer instead.
        if (isResumed()) startBanner();
    }

    private int randomColor() {
        Random random = new Random();
        // Each channel falls in 32..221 because nextInt(190) gives 0..189, so topic colours stay
        // away from the 0 and 255 extremes.
        int r = 32 + random.nextInt(190);
        int g = 32 + random.nextInt(190);
        int b = 32 + random.nextInt(190);
        return Color.rgb(r, g, b);
    }

    /**
     * Requires result to be set; loadData and the response handler call it only on the first tab.
     * Banners are rebuilt first, then each of up to three topics fills its view. Extra topics are
     * ignored, and with fewer than three the remaining views keep their earlier text and listener.
     */
    final void bindHotTopics() {


        bindBanners();
        List<TopicListBeanItems> mtopics = result.getHottopics();
        if (mtopics == null) mtopics = new ArrayList<>();
        for (int i = 0; i < mtopics.size(); i++) {
            switch (i) {
                case 0:
                    firstTopic.setText(String.format("%s", mtopics.get(0).getStopic()));
                    // Each listener receives the whole list and reads its own index when clicked.
                    firstTopic.setOnClickListener(new TopicClickListener(this, mtopics));
                    break;
                case 1:
                    secondTopic.setText(String.format("%s", mtopics.get(1).getStopic()));
                    secondTopic.setOnClickListener(new TopicOneClickListener(this, mtopics));
                    break;
                case 2:
                    thirdTopic.setText(String.format("%s", mtopics.get(2).getStopic()));
                    thirdTopic.setOnClickListener(new TopicTwoClickListener(this, mtopics));
                    break;
                default:
                    break;
            }
        }
        moreTopic.setOnClickListener(new TopicTypeClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!created) {
            setupView();
            loadData();
        }
        // Snaps a copy page back to its real banner before the timer restarts; onPause stopped the
        // timer.
        advanceBanner();
        startBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopBanner();
    }

    private void stopBanner() {
        autoScroll = false;
        // A cancelled Timer cannot be scheduled again, so startBanner creates a new one each time.
        if (timer != null) timer.cancel();
    }

    private void startBanner() {
        // A single page never scrolls. Otherwise the first tick comes after 2 s and the next ones
        // every 5 s.
        if (fragments.size() > 1) {
            autoScroll = true;
            timer = new Timer();
            bannerTask = new BannerTask(this);
            timer.schedule(bannerTask, 2000, 5000);
        }
    }

    /**
     * Builds fragments from banners together with the matching dots. Example with banners A, B, C:
     * the pages are [C, A, B, C, A], where page 0 stands in for C and page 4 for A. Swiping past
     * either end lands on a copy, which advanceBanner then swaps for the real page. With no
     * banners one blank page is made and the dot row is hidden; with one banner there is one page
     * and one dot.
     */
    private void initBanners() {
        fragments = new ArrayList<>();
        if (banners == null || banners.isEmpty()) {
            fragments.add(new BannerFragment("", getActivity(), "", ""));
        } else {
            if (banners.size() == 1) {
                fragments.add(new BannerFragment(banners.get(0).sbannerurl, getActivity(), banners.get(0).slinkurl, banners.get(0).sharelogofile));
            } else {

                fragments.add(new BannerFragment(banners.get(banners.size() - 1).sbannerurl, getActivity(), banners.get(banners.size() - 1).slinkurl, banners.get(banners.size() - 1).sharelogofile));


                for (BannerResult banner : banners) {

                    fragments.add(new BannerFragment(banner.sbannerurl, getActivity(), banner.slinkurl, banner.sharelogofile));

                }
                // add the first fragment again
                fragments.add(new BannerFragment(banners.get(0).sbannerurl, getActivity(), banners.get(0).slinkurl, banners.get(0).sharelogofile));

            }
        }

        if (banners == null || banners.isEmpty()) {
            dotsLayout.setVisibility(View.GONE);
            return;
        }

        // Dot 0 starts highlighted, matching the first real banner shown at currentPage 1. Padding
        // below is in pixels.
        dots = new ImageView[banners.size()];
        dotsLayout.setVisibility(View.VISIBLE);
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(getActivity());
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.home_dot_02);
            } else {
                dots[i].setBackgroundResource(R.drawable.home_dot_01);
            }
            dots[i].setPadding(10, 10, 10, 10);
            dotsLayout.addView(dots[i]);
        }
    }

    private void adjustBannerHeight() {
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // The height is 3/8 of the screen width, and the division truncates first: 1080 / 8 = 135,
        // times 3 = 405 px.
        layoutParams.height = BaseActivity.screenWidth / 8 * 3;
        viewPager.requestLayout();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radiobtn_selector_left:
                type = "";
                headerView.setPadding(0, 0, 0, 0);
                headerView.setVisibility(View.VISIBLE);
                break;
            case R.id.radiobtn_selector_right:
                type = "1";
                // Negative top padding equal to the header's measured height pulls the header out
                // of view, and GONE hides it as well; the left tab undoes both.
                int bannerHeight = headerView.getMeasuredHeight();
                headerView.setPadding(0, -1 * bannerHeight, 0, 0);
                headerView.setVisibility(View.GONE);
                break;
        }
        // A tab switch always restarts at page 0, and loadData sees the new type and clears the
        // list.
        pageNo = 0;

        loadData();
    }

    /**
     * Page 0 replaces the list and any later page appends to it. The adapter shares this list, so
     * a notify is enough.
     */
    public void addItems(List<DynamicPkListBean> items) {
        if (pageNo == 0) this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    final void loadData() {
        // 如果type有变化
        if (!type.equals(lastType)) {
            // Swaps in a fresh adapter over the emptied list, so rows from the previous tab
            // disappear at once, before any reply arrives.
            lastType = type;
            items.clear();
            adapter = new DynamicListAdapter((HomeActivity) getActivity(), items, praiseHandler);
            listView.setAdapter(adapter);
        }

        // 加载缓存
        if (pageNo == 0) {
            // On page 0 the cached reply for this tab is shown first, stored under "dynpkContent"
            // plus type (for example "dynpkContent1" for the right tab). The response handler
            // later replaces it only if the server text differs.
            CacheStore store = new CacheStore(getActivity().getApplicationContext(), "valsavia_data");
            String result = store.getString("dynpkContent" + type, "");
            if (!"".equals(result)) {
                this.result = JSON.parseObject(result, DynpkResultBean.class);
                addItems(this.result.getItems());
                if ("".equals(type)) {
                    bindHotTopics();
                }
            }
        }

        // 请求网络
        requestData();
    }

    /**
     * Without a session the user id and token are sent as empty strings. The page size is fixed at
     * 5, and the reply goes to a DynpkResponseHandler bound to the current type.
     */
    private void requestData() {
        DynpkResponseHandler handler = new DynpkResponseHandler(this);
        UserSession session = UserSession.getInstance(getActivity().getApplicationContext());
        String iuserid = "";
        String token = "";
        if (session != null) {
            iuserid = session.getUserId();
            token = session.getTokenKey();
        }
        ApiRequests.dynamicPkList(handler, iuserid, token, null, null, String.valueOf(pageNo), "5", type);

    }

    /**
     * 处理动态或PK点赞/去赞/评论后的反馈
     */
    public void handlePraiseResult(Intent data) {
        // Counts and the praise flag arrive as string extras; an ismypraise of "1" means the user
        // now praises the item.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String ipraiseqty = bundle.getString("ipraiseqty");
                String ibackqty = bundle.getString("ibackqty");
                String ismypraise = bundle.getString("ismypraise");

                // Row views are found by tags built from the item index. Rows that are off screen
                // give null, and then only the model is updated.
                TextView tvGood = (TextView) listView.findViewWithTag("tvGood" + clickedPosition);//点击点赞ImageView上方的点赞数TextView
                TextView tvComment = (TextView) listView.findViewWithTag("tvComment" + clickedPosition);//点击评论ImageView下方的评论数TextView
                ImageView imgGood = (ImageView) listView.findViewWithTag("imgIsGood" + clickedPosition);//点击点赞ImageView
                ImageView ivHeader = (ImageView) listView.findViewWithTag(clickedPosition + "head");//点击点赞人头像ImageView1
                ImageView ivHeader2 = (ImageView) listView.findViewWithTag(clickedPosition + "head2");//点击点赞人头像ImageView2

                /*记录点击item的点赞数、评论数和有无我的点赞*/
                items.get(clickedPosition).setIbackqty(ibackqty);
                items.get(clickedPosition).setIpraiseqty(ipraiseqty);
                items.get(clickedPosition).setIsmypraise(ismypraise);


                if (tvGood != null) tvGood.setText(ipraiseqty);
                if (tvComment != null) tvComment.setText(ibackqty);

                // Avatars are drawn with rounded 5 dp corners and cached in memory and on disk;
                // the default image covers loading, empty URIs and failures.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.img_default)
                        .showImageForEmptyUri(R.drawable.img_default)
                        .showImageOnFail(R.drawable.img_default)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(getActivity(), 5.0F))).build();
                // userhead defaults to "1" when absent, and that value means no avatar is shown
                // below.
                String userHead = ((HomeActivity) getActivity()).mApplication.getPrefs().getString("userhead", "1");
                // Entry added to the praise list on praise: user id, head and name from prefs,
                // each defaulting to empty.
                DynamicDetailsPraiseItemsBean myPraiseItem = new DynamicDetailsPraiseItemsBean(((HomeActivity) getActivity()).mApplication.getPrefs().getString("iuserid", ""), ((HomeActivity) getActivity()).mApplication.getPrefs().getString("userhead", ""), ((HomeActivity) getActivity()).mApplication.getPrefs().getString("sname", ""));
                // Only the first five praisers are scanned; with 8 entries listSize is 5, and reg
                // keeps the last match among them.
                int listSize = items.get(clickedPosition).getPraiseitems().size() > 5 ? 5 : items.get(clickedPosition).getPraiseitems().size();
                boolean isreg = false;
                int reg = 0;
                for (int i = 0; i < listSize; i++) {
                    if (userHead.equals((items.get(clickedPosition).getPraiseitems().get(i).getSpraisehead()))) {
                        isreg = true;
                        reg = i;
                    }
                }

                if ("1".equals(ismypraise)) { //进行点赞操作
                    if (!"1".equals(userHead)) {
                        if (ivHeader != null) {
                            // The avatar is only filled into a hidden slot. The
                            // model entry is added only when not already listed.
                            if (View.GONE == ivHeader.getVisibility()) {
                                if (!isreg) {
                                    items.get(clickedPosition).getPraiseitems().add(myPraiseItem);
                                }

                                ivHeader.setVisibility(View.VISIBLE);
                                ImageLoaderHelper.displayImage(userHead, ivHeader, options);
                            }
                        } else if (ivHeader2 != null) {
                            if (View.GONE == ivHeader2.getVisibility()) {
                                if (!isreg) {
                                    items.get(clickedPosition).getPraiseitems().add(myPraiseItem);
                                }

                                ivHeader2.setVisibility(View.VISIBLE);
                                ImageLoaderHelper.displayImage(userHead, ivHeader2, options);
                            }
                        }
                    }

                    if (imgGood != null) imgGood.setImageResource(R.drawable.icon_good_dynamic_sel);

                } else {//进行取赞操作
                    // Unpraise hides a visible slot and drops the user's entry if it was matched
                    // among the first five.
                    if (ivHeader != null) {
                        if (ivHeader.getVisibility() == View.VISIBLE) {
                            if (isreg) {
                                items.get(clickedPosition).getPraiseitems().remove(reg);
                            }

                            ivHeader.setVisibility(View.GONE);
                        }
                    } else if (ivHeader2 != null) {
                        if (ivHeader2.getVisibility() == View.VISIBLE) {
                            if (isreg) {
                                items.get(clickedPosition).getPraiseitems().remove(reg);
                            }

                            ivHeader2.setVisibility(View.GONE);
                        }
                    }
                    if (imgGood != null) imgGood.setImageResource(R.drawable.icon_good_dynamic);
                }

            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // On release the pager may rest on a copy page, which advanceBanner swaps for the real one
        // before the timer restarts. A drag stops auto-scrolling until the next idle.
        if (state == ViewPager.SCROLL_STATE_IDLE && !autoScroll) {
            advanceBanner();
            startBanner();
        } else if (state == ViewPager.SCROLL_STATE_DRAGGING && autoScroll) {
            stopBanner();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        this.currentPage = arg0;
        // 首尾两页是循环用的副本，圆点下标需要换算
        if (fragments.size() > 1) {
            if (currentPage == 0) {
                // Page 0 copies the last banner, whose dot is size - 3: with 3 banners (5 pages)
                // that is dot 2.
                dotIndex = fragments.size() - 3;
            } else if (currentPage == fragments.size() - 1) {
                dotIndex = 0;
            } else {
                // Each real page sits one after its dot, so page 1 is dot 0.
                dotIndex = this.currentPage - 1;
            }
        } else {
            dotIndex = 0;
        }
        for (int i = 0; i < dots.length; i++) {
            if (dotIndex == i) {
                dots[i].setBackgroundResource(R.drawable.home_dot_02);
            } else {
                dots[i].setBackgroundResource(R.drawable.home_dot_01);
            }
        }

    }

    /**
     * Maps a copy page to the real page showing the same banner and jumps there without animation.
     * With banners A, B, C (5 pages), page 0 goes to 3 (C), page 4 goes to 1 (A), and other pages
     * stay. Called by BannerHandler after each timer tick, by onResume and on scroll idle.
     */
    final void advanceBanner() {
        if (currentPage == 0) {
            // banners.size() is the index of the real last banner; with fewer than two banners
            // only page 0 exists.
            currentPage = banners.size() > 1 ? banners.size() : 0;
        } else if (currentPage == fragments.size() - 1 && currentPage != 0) {
            currentPage = 1;
        }
        viewPager.setCurrentItem(currentPage, false);
    }

}
