/*
 * Lists a club's events for a date range, grouped by day in an expandable pull-to-refresh list. A
 * header holds start and end date pickers, a filter checkbox and a query button. The query button,
 * the checkbox, the pulls and onResume set pageIndex and call loadData, whose handler calls back
 * onEventsLoaded. onEventsLoaded merges the page into events and rebuilds the per-date groups
 * handed to the adapter. The range defaults to the first of the current month through today.
 */
package com.valsavia.module.ballwill.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.valsavia.beans.EventBean;
import com.valsavia.model.event.result.GetManagerEventListResult;
import com.valsavia.module.ballwill.BallWillManagerActivity;
import com.valsavia.module.ballwill.adapter.FinancialDetailAdapter;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CalendarDialog;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseFragment;
import com.valsavia.www.server.click.ClickDebouncer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 会长管理资金流水明细
 */
public class ManagerEventFragment extends BaseFragment
        implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
    TextView fromDateText, toDateText;
    private CheckBox filterCheckBox;
    PullToRefreshExpandableListView refreshList;
    ExpandableListView expandList;
    FinancialDetailAdapter eventAdapter;
    GetManagerEventListResult eventResult;
    private View headerView;
    private TextView dateSelectText;
    /**
     * Every event loaded since the last first-page load; the grouping is rebuilt from this whole
     * list each time.
     */
    private List<EventBean> events = new ArrayList<EventBean>();
    /**
     * One single-entry map per date, in dateKeys order; this is what the adapter shows.
     */
    private List<HashMap<String, List<EventBean>>> groupedEvents = new ArrayList<HashMap<String, List<EventBean>>>();
    private HashMap<String, List<EventBean>> eventsByDate = new HashMap<String, List<EventBean>>();
    /**
     * Dates in the order they were first seen, since eventsByDate is a HashMap and keeps no order.
     */
    private List<String> dateKeys = new ArrayList<String>();
    int pageIndex = 0;
    /**
     * MM-dd is used for the header labels, MM月dd日 for group keys, and yyyy-MM-dd for request dates
     * and for parsing.
     */
    private SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    private SimpleDateFormat chineseDateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Range bounds in yyyy-MM-dd form, sent with each request; the text views show only MM-dd.
     */
    String fromDate = "";
    String toDate = "";
    /**
     * When true, the request passes "1" as the last argument; otherwise it passes an empty string.
     */
    boolean filterChecked = false;

    /**
     * The club id is stored under iclubId, which is the key loadData reads back.
     */
    public static ManagerEventFragment newInstance(String iclubId) {
        ManagerEventFragment fragment = new ManagerEventFragment();

        Bundle bundle = new Bundle();
        bundle.putString("iclubId", iclubId);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ballwill_finace_detail, container, false);

        bindViews(view);
        initView();
        loadData();

        return view;
    }

    @Override
    public void onResume() {
        // needRefresh is a static flag on BallWillManagerActivity; it is cleared after the reload
        // so the next resume does not repeat it.
        if (BallWillManagerActivity.needRefresh) {
            this.pageIndex = 0;
            this.loadData();
            BallWillManagerActivity.needRefresh = false;
        }
        super.onResume();
    }

    private void bindViews(View view) {
        this.refreshList = (PullToRefreshExpandableListView) view.findViewById(R.id.ptrelv_ballwill_finace_detail);
        // The header is inflated on its own with no parent, so its views are found on headerView
        // rather than on the fragment layout.
        this.headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_ballwill_mng_financ_detail, null);
        this.fromDateText = (TextView) headerView.findViewById(R.id.tv_select_from_date);
        this.toDateText = (TextView) headerView.findViewById(R.id.tv_select_to_date);
        this.dateSelectText = (TextView) headerView.findViewById(R.id.tv_date_select_date);
        this.filterCheckBox = (CheckBox) headerView.findViewById(R.id.ck_ballwill_fin_detail);
    }

    private void initView() {
        this.refreshList.setOnRefreshListener(this);
        this.refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        this.expandList = this.refreshList.getRefreshableView();
        // The header is added before setAdapter, which ListView required on older Android
        // versions.
        this.expandList.addHeaderView(headerView);
        this.eventAdapter = new FinancialDetailAdapter(groupedEvents, getActivity());
        this.expandList.setAdapter(eventAdapter);

        // The end of the range defaults to today.
        String monthDay = monthDayFormat.format(Long.valueOf(System.currentTimeMillis()));
        toDateText.setText(monthDay);
        toDate = isoDateFormat.format(Long.valueOf(System.currentTimeMillis()));

        // The first three characters of MM-dd are the month and the dash, so appending 01 gives
        // the first of the month; the ISO date keeps its first eight characters, which are the
        // year, the month and both dashes, for the same result.
        monthDay = new StringBuffer()
                .append(monthDay.subSequence(0, 3))
                .append("01")
                .toString();
        fromDateText.setText(monthDay);
        fromDate = new StringBuffer()
                .append(isoDateFormat.format(Long.valueOf(System.currentTimeMillis())).substring(0, 8))
                .append("01")
                .toString();

        fromDateText.setOnClickListener(this);
        toDateText.setOnClickListener(this);
        dateSelectText.setOnClickListener(this);

        this.expandList.setOnGroupClickListener(new ExpandGroupListener(this));
        this.expandList.setOnChildClickListener(new EventClickListener(this));
        this.filterCheckBox.setOnCheckedChangeListener(new FilterCheckListener(this));
    }

    /**
     * Requests page pageIndex of 15 events for the date range and the filter. Without arguments
     * nothing is sent.
     */
    final void loadData() {
        EventListResponseHandler handler = new EventListResponseHandler(this);
        UserSession session = UserSession.getInstance(getActivity().getApplicationContext());

        String userId = session.getUserId();
        String token = session.getTokenKey();

        if (getArguments() != null) {

            ApiRequests.clubEventsFList(handler, userId, token, getArguments().getString("iclubId"), String.valueOf(pageIndex),
                    "15", fromDate, toDate, "", filterChecked ? "1" : "");
        }
    }

    /**
     * On page 0 the accumulated events are dropped first, and an empty result shows a toast; later
     * pages are appended. All groups are then rebuilt from the full list: page 0 with three events
     * on two dates gives two groups, and a page 1 adding one event on a new date gives three.
     */
    protected void onEventsLoaded() {
        if (pageIndex == 0) {
            events.clear();
            if (eventResult.items == null || eventResult.items.isEmpty()) {
                Toast.makeText(getActivity(), "此时间内暂无数据", Toast.LENGTH_SHORT).show();
            }
        }

        if (eventResult.items != null) {
            events.addAll(eventResult.items);
        }
        groupedEvents.clear();
        eventsByDate.clear();
        dateKeys.clear();
        groupEventsByDate(events);
        buildDateGroups();
        eventAdapter.setGroups(groupedEvents);

        // Every group is expanded, which matches ExpandGroupListener never collapsing one.
        for (int i = 0; i < groupedEvents.size(); i++) {
            this.expandList.expandGroup(i);
        }
    }

    /**
     * Group keys are dates re-formatted to MM月dd日; if eventsdate does not parse as yyyy-MM-dd, the
     * raw string is used as the key.
     */
    private void groupEventsByDate(List<EventBean> list) {
        for (EventBean bean : list) {
            String dateValue;
            try {
                dateValue = this.chineseDateFormat.format(isoDateFormat.parse(bean.eventsdate));
            } catch (ParseException e) {
                dateValue = bean.eventsdate;
                e.printStackTrace();
            }

            // An empty key gets a map entry below but no date key, so buildDateGroups leaves those
            // events out.
            addDateKey(dateValue);

            if (this.eventsByDate.get(dateValue) == null) {
                this.eventsByDate.put(dateValue, new ArrayList<EventBean>());
            }

            List<EventBean> dateEvents = this.eventsByDate.get(dateValue);
            dateEvents.add(bean);
            this.eventsByDate.put(dateValue, dateEvents);
        }
    }

    /**
     * Keeps date order by walking dateKeys rather than the HashMap.
     */
    private void buildDateGroups() {
        for (int i = 0; i < dateKeys.size(); i++) {
            if (this.eventsByDate.get(dateKeys.get(i)) != null) {
                HashMap<String, List<EventBean>> group = new HashMap<String, List<EventBean>>();
                group.put(dateKeys.get(i), this.eventsByDate.get(dateKeys.get(i)));
                this.groupedEvents.add(group);
            }
        }
    }

    /**
     * Skips null and empty values and adds each date only once, keeping first-seen order; the
     * duplicate check scans every key so far.
     */
    private void addDateKey(String dateValue) {
        if (dateValue == null || "".equals(dateValue)) return;

        if (this.dateKeys.size() > 0) {
            boolean hasDate = false;
            for (String key : this.dateKeys) {
                if (dateValue.equals(key)) {
                    hasDate = true;
                }
            }
            if (!hasDate) {
                this.dateKeys.add(dateValue);
            }
        } else {
            this.dateKeys.add(dateValue);
        }
    }

    @Override
    public void onClick(View v) {
        // Repeat taps on the same view id, as ClickDebouncer judges them, are ignored.
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            switch (v.getId()) {
                case R.id.tv_select_from_date:
                    // Type "0" edits the start date and "1" edits the end date; picking a date
                    // does not reload the list.
                    showDatePicker("0");
                    break;
                case R.id.tv_select_to_date:
                    showDatePicker("1");
                    break;
                // The query button restarts from page 0 with the current range.
                case R.id.tv_date_select_date:
                    this.pageIndex = 0;
                    loadData();
                    break;
            }
        }
    }

    /**
     * Each call opens a new CalendarDialog whose listener writes the chosen date back into this
     * fragment.
     */
    private void showDatePicker(final String dateType) {
        CalendarDialog datePicker = new CalendarDialog(getActivity(), R.style.selectorDialog);
        datePicker.setListener(new DatePickedListener(this, dateType));
        datePicker.show();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Pull-down restarts at page 0.
        this.pageIndex = 0;
        this.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Pull-up requests the next page; EventListResponseHandler steps it back if that page
        // fails to load.
        pageIndex++;
        this.loadData();
    }
}
