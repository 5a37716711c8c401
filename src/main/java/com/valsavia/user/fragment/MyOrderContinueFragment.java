/*
 * Shows the signed-in user's order list in a pull-to-refresh list and pages through it from the
 * server. onCreateView binds the views, initUI attaches the shared list to an adapter, and
 * loadData requests one page. The page is chosen by the `page` field, which pull-down resets,
 * pull-up advances, and onFinish rolls back if no page arrived. fillData replaces or extends the
 * list depending on that page. A second path, loadVenueData, fetches one venue order by number,
 * stores its fields in shared preferences, and then opens the venue payment screen.
 */
package com.valsavia.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.venue.result.VenueOrderDetailBean;
import com.valsavia.model.venue.result.VenueOrderDetailListBean;
import com.valsavia.model.venue.result.VenueOrderInfoBean;
import com.valsavia.user.MyOrderListActivity;
import com.valsavia.user.adapter.MyOrderAdapter;
import com.valsavia.user.result.MyOrderBean;
import com.valsavia.user.result.MyOrderListItemBean;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

import java.util.ArrayList;
import java.util.List;

public class MyOrderContinueFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Zero-based page index sent with each request. It is changed before loadData is called and
     * read again in the response callbacks.
     */
    private int page = 0;
    /**
     * Shared by reference with the adapter, so it is only cleared or appended in place and the
     * adapter is notified afterwards.
     */
    private List<MyOrderListItemBean> list = new ArrayList<>();
    private MyOrderAdapter adapter;
    private PullToRefreshListView ptrlv;
    /**
     * Host activity, cast to MyOrderListActivity. The adapter and loadVenueData both depend on it.
     */
    private MyOrderListActivity context;
    private TextView tvNoOrder;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order_continue, container, false);

        // Assigned only once. The cast means the hosting activity must be a MyOrderListActivity,
        // otherwise a ClassCastException is thrown here.
        if (context == null && (MyOrderListActivity) getActivity() != null) {
            context = (MyOrderListActivity) getActivity();
        }

        //找到控件
        ptrlv = (PullToRefreshListView) view.findViewById(R.id.ptrlv_my_order);
        tvNoOrder = (TextView) view.findViewById(R.id.tv_no_source_order);

        // Must run before loadData, because the response callbacks use ptrlv and the adapter that
        // initUI sets up.
        initUI();

        loadData();
        return view;
    }

    private void initUI() {
        ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
        ptrlv.setOnRefreshListener(this);

        adapter = new MyOrderAdapter(this.list,context);
        ptrlv.setAdapter(adapter);
    }

    public void loadData() {
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            // Set only when a page is parsed without an error. Each request gets a new handler, so
            // the flag starts false every time.
            private boolean loaded = false;

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            @Deprecated
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // A response that fails either check shows nothing, but onFinish still runs and
                // undoes a pull-up page step.
                if (statusCode == 200 && CommonUtils.getResultVail(content)) {
                    MyOrderBean result = JSON.parseObject(content,MyOrderBean.class);

                    if (result == null) {
                        Toast.makeText(getActivity(),"网络异常",Toast.LENGTH_SHORT).show();
                    } else if (result.errinfo == null) {
                        loaded = true;
                        fillData(result);
                    } else {
                        Toast.makeText(getActivity(),result.errinfo,Toast.LENGTH_SHORT).show();
                        // On a login error, toNextAct is set before the login screen opens, naming
                        // this list activity as the next activity.
                        if (result.errinfo.contains("未登录")) {
                            AppContext.toNextAct = MyOrderListActivity.class;
                            ActivitySwitcher.goLogin(getActivity());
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
                ptrlv.onRefreshComplete();
                // Rolls back a failed pull-up, for example page 2 becomes 3 on pull-up, the
                // request fails, and page returns to 2. Page 0 is never lowered below zero.
                if (!loaded && page > 0) {
                    --page;
                }
            }
        };


        LocalUserInfo mUser = LocalUserInfo.getInstance(getActivity());
        String accessCode = mUser.getUserId() ; //用户ID
        String key = mUser.getTokenKey(); //凭证
        // The page is sent as a string. The last argument is fixed at "0", while the success
        // fragment passes its "action" argument in that position.
        HttpClient.getMyOrder(handler,accessCode,key,String.valueOf(page),"8","0");
    }

    protected void fillData(MyOrderBean result) {
        // Page 0 replaces the whole list and any later page appends. So a pull-down after three
        // pages shows only the first page again.
        if (page == 0) {
            list.clear();
        }
        list.addAll(result.getItems());
        adapter.notifyDataSetChanged();

        // The empty-view placeholder is attached only after a successful load, so it is not
        // attached while the first request is still pending.
        ptrlv.setEmptyView(tvNoOrder);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets to the first page, which also makes fillData clear the old rows.
        page = 0;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Moves to the next page before loading. If that load fails, onFinish steps back.
        ++page;
        loadData();
    }

    /**
     * Requests the detail of one venue order by its number. On success it stores the order fields
     * in shared preferences and then opens the venue payment screen. A response that fails the
     * status or result check does nothing.
     */
    private void loadVenueData(final String orderNo) {
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            @Deprecated
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Log.i("请求主页面数据","结果-------"+content);
                if (statusCode == 200 && CommonUtils.getResultVail(content)) {
                    VenueOrderDetailBean result = JSON.parseObject(content,VenueOrderDetailBean.class);
                    if (result == null) {
                        Toast.makeText(getActivity(),"请求数据失败",Toast.LENGTH_SHORT).show();
                    } else if (result.errinfo != null) {
                        Toast.makeText(getActivity(),result.errinfo,Toast.LENGTH_SHORT).show();
                        // Matches any error text containing the shorter login word, which is a
                        // broader check than the one used in loadData.
                        if (result.errinfo.contains("登录")){
                            AppContext.toNextAct = MyOrderListActivity.class;
                            ActivitySwitcher.goLogin(getActivity());
                        }
                    } else {
                        //存值
                        context.mApplication.getSharePreUtils().putString("VenueId",result.getIvenuesid());

                        context.mApplication.getSharePreUtils().putString("ORDER_totalPrice",result.getMtotal());
                        context.mApplication.getSharePreUtils().putString("VenueDate",result.getDbookdate());
                        context.mApplication.getSharePreUtils().putString("VenueOrderInfo",getOrderInfo(result));
                        context.mApplication.getSharePreUtils().putString("venueOrderRemark",result.getSremark());
                        // The full item list is stored as one JSON array string, next to the
                        // condensed form built by getOrderInfo.
                        String orderDetail = JSONArray.toJSONString(result.getItems());
                        context.mApplication.getSharePreUtils().putString("venueOrderDetail",orderDetail);
                        context.mApplication.getSharePreUtils().putString("vipNo",result.getSvenuesmemberno());
                        context.mApplication.getSharePreUtils().putString("ORDER_sportType","场馆");
                        context.mApplication.getSharePreUtils().putString("ORDER_name",result.getSvenuesname());


                        //跳转到场馆支付界面
                        ActivitySwitcher.goPayVenueAct(getActivity());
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
            }
        };

        // Reads credentials through the cached activity, whereas loadData reads them through
        // getActivity().
        String token = LocalUserInfo.getInstance(context).getTokenKey();  //获取token
        String iuserid = LocalUserInfo.getInstance(context).getUserId();  //获取当前登录用户的id

        //根据订单编号获取预约信息
        HttpClient.getVenueOrderDetail(handler,iuserid,token, orderNo,"");
    }

    /**
     * Builds a JSON array string with one VenueOrderInfoBean per order item, copying its start
     * time, end time and site quantity.
     */
    private String getOrderInfo(VenueOrderDetailBean result) {

        JSONArray array = new JSONArray();
        List<VenueOrderDetailListBean> items = result.getItems();

        for(VenueOrderDetailListBean itemBean:items){
            // equals is called on the literal, so an item with a null site type gets no exception
            // and falls through to type "1". An item whose type matches the literal gets "0".
            if(("普通场").equals(itemBean.getSsitetype())){
               VenueOrderInfoBean bean = new VenueOrderInfoBean("0",itemBean.getStimefrom(),itemBean.getStimeto(),itemBean.getIsiteqty());
               array.add(bean);
            }else{
                VenueOrderInfoBean bean = new VenueOrderInfoBean("1",itemBean.getStimefrom(),itemBean.getStimeto(),itemBean.getIsiteqty());
                array.add(bean);
            }

        }

        return array.toString();
    }
}
