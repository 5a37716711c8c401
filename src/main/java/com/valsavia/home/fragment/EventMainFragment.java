/*
 * Shows a date-tabbed list of events. A horizontal RadioGroup has one button per WeekDateObj: an
 * item from CommonUtils.getLastWeekObj first, then the entries from CommonUtils.getWeekList, then
 * a trailing 其他 entry that opens a calendar. Each button has a Holder with its own pull-to-refresh
 * list, adapter and page counter, kept in dataListMap. Checking a button runs checkTo, which loads
 * that holder's first page if it is empty or flagged stale, shows its list and hides the others,
 * while a cursor image slides under the chosen button. The server response fills the adapter and
 * decides whether the top bar offers a publish button, and onResume consumes refresh flags held on
 * EventListRefreshReceiver.
 */
package com.valsavia.home.fragment;

import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.EventBean;
import com.valsavia.home.HomeActivity;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.event.activity.EventListRefreshReceiver;
import com.valsavia.model.event.adapter.EventListAdapter;
import com.valsavia.model.event.result.GetManagerEventListResult;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.BitmapUtils;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.utils.UIUtils;
import com.valsavia.widget.CalendarDialog;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.RefreshLocationView;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.object1.WeekDateObj;
import com.valsavia.www.server.util.FastDoubleClick;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class EventMainFragment extends Fragment {

    private RadioGroup dateRadioGroup;

    /**
     * The button currently selected; onCheckedChanged uses its position as the start of the cursor
     * animation before replacing it.
     */
    private RadioButton curRadioBtn;
    private ImageView cursor;

    /**
     * Built once in findViewByIds; a button's index in the RadioGroup equals its index here, and
     * the code treats index 8 as the 其他 slot.
     */
    private List<WeekDateObj> curWeekObjList = null;

    private CustomActionBar topBar;
    /**
     * One Holder per date tab, keyed by the entry's date; the 其他 tab is looked up under "-1" (see
     * getHolderKey and showInputDate).
     */
    private HashMap<String, Holder> dataListMap = new HashMap<String, Holder>();
    private String curKey;
    private Bitmap cursorBmp;

    private EventListRefreshReceiver receiver;
    private RefreshLocationView refreshLocationView;

    /**
     * These three strings are sent unchanged as filters in every list request built by
     * loadEventList.
     */
    private String ballId = "";
    private String keyWords = "";
    private String ivenuesid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.event_list_layout, container, false);

        findViewByIds(view);
        setListeners();
        initData();
        initReceiver();

        return view;
    }

    @Override
    public void onResume() {

        //刷新当前列表
        if (EventListRefreshReceiver.needRefresh) {
            EventListRefreshReceiver.needRefresh = false;

            WeekDateObj obj = (WeekDateObj) curRadioBtn.getTag();
            Holder holder = dataListMap.get(getHolderKey(obj));
            holder.pageIndex = 0;
            loadEventList(holder, false);
        }

        //全部刷新
        if (EventListRefreshReceiver.needAllRefresh) {
            EventListRefreshReceiver.needAllRefresh = false;

            // Only the visible tab reloads now; the other tabs reload when next shown, because
            // checkTo honours needRefresh.
            setHolderNeedRefresh();

            WeekDateObj obj = (WeekDateObj) curRadioBtn.getTag();
            Holder holder = dataListMap.get(getHolderKey(obj));
            holder.pageIndex = 0;
            loadEventList(holder, false);
        }

        super.onResume();
    }

    private void findViewByIds(View view) {
        topBar = (CustomActionBar) view.findViewById(R.id.bar_event_main);

        dateRadioGroup = (RadioGroup) view.findViewById(R.id.date_radiogroup);

        refreshLocationView = (RefreshLocationView) view.findViewById(R.id.refreshlocation);

        cursor = (ImageView) view.findViewById(R.id.cursor);

        curWeekObjList = CommonUtils.getWeekList();

        //往前追加一项
        curWeekObjList.add(0, CommonUtils.getLastWeekObj());

        //最后追加“其他”
        curWeekObjList.add(new WeekDateObj(null, "-1", "其他"));

        ViewGroup.LayoutParams params = dateRadioGroup.getLayoutParams();
        // The cast applies before the division, so each slot is a truncated fifth of the screen
        // and the group spans nine slots: 1080 px gives 216 per slot and 1944 in total, leaving
        // room to scroll.
        params.width = (int) UIUtils.getScreenData(getActivity(), 0) / 5 * 9;
        dateRadioGroup.setLayoutParams(params);

        for (int i = 0; i < curWeekObjList.size(); i++) {
            addOneDateItem(i);

            final Holder holder = new Holder();
            // The layout must declare list views named pulllistview1, pulllistview2 and so on, one
            // for each entry, or the lookup finds no view.
            int resID = getResources().getIdentifier("pulllistview" + (i + 1), "id", "com.valsavia.www");

            holder.pulllistview = (PullToRefreshListView) view.findViewById(resID);
            holder.listView = holder.pulllistview.getRefreshableView();

            holder.eventListAdapter = new EventListAdapter(getActivity(), false);

            // BOTH mode enables the pull-down (first page) and pull-up (next page) callbacks wired
            // in setHolderListener.
            holder.pulllistview.setMode(PullToRefreshBase.Mode.BOTH);

            View searchView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_search_view, null);
            holder.listView.addHeaderView(searchView);
            searchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastDoubleClick.isFastDClick(v.getId())) {
                        ActivitySwitcher.goEventSearchAct(getActivity());
                    }
                }
            });

            holder.pulllistview.setAdapter(holder.eventListAdapter);
            holder.obj = curWeekObjList.get(i);
            dataListMap.put(curWeekObjList.get(i).getDate(), holder);

            setHolderListener(holder);
        }
    }

    private void setHolderListener(final Holder holder) {
        holder.pulllistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets to the first page and replaces the list contents.
                holder.pageIndex = 0;
                loadEventList(holder, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before loading; loadEventList's onFinish steps it back if
                // nothing was loaded, so the next pull-up asks for the same page again.
                holder.pageIndex++;
                loadEventList(holder, true);
            }
        });

        holder.pulllistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((HomeActivity) getActivity()).mApplication.getEventDetail(getActivity(), holder.eventListAdapter.getItem(position - 2).ieventsid, false);
            }
        });
    }

    private void initData() {
        cursorBmp = BitmapUtils.createRectBitmap("#16AFF0", "001.png", (int) UIUtils.getScreenData(getActivity(), 0) / 5, 10);
        cursor.setImageBitmap(cursorBmp);

        // The default tab is index 1, the first entry after the prepended item.
        curRadioBtn = (RadioButton) dateRadioGroup.getChildAt(1);

        // The delay gives the buttons time to be laid out so getLeft returns real positions.
        // Checking runs onCheckedChanged, which loads the tab but animates from the button to
        // itself, so the cursor is then moved explicitly from the first slot to the second.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dateRadioGroup.check(curRadioBtn.getId());

                RadioButton btn = (RadioButton) dateRadioGroup.getChildAt(0);
                moveCursor(btn.getLeft(), curRadioBtn.getLeft());
            }
        }, 300);
    }

    private void initReceiver() {
        receiver = new EventListRefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valsavia.event.list.refresh");//刷新列表
        filter.addAction("com.valsavia.event.list.allrefresh");//全部刷新
        // The priority only affects ordered broadcasts; this registration is paired with
        // unregisterReceiver in onDestroy.
        filter.setPriority(Integer.MAX_VALUE);
        getActivity().registerReceiver(receiver, filter);
    }

    private void addOneDateItem(int i) {
        RadioButton button = new RadioButton(dateRadioGroup.getContext());
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams((int) UIUtils.getScreenData(getActivity(), 0) / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        final RadioButton btn = new RadioButton(dateRadioGroup.getContext());
        btn.setPadding(5, 5, 5, 5);
        btn.setGravity(Gravity.CENTER);
        btn.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn.setBackgroundColor(Color.TRANSPARENT);
        btn.setTextColor(getResources().getColorStateList(R.color.radio_btn_color5));
        btn.setText(curWeekObjList.get(i).toEventDisplayString());
        btn.setTag(curWeekObjList.get(i));
        dateRadioGroup.addView(btn, params);
        // onCheckedChanged skips the 其他 tab. This listener runs after the click has updated the
        // checked state, so it opens the calendar both when 其他 is first chosen (curRadioBtn has
        // just been set to it) and when it is tapped again while already checked, where no
        // check-change event fires.
        if (i == 8) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RadioButton btn = (RadioButton) view;
                    if (btn.isChecked()) {
                        if (curRadioBtn.getId() == btn.getId()) {
                            Holder holder = dataListMap.get("-1");
                            checkTo(holder);
                            curKey = "-1";
                        }
                    }
                }
            });
        }
    }

    private void setListeners() {
        topBar.setTitleName("活动列表");
        topBar.setLeftAttribute(View.GONE, R.drawable.bg_status_left_goback, null);
        topBar.setRightBtnAttribute("", View.VISIBLE, null);

        Matrix matrix = new Matrix();
        matrix.postTranslate(0, 0);
        cursor.setImageMatrix(matrix);
        // Date tabs switch their list here; the 其他 tab only moves the cursor, and its list is
        // handled by the click listener set in addOneDateItem.
        dateRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton btn = (RadioButton) group.findViewById(checkedId);

                WeekDateObj obj = (WeekDateObj) (btn.getTag());
                // The 其他 entry is recognised by its display text, here and in checkTo,
                // goneOtherPullList and getHolderKey.
                if (!obj.toEventDisplayString().equals("其他")) {
                    Holder holder = dataListMap.get(obj.getDate());
                    checkTo(holder);
                    curKey = obj.getDate();
                }

                moveCursor(curRadioBtn.getLeft(), btn.getLeft());
                curRadioBtn = btn;
            }
        });

        refreshLocationView.setListeners();

        refreshLocationView.setLoaction(AppContext.mAddress);
    }

    protected void setMonthVisable(RadioButton btn, String monthStr) {
        // The cached month bitmap is reused only while the month is unchanged; otherwise it is
        // recycled and redrawn.
        WeekDateObj obj = (WeekDateObj) (curRadioBtn.getTag());
        if (!monthStr.equals(obj.getMonth())) {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }

        if (bitmap == null) {
            int txtSize = (int) getResources().getDimension(R.dimen.middle_size_text);
            // The size is derived from the text dimension: a size of 40 gives a 144 x 120 bitmap,
            // text drawn at 72 with its baseline at y 110.
            bitmap = Bitmap.createBitmap((int) (txtSize * 3.6f), txtSize * 3, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setTextSize((int) (txtSize * 1.8));
            canvas.drawText(monthStr, 0, (int) (txtSize * 2.75), paint);
        }

        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        btn.setButtonDrawable(drawable);

        // Only one button shows the month image at a time, so the previous selection's drawable is
        // cleared.
        if (curRadioBtn != null && btn.getId() != curRadioBtn.getId()) {
            curRadioBtn.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private Bitmap bitmap;

    protected void moveCursor(int x, int toX) {

        // With setFillAfter the cursor stays at toX after the 300 ms slide, so the next move must
        // start from that button's left edge, as curRadioBtn supplies.
        Animation animation = new TranslateAnimation(x, toX, 0, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        cursor.startAnimation(animation);
    }

    /**
     * Per-tab state: the list views, their adapter, the WeekDateObj whose date is sent as the
     * start time, the page index used for paging, and a stale flag.
     */
    private class Holder {
        PullToRefreshListView pulllistview;
        ListView listView;
        EventListAdapter eventListAdapter;
        WeekDateObj obj;
        /**
         * Page index sent as the start position; 0 means the first page.
         */
        int pageIndex = 0;
        /**
         * Set by setHolderNeedRefresh; checkTo and showInputDate clear it when they reload.
         */
        boolean needRefresh = false;
    }

    protected void checkTo(Holder holder) {
        if (holder.obj.toEventDisplayString().equals("其他")) {
            showInputDate(holder);
        } else {
            // A reload happens only for an empty or stale tab, so switching back to a loaded tab
            // keeps its rows and page position.
            if (holder.eventListAdapter.getCount() <= 0 || holder.needRefresh) {
                holder.needRefresh = false;

                holder.pageIndex = 0;
                loadEventList(holder, false);
            }
            holder.pulllistview.setVisibility(View.VISIBLE);
            goneOtherPullList(holder);
        }
    }

    private void showInputDate(final Holder holder) {
        CalendarDialog dialog = new CalendarDialog(getActivity(), R.style.selectorDialog);
        dialog.setOnItemClickListener(new CalendarDialog.OnItemClickListener() {

            @Override
            public void OnItemClick(Date date) {
                String dateStr = CommonUtils.getDateStr(date);

                // Choosing the same date again skips the request unless the tab was marked stale.
                boolean needRefresh = true;
                if (curWeekObjList.get(8).getDate() != null && curWeekObjList.get(8).getDate().equals(dateStr)) {
                    needRefresh = false;
                }
                // The shared 其他 entry is updated in place, so the holder, the map and
                // loadEventList's start-time parameter all see the new date.
                curWeekObjList.get(8).setDate(dateStr);
                holder.obj = curWeekObjList.get(8);

                dataListMap.put("-1", holder);

                if (needRefresh || holder.needRefresh) {
                    holder.needRefresh = false;

                    holder.pageIndex = 0;
                    loadEventList(holder, false);
                }
                holder.pulllistview.setVisibility(View.VISIBLE);
                goneOtherPullList(holder);

                RadioButton rb = (RadioButton) dateRadioGroup.getChildAt(8);
                // The tab label changes from the yyyy-MM-dd form to MM.dd.
                rb.setText(CommonUtils.changeFormater(dateStr, "yyyy-MM-dd", "MM.dd"));
            }
        });
        dialog.show();
    }

    private void goneOtherPullList(Holder holder) {
        Set<String> weekSet = dataListMap.keySet();
        for (String date : weekSet) {
            // When the 其他 tab is shown, every list whose entry is not 其他 is hidden; otherwise
            // every list whose key differs from the shown tab's date is hidden.
            if (holder.obj.toEventDisplayString().equals("其他")) {
                if (!dataListMap.get(date).obj.toEventDisplayString().equals("其他")) {
                    dataListMap.get(date).pulllistview.setVisibility(View.GONE);
                }
            } else if (!holder.obj.getDate().equals(date)) {
                dataListMap.get(date).pulllistview.setVisibility(View.GONE);
            }
        }
    }

    protected void loadEventList(final Holder holder, final boolean isAdd) {
        AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {
            // True only when the response carried at least one item; onFinish reads it to decide
            // whether to roll back a pull-up page.
            private boolean loaded = false;

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            @Deprecated
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Responses that arrive after the fragment has left its activity are ignored,
                // because getActivity is then null.
                if (getActivity() != null && statusCode == 200 && CommonUtils.getResultVail(content)) {
                    GetManagerEventListResult result = JSON.parseObject(content, GetManagerEventListResult.class);
                    if (result == null) {
                        Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    } else if (result.errinfo == null) {
                        canCreateEvent(result.maxmembertype);
                        refreshListData(holder, result.items, isAdd);
                        loaded = result.items != null && !result.items.isEmpty();
                    } else {
                        Toast.makeText(getActivity(), result.errinfo, Toast.LENGTH_SHORT).show();

                        // An error mentioning a missing login sends the user back to the login
                        // screen.
                        if (result.errinfo.contains("未登录")) {
                            ((HomeActivity) getActivity()).goBackLogin();
                        }
                    }
                }
            }

            @Override
            @Deprecated
            public void onFailure(int statusCode, Throwable error, String content) {
                super.onFailure(statusCode, error, content);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or failure, so the pull indicator always stops and a
                // failed or empty pull-up page is undone: pageIndex 3 goes back to 2.
                holder.pulllistview.onRefreshComplete();
                if (isAdd && !loaded && holder.pageIndex > 0) {
                    holder.pageIndex--;
                }
            }
        };

        String iuserId = LocalUserInfo.getInstance(getActivity()).getUserId();
        String tokeyKey = LocalUserInfo.getInstance(getActivity()).getTokenKey();
        String istartFrom = holder.pageIndex + "";
        String iCont = "4";
        String skeyword = keyWords;
        // The tab's date is the start of the range; the end time is sent as null.
        String sstartTime = holder.obj.getDate();
        String sendTime = null;
        // The city comes from the shared preference curCityId, with an empty string when it was
        // never stored.
        String iregionalId = ((HomeActivity) getActivity()).mApplication.getSharePreUtils().getString("curCityId", "");
        String latitude = AppContext.mLatitude;
        String longitude = AppContext.mLongitude;

        HttpClient.createmEventListForJoin(listener, iuserId, tokeyKey, istartFrom, iCont, skeyword, sstartTime, sendTime, ballId, latitude, longitude, ivenuesid, "", iregionalId);
    }

    protected void canCreateEvent(String maxmembertype) {
        // Only these three role values make the publish button visible; any other value, or null,
        // hides it.
        if (maxmembertype != null && ("管理员".equals(maxmembertype) || "财务管理员".equals(maxmembertype) || "会长".equals(maxmembertype))) {
            topBar.setRightBtnAttribute("发布活动", View.VISIBLE, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The login check runs at click time, not when the button is shown.
                    if (CommonUtils.checkNeedLogin(((HomeActivity) getActivity()).mApplication)) {
                        ((HomeActivity) getActivity()).goBackLogin();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("Action", 1);
                        ActivitySwitcher.goMangerBallListAct(EventMainFragment.this.getActivity(), bundle);
                    }
                }
            });
        } else {
            topBar.setRightBtnAttribute("发布活动", View.GONE, null);
        }
    }

    protected void refreshListData(Holder holder, List<EventBean> items, boolean isAdd) {
        // isAdd is true for pull-up pages and false for first-page loads.
        holder.eventListAdapter.setDataList(items, isAdd);

        // An empty or null result still goes to the adapter first, then the user is told there are
        // no more events.
        if (items == null || items.isEmpty()) {
            Toast.makeText(getActivity(), "没有更多活动了", Toast.LENGTH_SHORT).show();
        }
    }

    private String getStr(String str, String backStr) {
        // Returns backStr for null or empty input, str otherwise.
        return (str == null || "".equals(str) ? backStr : str);
    }

    private String getHolderKey(WeekDateObj obj) {
        // The same key rule that checkTo's callers and showInputDate use, so date tabs map by date
        // and 其他 maps to "-1".
        return obj.toEventDisplayString().equals("其他") ? "-1" : obj.getDate();
    }

    @Override
    public void onDestroy() {
        // Nulling the field keeps a second onDestroy from unregistering the same receiver twice.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }

    /**
     * Marks every tab stale, looked up through getHolderKey, so each reloads from page 0 the next
     * time checkTo or showInputDate shows it.
     */
    public void setHolderNeedRefresh() {
        //全部刷新
        for (int i = 0; i < curWeekObjList.size(); i++) {
            dataListMap.get(getHolderKey(curWeekObjList.get(i))).needRefresh = true;
        }
    }
}
