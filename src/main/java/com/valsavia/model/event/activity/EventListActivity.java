/*
 * Shows club events as a row of date tabs, each backed by its own pull-to-refresh list that pages
 * results from ApiRequests.clubEventsJList. The tabs are today, then the week dates from
 * StringUtils, then a last 其他 entry; onTabSelected opens a calendar dialog for that entry instead
 * of loading a list. tabMap links each date string to its DayTab, and the tag on currentRadio
 * finds the tab in view. onResume and onActivityResult both use this to reset pageNo to 0 and
 * reload. These reloads are triggered by the static refreshPending flag on the registered
 * broadcast receiver and by results from started screens.
 */
package com.valsavia.model.event.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.beans.EventBean;
import com.valsavia.model.event.adapter.EventActionHandler;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.BitmapUtils;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CalendarDialog;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.RefreshLocationView;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.object1.WeekDateObj;

import java.util.HashMap;
import java.util.List;

/**
 * 活动列表Activity
 */
public class EventListActivity extends BaseActivity {

    private CustomActionBar actionBar;
    private RefreshLocationView locationView;
    RadioGroup dateRadioGroup;
    private ImageView cursorView;

    /**
     * Intent传入的球种、关键字和场馆ID
     */
    private String ballId, keywords, venuesId;

    /**
     * 缓存每日活动的ListView
     */
    class DayTab {
        public PullToRefreshListView pullListView;
        public ListView listView;
        public EventActionHandler adapter;
        /**
         * pageNo is the page asked of the server next. It is sent as text and reset to 0 before a
         * full reload.
         */
        public int pageNo = 0;
        /**
         * The date string of dateObj is also this tab's key in tabMap.
         */
        public WeekDateObj dateObj;
    }

    /**
     * 日期数组
     */
    List<WeekDateObj> dateList = null;

    /**
     * 当前选中的日期按钮
     */
    RadioButton currentRadio;

    /**
     * 保存每日活动的ListView
     */
    HashMap<String, DayTab> tabMap = new HashMap<String, DayTab>();

    /**
     * 待刷新的Tab对应的日期
     */
    String pendingDate;

    /**
     * 广播接收器，刷新活动列表
     */
    private EventRefreshReceiver refreshReceiver;

    /**
     * 背景滑动条
     */
    private Bitmap cursorBitmap;

    private Bitmap bitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_list_layout);

        // 获取Intent的Extras参数
        readExtras();

        // 1. 绑定控件ID
        bindViews();

        // 2. 绑定监听事件
        setupActionBar();

        // 3. 初始化背景滑动条
        initCursor();

        // 4. 注册广播接收器
        registerRefreshReceiver();
    }

    @Override
    protected void onResume() {
        // refreshPending is a static flag on EventRefreshReceiver. It is cleared here first, so
        // one pending refresh causes exactly one reload of the tab in view, starting from page 0.
        if (EventRefreshReceiver.refreshPending) {
            EventRefreshReceiver.refreshPending = false;
            // The selected button's tag is its WeekDateObj, and that object's date finds the
            // DayTab in tabMap.
            WeekDateObj dateObj = (WeekDateObj) this.currentRadio.getTag();
            DayTab currentTab = tabMap.get(dateObj.getDate());
            currentTab.pageNo = 0;
            loadEvents(currentTab, false);
        }
        super.onResume();
    }

    /**
     * 获取带过来的Intent后的Extras参数
     */
    private void readExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras, all three filters stay null. With extras, valueOrDefault turns a missing
        // or empty value into an empty string.
        if (bundle != null) {
            ballId = valueOrDefault(bundle.getString("BallId"), "");
            keywords = valueOrDefault(bundle.getString("keywords"), "");
            venuesId = valueOrDefault(bundle.getString("ivenuesid"), "");
        }
    }

    /**
     * 绑定各控件
     */
    private void bindViews() {
        this.actionBar = (CustomActionBar) findViewById(R.id.bar_event_main);
        this.dateRadioGroup = (RadioGroup) findViewById(R.id.date_radiogroup);
        this.locationView = (RefreshLocationView) findViewById(R.id.refreshlocation);
        this.cursorView = (ImageView) findViewById(R.id.cursor);

        dateList = StringUtils.getWeekDates();
        // Today goes in at position 0, ahead of the week dates. 其他, with date "-1", is appended
        // last, so its tab is keyed "-1".
        dateList.add(0, StringUtils.getToday());

        //加上 "其他"
        dateList.add(new WeekDateObj(null, "-1", "其他"));

        ViewGroup.LayoutParams params = dateRadioGroup.getLayoutParams();
        // The group is nine fifths of the screen wide, which gives room for nine buttons of one
        // fifth each. The division runs first, so a 1080-pixel screen gives 216 per button and
        // 1944 for the group.
        params.width = (screenWidth / 5 * 9);
        dateRadioGroup.setLayoutParams(params);
        String nm = null;
        for (int i = 0; i < dateList.size(); i++) {
            addDateRadio(i);
            DayTab dayTab = new DayTab();
            nm = "pulllistview" + (i + 1);
            // List views are looked up by name, pulllistview1, pulllistview2 and so on, using the
            // date's position plus one. The layout therefore needs one such id for every entry in
            // dateList.
            int id = (getResources().getIdentifier(nm, "id", "com.valsavia.www"));
            dayTab.pullListView = (PullToRefreshListView) findViewById(id);
            dayTab.listView = dayTab.pullListView.getRefreshableView();
            dayTab.adapter = new EventActionHandler(this, false);
            // Mode BOTH lets the user pull from both the top and the bottom of the list.
            dayTab.pullListView.setMode(PullToRefreshBase.Mode.BOTH);

            View topView = LayoutInflater.from(this).inflate(R.layout.layout_search_view, null);
            // Each list gets a search header. With a header in place, the positions that ListView
            // reports to item-click listeners are one higher than the matching adapter positions.
            dayTab.listView.addHeaderView(topView);
            topView.setOnClickListener(new EventListMenuClickListener(this));

            // 设置Adapter
            dayTab.pullListView.setAdapter(dayTab.adapter);

            // 记录日期并缓存该Tab
            dayTab.dateObj = dateList.get(i);
            // Tabs are keyed by date string, so a later entry with the same date would replace an
            // earlier one.
            tabMap.put(dateList.get(i).getDate(), dayTab);

            // 绑定列表事件
            bindTabListeners(dayTab);
        }

    }

    /**
     * 绑定标签的监听事件
     */
    private void bindTabListeners(DayTab dayTab) {
        // Each tab's refresh and item-click listeners receive that DayTab, so they act on that
        // tab's own list and page number.
        dayTab.pullListView.setOnRefreshListener(new EventListRefreshListener(this, dayTab));
        dayTab.pullListView.setOnItemClickListener(new EventListItemClickListener(this,dayTab));
    }

    /**
     * 初始化背景滑动条
     */
    private void initCursor() {
        // The cursor bitmap is one tab wide (a fifth of the screen) and 10 pixels high.
        cursorBitmap = BitmapUtils.createColorBitmap("#16AFF0", "001.png", screenWidth / 5, 10);
        cursorView.setImageBitmap(cursorBitmap);
        // At start, the second button, dateList position 1, is taken as the current one.
        currentRadio = (RadioButton) dateRadioGroup.getChildAt(1);
        // The Handler is created on the main thread, so the runnable runs there 300 ms later.
        new Handler().postDelayed(new EventListTabScrollRunnable(this), 300);
    }

    /**
     * 注册刷新广播接收器
     */
    private void registerRefreshReceiver() {
        refreshReceiver = new EventRefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valsavia.event.list.refresh");
        filter.addAction("com.valsavia.event.list.allrefresh");
        // Integer.MAX_VALUE puts this receiver first among the receivers of an ordered broadcast
        // for these actions.
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(refreshReceiver, filter);
    }

    /**
     * 添加日期按钮
     */
    private void addDateRadio(int index) {
        new RadioButton(dateRadioGroup.getContext());

        // Every button is a fifth of the screen wide, which matches the cursor width.
        final RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(screenWidth / 5,
                RadioGroup.LayoutParams.WRAP_CONTENT);

        final RadioButton radiobtn = new RadioButton(dateRadioGroup.getContext());

        radiobtn.setPadding(5, 5, 5, 5);

        radiobtn.setGravity(Gravity.CENTER);

        // The transparent drawable and background hide the radio circle and leave only the text.
        // The text color follows the checked state through the color state list.
        radiobtn.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        radiobtn.setBackgroundColor(Color.TRANSPARENT);

        radiobtn.setTextColor(getResources().getColorStateList(R.color.radio_btn_color5));
        radiobtn.setText(dateList.get(index).toEventDisplayString());

        // The WeekDateObj tag lets onResume and onActivityResult find the DayTab for the checked
        // button.
        radiobtn.setTag(dateList.get(index));
        this.dateRadioGroup.addView(radiobtn, params);
        // 第9个按钮单独监听点击
        if (index == 8) {
            // Only position 8 gets a click listener. A click listener fires on every tap, even on
            // a button that is already checked, while the group's checked-change listener does
            // not.
            radiobtn.setOnClickListener(new EventListTabClickListener(this));
        }
    }

    /**
     * 绑定标题栏按钮
     */
    private void setupActionBar() {
        this.actionBar.setTitleName("活动列表");
        this.actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new EventListBackClickListener(this));
        this.actionBar.setRightButton("", View.VISIBLE, null);
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, 0);
        // The cursor image starts untranslated, at the left edge.
        this.cursorView.setImageMatrix(matrix);

        // 日期Radiobutton组监听
        this.dateRadioGroup.setOnCheckedChangeListener(new EventListTabCheckListener(this));

        // 绑定刷新位置和点击
        this.locationView.bindButtonClick();
        this.locationView.setLoaction(AppContext.locationFailedMessage);
    }

    /**
     * 滑动条移动动画
     */
    protected void animateCursor(int startX, int endX) {
        TranslateAnimation translateanimation = new TranslateAnimation(startX, endX, 0, 0);
        translateanimation.setDuration(300);
        // setFillAfter keeps the cursor at endX after the 300 ms animation ends, instead of
        // snapping back to startX.
        translateanimation.setFillAfter(true);
        cursorView.startAnimation(translateanimation);
    }

    /**
     * Tab切换的回调
     */
    protected void onTabSelected(DayTab dayTab) {
        // 其他，显示日期选择器
        if (dayTab.dateObj.toEventDisplayString().equals("其他")) {
            // The 其他 tab loads nothing itself, and list visibility is left unchanged. The dialog's
            // listener is given this tab to handle the picked date.
            showDatePickerDialog(dayTab);
        }
        // 普通页面
        else {
            // A load starts only when the adapter is empty, so returning to a tab that already has
            // rows keeps those rows and its page number.
            if (dayTab.adapter.getCount() <= 0) {
                loadEvents(dayTab, false);
            }
            // 显示当前Tab
            dayTab.pullListView.setVisibility(View.VISIBLE);
            // 隐藏其他Tab
            hideOtherTabs(dayTab);
        }
    }

    /**
     * 显示日期选择器
     */
    private void showDatePickerDialog(final DayTab dayTab) {
        // The dialog is built on AppContext.m_Activity, not directly on this activity.
        CalendarDialog dialog = new CalendarDialog(AppContext.m_Activity,
                R.style.selectorDialog);
        dialog.setListener(new EventListDatePickedListener(this,dayTab));
        dialog.show();
    }

    /**
     * 隐藏当前Tab以外的其他Tab
     */
    final void hideOtherTabs(DayTab currentpage) {
        // When 其他 is current, every tab not labelled 其他 is hidden. Otherwise, every tab whose key
        // differs from the current date is hidden. The current tab is never made visible here, so
        // callers have to do that.
        for (String key : tabMap.keySet()) {
            if (currentpage.dateObj.toEventDisplayString().equals("其他")) {
                if (!tabMap.get(key).dateObj.toEventDisplayString().equals("其他")) {
                    tabMap.get(key).pullListView.setVisibility(View.GONE);
                }
            } else if (!currentpage.dateObj.getDate().equals(key)) {
                tabMap.get(key).pullListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载分日列表
     */
    protected void loadEvents(DayTab dayTab, boolean nopage) {
        EventListResponseHandler eventListResponseHandler = new EventListResponseHandler(this, dayTab, nopage);

        // User id, token and city id come from the cache store and default to empty strings when
        // absent.
        String iuserid = mApplication.getCacheStore().getString("iuserid", "");
        String tokenKey = mApplication.getCacheStore().getString("tokenkey", "");
        String cityid = mApplication.getCacheStore().getString("curCityId", "");

        String clubtype = "4";

        // The request sends the current pageNo as text, the Intent filters, the tab's date and the
        // last known coordinates, with clubtype fixed at "4". nopage goes only to the response
        // handler.
        ApiRequests.clubEventsJList(eventListResponseHandler, iuserid, tokenKey,
                dayTab.pageNo + "", clubtype, keywords,
                dayTab.dateObj.getDate(), null, ballId, AppContext.latitude,
                AppContext.longitude, venuesId, "", cityid);
    }

    /**
     * 显示发布按钮
     */
    protected void showPublishButton(String role) {
        //会长，管理员，财务才能发起活动
        if (role != null && ("管理员".equals(role) || "财务管理员".equals(role) || "会长".equals(role))) {
            // Only 管理员, 财务管理员 and 会长 get the publish button. A null or any other role leaves the
            // right button as it was.
            actionBar.setRightButton("发布活动", View.VISIBLE,
                    new EventListAddClickListener(this));
        }
    }

    /**
     * updateEvents runs even for a null or empty list; the toast is extra.
     */
    protected void onEventsLoaded(DayTab dayTab, List<EventBean> list,
                                  boolean nopage) {
        dayTab.adapter.updateEvents(list, nopage);
        if (list == null || list.isEmpty()) {
            // The same toast appears for an empty first page and after the last page has been
            // loaded.
            showToast("没有更多活动了", Toast.LENGTH_SHORT);
        }
    }

    private String valueOrDefault(String value, String def) {
        // For example, null or "" returns def, while any other string, even one made only of
        // spaces, is returned unchanged.
        if (value == null || "".equals(value)) {
            return def;
        }
        return value;
    }

    /**
     * 释放内存空间
     */
    @Override
    protected void onDestroy() {
        // 释放内存
        super.onDestroy();
        // The bitmap and cursor bitmap fields are recycled here. The null check keeps onDestroy
        // from unregistering the receiver twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        if (cursorBitmap != null && !cursorBitmap.isRecycled()) {
            cursorBitmap.recycle();
            cursorBitmap = null;
        }
        if(refreshReceiver!=null){
        	unregisterReceiver(refreshReceiver);
        	refreshReceiver=null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With data, RESULT_OK plus a bean updates only that one row in the tab in view. RESULT_OK
        // with a bundle but no bean changes nothing. Any other case reloads that tab from page 0.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (resultCode == RESULT_OK && bundle != null) {
                EventBean bean = (EventBean) bundle.getSerializable("bean");
                if (bean != null) {
                    WeekDateObj dateObj = (WeekDateObj) this.currentRadio.getTag();
                    DayTab currentTab = tabMap.get(dateObj.getDate());
                    currentTab.adapter.updateItem(bean);
                }
            } else {
                WeekDateObj dateObj = (WeekDateObj) this.currentRadio.getTag();
                DayTab currentTab = tabMap.get(dateObj.getDate());
                currentTab.pageNo = 0;
                loadEvents(currentTab, false);
            }
        }
        // This check is independent of the one above, and it also runs when data is null. So a
        // single RESULT_OK can reload both the tab in view and the tab for pendingDate.
        if (resultCode == RESULT_OK && pendingDate != null) {
            DayTab currentTab = tabMap.get(pendingDate);
            currentTab.pageNo = 0;
            loadEvents(currentTab, false);
        }

    }
}
