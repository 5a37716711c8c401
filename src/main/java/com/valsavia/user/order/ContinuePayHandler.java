/*
 * Handles the reply to the venuesorderdetail request that the adapter sends for orders of type
 * "0". A successful reply with no errinfo is copied into shared prefs and turned into two parallel
 * lists, one text line and one VenuePayObj per booked slot, which go to PayActivity2 as extras; a
 * reply with errinfo shows that text as a toast. The prefs writes come before startActivity, so
 * they are already stored when the pay screen is launched.
 */
package com.valsavia.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.pay.PayActivity2;
import com.valsavia.user.result.ContinuePayVenueBean;
import com.valsavia.user.result.ContinuePayVenueItem;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.VenuePayObj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ContinuePayHandler extends AsyncHttpResponseHandler {
	final MyOrderListAdapter adapter;

	ContinuePayHandler(MyOrderListAdapter adapter) {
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

		// Non-200 codes and empty bodies are dropped with no message, and a null parse result also
		// returns silently, unlike DeleteOrderHandler, which shows a toast for it.
		if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
			ContinuePayVenueBean result = JSONObject.parseObject(content, ContinuePayVenueBean.class);

			if (result == null) {
				return;
			}
			if (result.errinfo == null) {
				
				adapter.activity.mApplication.getPrefs().put("VenueName", result.getSvenuesname());//场馆名称
				adapter.activity.mApplication.getPrefs().put("ORDER_sportType", "场馆");
				adapter.activity.mApplication.getPrefs().put("ORDER_name", result.getSvenuesname());
				adapter.activity.mApplication.getPrefs().put("preOrderNo", result.getOrderno());//订单号
				adapter.activity.mApplication.getPrefs().put("orderType_sel", "场馆");
				adapter.activity.mApplication.getPrefs().put("ORDER_totalPrice", result.getMtotal());
				// Overwrites any earlier discount value with an empty JSON array.
				adapter.activity.mApplication.getPrefs().put("VenueDiscount", "[]");
				//存入储值卡充值规则
				adapter.activity.mApplication.getPrefs().put("venue_save_inof", result.getSdisdescribe());
				
				// Both lists are filled in the same loop, so index i in each list describes the
				// same slot.
				List<String> allPayDetail = new ArrayList<String>();//支付描述
				List<VenuePayObj> allDetail = new ArrayList<VenuePayObj>();//支付参数列表
				//遍历所有详情，组装支付描述和支付参数
				for (ContinuePayVenueItem item : result.getItems()) {
					
					// Each line is date, time, site name and price separated by spaces, with 元
					// appended; for example, a price of 50 ends the line with "50元".
					allPayDetail.add(new StringBuilder().append(item.getDate()).append(" ").append(item.getTime()).append(" ")
							.append(item.getSitename()).append(" ").append(item.getPrice()).append("元").toString());
					allDetail.add(new VenuePayObj(item.getSiteid(), item.getDate(), item.getTime(), item.getPrice(), "0"));
				}
				
				Intent intent = new Intent(adapter.activity, PayActivity2.class);
				Bundle bundle = new Bundle();
				bundle.putString("fromAct", "ContinuePay");
				bundle.putString("payType","Venuce");
				// These casts hold because both lists were created as ArrayList above.
				bundle.putStringArrayList("orderdes", (ArrayList<String>) allPayDetail);
				bundle.putSerializable("payobjs",(Serializable) allDetail);
				intent.putExtras(bundle);
				adapter.activity.startActivity(intent);
				
			} else {
				Toast.makeText(adapter.activity, result.errinfo, Toast.LENGTH_SHORT).show();
			}

		}
	}

	@Override
	@Deprecated
	public void onFailure(int statusCode, Throwable error, String content) {
		super.onFailure(statusCode, error, content);
		// Every failure shows the same generic toast, whatever the status code.
		Toast.makeText(adapter.activity, "请求数据失败", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onFinish() {
		super.onFinish();

	}

}
