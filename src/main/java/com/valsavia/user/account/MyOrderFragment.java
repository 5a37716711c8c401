/*
 * Shows one filtered pull-to-refresh list of the user's orders, 8 per page. newInstance stores the
 * filter under "action", and loadOrders sends it with pageIndex to ApiRequests.customerOrderList.
 * MyOrderHandler passes a good reply to showOrders, which replaces or extends orderItems.
 * Pull-down asks for page 0 and pull-up for the page after loadedPageIndex.
 */
package com.valsavia.user.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.session.UserSession;
import com.valsavia.user.MyOrderListActivity;
import com.valsavia.user.order.MyOrderListAdapter;
import com.valsavia.user.result.MyOrderBean;
import com.valsavia.user.result.MyOrderListItemBean;
import com.valsavia.utils.ApiRequests;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 * 
 */
public class MyOrderFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    PullToRefreshListView pullRefreshList;
    private MyOrderListActivity activity;

    private MyOrderListAdapter adapter;
    private List<MyOrderListItemBean> orderItems = new ArrayList<MyOrderListItemBean>();
    private TextView emptyView;

    /**
     * pageIndex is the requested page; loadedPageIndex is the last page that reached showOrders.
     * It starts at -1, so a pull-up before any reply requests page 0.
     */
    private int pageIndex = 0;
    private int loadedPageIndex = -1;
    /**
     * The index string is sent unchanged as the request's last parameter.
     */
    public static MyOrderFragment newInstance(String index) {
        MyOrderFragment myFragment = new MyOrderFragment();
        Bundle args = new Bundle();
        args.putString("action", index);
        myFragment.setArguments(args);
        return myFragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_order_continue,
                container, false);
        if (activity == null && ((MyOrderListActivity)getActivity()) != null) {
            activity = ((MyOrderListActivity)getActivity());
        }

        pullRefreshList = (PullToRefreshListView) v
                .findViewById(R.id.ptrlv_my_order);
        emptyView = (TextView) v.findViewById(R.id.tv_no_source_order);
        setupList();
        loadOrders();
        return v;
    }

    private void setupList() {
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshList.setOnRefreshListener(this);
        adapter = new MyOrderListAdapter(orderItems, activity);
        pullRefreshList.setAdapter(adapter);
    }

    private void loadOrders() {
        MyOrderHandler mHandler = new MyOrderHandler(this);
        UserSession userSession = UserSession.getInstance(getActivity());
        String mUserId = userSession.getUserId();
        String mToken = userSession.getTokenKey();
        Bundle bundle = getArguments();
        // Without arguments, as in a fragment not made by newInstance, no request is sent and the
        // list stays as it is.
        if(null!=bundle){
            String action = bundle.getString("action");
            ApiRequests.customerOrderList(mHandler, mUserId, mToken,
                    String.valueOf(pageIndex), "8", action);
        }
       
    }

    protected void showOrders(MyOrderBean orderBean) {
        if (pageIndex == 0) {// 初始页码为0，用于刷新订单列表
            orderItems.clear();
        }
        orderItems.addAll(orderBean.getItems());
        // Recorded even when the page is empty, so the next pull-up moves on past it. After a
        // failed request this value stays put, so the same page is asked for again. Example: with
        // page 1 shown, a pull-up requests 2; if that fails, loadedPageIndex stays 1 and the next
        // pull-up requests 2 again.
        loadedPageIndex = pageIndex;
        adapter.notifyDataSetChanged();
        // Attached only when a reply arrives, so the empty text never shows before the first load.
        pullRefreshList.setEmptyView(emptyView);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 0;
        loadOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = loadedPageIndex + 1;
        loadOrders();
    }
}
