/*
 * Shows the signed-in user's venue orders in a pull-to-refresh list, loading them page by page
 * through the "venuesorderquery" request. The list can be filtered by criteria left in
 * VenueOrderSearchActivity.searchMap. Pulling down resets to page 0 and replaces the list, while
 * pulling up asks for the next page and appends it. Both paths go through initData, whose response
 * handler updates items, totalpage_ and the adapter. onResume reloads page 0 whenever the search
 * screen has left criteria in the shared map, and cancelOrder sends a separate "venuesorderdel"
 * request for one order number.
 */
package com.valsavia.model.venue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.other.adapter.OrderAdminAdapter;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.object1.OrderItem;
import com.valsavia.www.server.object1.ResBase;
import com.valsavia.www.server.object1.ResUsrorderlist;
import com.valsavia.www.server.util.FastDoubleClick;

import java.util.ArrayList;
import java.util.List;

/** 场地订单查询搜索结果*/
public class VenueOrderSearchResultActivity  extends BaseActivity implements View.OnClickListener{

	/**
	 * Backing list shared with the adapter; a refresh clears and refills it, and a next-page load
	 * appends to it.
	 */
	private List<OrderItem> items = new ArrayList<OrderItem>();
	private OrderAdminAdapter adapter;
	
	private PullToRefreshListView listView;
	/**
	 * Page count from the last successful response; 0 means none was reported, which turns off the
	 * end-of-list check in the pull-up handler.
	 */
	private int totalpage_;
	/**
	 * Zero-based page index sent as "pagenum"; pull-down resets it to 0 and pull-up increments it
	 * before the request is made.
	 */
	private int pagenum;
	/**
	 * Decides whether the next response replaces items (true) or is appended to them (false).
	 */
	private boolean isRefresh = true;
	/**
	 * Ends the pull animation through a queued message, so onRefreshComplete runs on a later pass
	 * of the looper, after the current callback has returned.
	 */
	private Handler noMoreHandler = new Handler(){
		public void handleMessage(Message msg) {
			listView.onRefreshComplete();
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_search_result);
		// Starting with no filters makes the first load list all orders and keeps onResume from
		// reloading a second time on launch.
		VenueOrderSearchActivity.searchMap.clear();
		initView();
		initAction();
		initData();
	}
	
	private void initView(){
		setTitle("订单查询");
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		// BOTH enables pull-down refresh and pull-up paging, which onRefresh tells apart by the
		// current mode.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		this.setPRLableDefault(listView);
		
		//new一个右上角按钮
		this.setRightBtn(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(FastDoubleClick.isFastDClick(v.getId())){
					return;
				}
				Intent intent = new Intent(VenueOrderSearchResultActivity.this, VenueOrderSearchActivity.class);
				startActivity(intent);
			}
		}, R.drawable.bg_status_right);
	}
	
	private void initAction(){
		
		//监听刷新
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				//设置更新日期
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					setPRLableDefault(listView);
					isRefresh = true;
					pagenum = 0;
					initData();
				} else {
					isRefresh = false;
					pagenum++;
					// Example: with totalpage_ at 3, pages 0 to 2 have been loaded; the next pull
					// raises pagenum to 3, and since 3 >= 3 no request is sent and the list is
					// labelled as having no more. While totalpage_ is 0, a request is sent on
					// every pull.
					if ((pagenum >= totalpage_) && totalpage_ != 0) {
						noMoreHandler.sendEmptyMessage(0);
						setPRLableNoMore(listView);
					}else{
						initData();
					}
				}
			}
		});
		
	}
	
	/*
	 * 获取数据
	 */
	private void initData(){
		// Without a login no request is made, but the queued message still ends the pull
		// animation.
		if (!isLogin()) {
			//如果没有登录，进入登录界面
			gotoLogin(0);
			noMoreHandler.sendEmptyMessage(0);
			return;
		}
		
		AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler(){
		
		@Override
		public void onStart() {
			super.onStart();
			showPb();
		}
	
		@Override
		@Deprecated
		public void onSuccess(int httpstatusCode, String result) {
			if(httpstatusCode == 200){
				if (!CommonUtils.getResultVail(result)) {
					return;
				}
				
				// The order list is produced by serverDBImpl.venuesorderquery from reqMap; result
				// itself is only checked by getResultVail above.
				ResUsrorderlist resUsrorderlist = serverDBImpl.venuesorderquery("venuesorderquery",reqMap);
				
				if(resUsrorderlist == null){
					Toast.makeText(getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
				}else{
					
					String errInfo = resUsrorderlist.getErrinfo();
					// A non-null errinfo marks a server-side error, and the list and page count
					// are left unchanged.
					if(errInfo != null){
						Toast.makeText(getApplicationContext(), errInfo, Toast.LENGTH_SHORT).show();
					}
					else{
						//总页数
						String totalpage = resUsrorderlist.getTotalpage();
						// A missing page count counts as 0, which leaves pull-up requests
						// unlimited.
						if (totalpage == null) {
							totalpage = "0"; 
						}
						totalpage_ = Integer.parseInt(totalpage);
						
						//设置数据
						if(isRefresh){
							// Clearing the criteria after a refresh keeps onResume from reloading
							// again on later returns; any later page requests are sent without
							// them.
							VenueOrderSearchActivity.searchMap.clear();
							items.clear();
							items.addAll(resUsrorderlist.getItems());
						}else{
							List<OrderItem> items2 = resUsrorderlist.getItems();
							items.addAll(items2);
						}
						
						if(items == null || items.size() == 0 ){
							Toast.makeText(getApplicationContext(), "暂无订单", Toast.LENGTH_SHORT).show();
						}
						
						// The adapter is built once, on the first success, and afterwards is only
						// pointed at items and notified.
						if(adapter == null){
							adapter = new OrderAdminAdapter(VenueOrderSearchResultActivity.this,listView,items);
							listView.setAdapter(adapter);
						}else{
							adapter.dataSource = items;
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
		
		
		@Override
		@Deprecated
		public void onFailure(int httpstatusCode, Throwable error,
				String result) {
			super.onFailure(httpstatusCode, error, result);
			showToast("请检查当前网络~~", Toast.LENGTH_SHORT);
		}
		
		@Override
		public void onFinish() {
			super.onFinish();
			hidePb();
			// onFinish runs after either success or failure, so the progress bar and the pull
			// animation are cleared in both cases.
			listView.onRefreshComplete();
		}
		};
		
		//请求服务器，参数
		reqMap.clear();
		// reqMap is shared with cancelOrder and was cleared just above, so each request carries
		// only these keys plus any search criteria.
		String token = LocalUserInfo.getInstance(getApplicationContext()).getTokenKey();
		String iuserid = LocalUserInfo.getInstance(getApplicationContext()).getUserId();
		String sid = mApplication.getSharePreUtils().getString("sid", "");
		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", token);
		reqMap.put("pagenum", pagenum);
		reqMap.put("iid", sid);
		// Search criteria are merged last, so they replace any of the keys above that share a
		// name.
		if(VenueOrderSearchActivity.searchMap.size() != 0){
			reqMap.putAll(VenueOrderSearchActivity.searchMap);
		}
		HttpClient.reqestServer( listener, "venuesorderquery", reqMap);
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	/**订单列表删除/取消订单
	 * @param orderNo 要取消的订单号
	 */
	public void cancelOrder(String orderNo){
			
			// Cancels one order and reports the outcome as a toast; the list is not reloaded here,
			// so the order stays on screen until the next refresh.
			AsyncHttpResponseHandler listener = new AsyncHttpResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();
					showPb();
				}

				@Override
				@Deprecated
				public void onSuccess(int statusCode, String text) {	
					if(statusCode == 200){
						if (!CommonUtils.getResultVail(text)) {
							return;
						}
						// The reply is parsed as ResBase only to read errinfo, and a null errinfo
						// is treated as success.
						ResBase resBase = JSON.parseObject(text,ResBase.class);
						
						if(resBase == null){
							Toast.makeText(getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
						}else{
							
							String errInfo = resBase.getErrinfo();
							if(errInfo != null){
								Toast.makeText(getApplicationContext(), errInfo, Toast.LENGTH_SHORT).show();
								}else{
								//提示取消订单成功
								Toast.makeText(getApplicationContext(), "订单取消成功", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
				
				@Override
				@Deprecated
				public void onFailure(int httpstatusCode, Throwable error,
						String result) {
					super.onFailure(httpstatusCode, error, result);
					showToast("请检查当前网络~~", Toast.LENGTH_SHORT);
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					hidePb();
					listView.onRefreshComplete();
				}
			};
		
			//请求服务器，参数
			reqMap.clear();
			String token = LocalUserInfo.getInstance(getApplicationContext()).getTokenKey();
			String iuserid = LocalUserInfo.getInstance(getApplicationContext()).getUserId();
			String sid = mApplication.getSharePreUtils().getString("sid", "");
			reqMap.put("iuserid", iuserid);
			reqMap.put("tokenkey", token);
			reqMap.put("iid", sid);
			reqMap.put("orderno", orderNo);
			HttpClient.reqestServer( listener, "venuesorderdel", reqMap);
	}
	
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		// Non-empty criteria mean the search screen has just set filters, so page 0 is reloaded
		// with them and replaces the list.
		if(VenueOrderSearchActivity.searchMap.size() != 0){
			isRefresh = true;
			pagenum = 0;
			this.initData();
		}
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		}

}
