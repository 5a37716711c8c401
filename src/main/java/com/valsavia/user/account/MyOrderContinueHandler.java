/*
 * Receives the order-list reply for MyOrderContinueFragment. A 200 reply with a body is parsed by
 * fastjson into MyOrderBean and passed to showOrders when errinfo is null; otherwise the user sees
 * a toast. An error about not being logged in also sends the user to the login screen.
 */
package com.valsavia.user.account;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.user.MyOrderListActivity;
import com.valsavia.user.result.MyOrderBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

/**
 * 处理我的订单
 *
 */
class MyOrderContinueHandler extends AsyncHttpResponseHandler{
    final MyOrderContinueFragment fragment;
    
    MyOrderContinueHandler(MyOrderContinueFragment fragment) {
    	super();
        this.fragment = fragment;
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        // Dropped if the fragment is no longer attached, because every branch below needs its
        // activity.
        if(fragment.getActivity() == null) {
            return;
        }
        if(statusCode == 200 ) {
            // Empty bodies and non-200 codes end silently, and the list keeps what it already
            // shows.
            if(StringUtils.hasContent(content)) {
                MyOrderBean orderBean = JSON.parseObject(content, MyOrderBean.class);
                if(orderBean == null) {
                    Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                } else {
                    if(orderBean.errinfo == null){
                        fragment.showOrders(orderBean);
                    } else {
                        Toast.makeText(fragment.getActivity(), orderBean.errinfo, Toast.LENGTH_SHORT).show();
                        if(orderBean.errinfo.contains("未登录")) {
                            // MyOrderListActivity is stored in AppContext.activityClass before the
                            // login screen opens.
                            AppContext.activityClass = MyOrderListActivity.class;
                            ActivityLauncher.openLogin((Context) fragment.getActivity());
                        }
                    }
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
        // Stops the refresh indicator after both success and failure.
        fragment.pullRefreshList.onRefreshComplete();
    }
}
