/*
 * Handles the reply to venuesOrderDetailNew for type "10" orders. A 200 reply with no errinfo is
 * copied into shared prefs, including the slot summary from the adapter's buildOrderInfoJson and
 * the raw item list as JSON. ActivityLauncher.openPayVenue then starts the venue payment screen,
 * so the prefs are written before that screen starts. A reply with errinfo shows that text as a
 * toast; if the text contains 登录, the handler records MyOrderListActivity in
 * AppContext.activityClass and opens the login screen.
 */
package com.valsavia.user.order;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.venue.result.VenueOrderDetailBean;
import com.valsavia.user.MyOrderListActivity;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class VenueOrderDetailHandler extends AsyncHttpResponseHandler {
	final MyOrderListAdapter adapter;

	VenueOrderDetailHandler(MyOrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	@Deprecated
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);

		Log.i("请求主页面数据", "结果-------" + content);

		// Non-200 codes and empty bodies are ignored without a message; only a null parse result
		// or onFailure shows the failure toast.
		if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
			VenueOrderDetailBean result = JSON.parseObject(content,
					VenueOrderDetailBean.class);
			if (result == null) {
				Toast.makeText(adapter.activity, "请求数据失败", Toast.LENGTH_SHORT)
						.show();
			} else {

				if (result.errinfo == null) {
					//场馆ID
					adapter.activity.mApplication.getPrefs().put("VenueId", result.getIvenuesid());
					//订单总价格
					adapter.activity.mApplication.getPrefs().put("ORDER_totalPrice", result.getMtotal());
					//预定日期
					adapter.activity.mApplication.getPrefs().put("VenueDate", result.getDbookdate());
					//预定信息格式化
					adapter.activity.mApplication.getPrefs().put("VenueOrderInfo", adapter.buildOrderInfoJson(result));
					//订单备注
					adapter.activity.mApplication.getPrefs().put("venueOrderRemark", result.getSremark());
					//订单明细格式化json
					String orderDiscountInfo = JSONArray.toJSONString(result.getItems());
					// The same items are stored twice: here as full JSON, and above under
					// VenueOrderInfo in the reduced type, time and quantity form.
					adapter.activity.mApplication.getPrefs().put("venueOrderDetail", orderDiscountInfo);
					//场馆订单编号
					adapter.activity.mApplication.getPrefs().put("VenueOrderNo", result.getOrderno());
					// A missing member number is stored as an empty string rather than null.
					adapter.activity.mApplication.getPrefs().put("vipNo", result.getSvenuesmemberno() == null ? "" : result.getSvenuesmemberno());
					//场馆
					adapter.activity.mApplication.getPrefs().put("ORDER_sportType", "场馆");
					//场馆名称
					adapter.activity.mApplication.getPrefs().put("ORDER_name", result.getSvenuesname());
					//置空优惠信息
					adapter.activity.mApplication.getPrefs().put("VenueDiscount", "[]");
					//存入储值卡充值规则
					adapter.activity.mApplication.getPrefs().put("venue_save_inof", result.getSdisdescribe());
					ActivityLauncher.openPayVenue(adapter.activity);
				} 
				
				else {
					Toast.makeText(adapter.activity, result.errinfo, Toast.LENGTH_SHORT).show();
					// The login check is a plain substring test on the server's message text.
					if(result.errinfo.contains("登录")){
						AppContext.activityClass = MyOrderListActivity.class;
						ActivityLauncher.openLogin((Context) adapter.activity);
					}
				}
			}
		}
	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error, String content) {
		super.onFailure(statusCode, error, content);
		Toast.makeText(adapter.activity, "请求数据失败", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onFinish() {
		super.onFinish();

	}

}
