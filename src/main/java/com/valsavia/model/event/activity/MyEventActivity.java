/*
 * Lists the current user's events in a pull-to-refresh list that can be pulled in both directions.
 * Pull-down resets the page counter to 0 and reloads, while pull-up asks for the page the counter
 * points at. loadEvents sends the request with the page counter and the user's session. showEvents
 * hands the returned items and the flag on to the adapter, and advances the counter after a
 * non-empty page.
 */
package com.valsavia.model.event.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.event.adapter.EventActionHandler;
import com.valsavia.model.event.result.GetManagerEventListResult;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;

/**
 * 我的活动
 */
public class MyEventActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
    private CustomActionBar actionBar;
    PullToRefreshListView eventListView;
    EventActionHandler eventAdapter;
    /**
     * Next page to request; pull-down resets it, and showEvents advances it only after a non-empty
     * page.
     */
    private int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_events_layout);
        bindViews();
        setupViews();
        loadEvents(false);
    }

    private void bindViews() {
        actionBar = (CustomActionBar) findViewById(R.id.topbar);
        eventListView = (PullToRefreshListView) findViewById(R.id.pulllistview1);
        eventListView.setMode(PullToRefreshBase.Mode.BOTH);
        eventListView.setOnRefreshListener(this);
        eventAdapter = new EventActionHandler(this, false, true);
        eventListView.setAdapter(eventAdapter);
    }

    private void setupViews() {
        actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new MyEventBackClickListener(this));
        actionBar.setTitleName("我的活动");
        actionBar.setRightButton("",View.GONE,null);
        actionBar.setRightImgButton(0,View.GONE,null);
        eventListView.setOnItemClickListener(new MyEventItemClickListener(this));
    }

    public void loadEvents(boolean isRefresh) {
        MyEventListHttpHandler handler = new MyEventListHttpHandler(this, isRefresh);
        // The session is used without a null check, so getInstance must return a session here.
        UserSession session = UserSession.getInstance(getApplicationContext());
        ApiRequests.clubEventsJList(handler, session.getUserId(), session.getTokenKey(), pageIndex + "", "3", "", "", null, "", AppContext.latitude, AppContext.longitude, null, "1","");
    }

    /**
     * An empty pull-up page leaves the list and pageIndex as they are, so the next pull-up asks for
     * the same page again; an empty pull-down page still replaces the list.
     */
    protected void showEvents(GetManagerEventListResult response,boolean isRefresh){
        // A null items list changes nothing, not even pageIndex. After a first page with items
        // pageIndex becomes 1, so the next pull-up asks for page "1".
        if(response.items != null && (response.items.size() > 0 || !isRefresh)){
            eventAdapter.updateEvents(response.items,isRefresh);
            eventAdapter.notifyDataSetChanged();
            if(response.items != null && response.items.size() > 0){
                pageIndex++;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting before loading makes the request start again from page 0.
        pageIndex = 0;
        loadEvents(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Leaves pageIndex alone, since it already points past the last non-empty page.
        loadEvents(true);
    }
}
