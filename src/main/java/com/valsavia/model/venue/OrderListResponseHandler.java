/*
 * Handles an order-list reply for VenueAdminActivity and shows the progress indicator from the
 * start of the request to its finish. A 200 reply with a non-empty body is parsed as
 * ResUsrorderlist. A null parse gets a failure toast, and a non-null errinfo is toasted as it is.
 * Otherwise the returned items decide whether the order dialog opens.
 */
package com.valsavia.model.venue;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.server.object1.OrderItem;
import com.valsavia.www.server.object1.ResUsrorderlist;

import java.util.List;

class OrderListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	final VenueAdminActivity activity;
	
	OrderListResponseHandler(VenueAdminActivity aty) {
		this.activity = aty;
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showPb();
	}

	@Override
	@Deprecated
	public void onSuccess(int status, String body) {
		super.onSuccess(status, body);
		if (status == 200 && StringUtils.isNotEmpty(body)) {
			ResUsrorderlist resUsrorderlist = JSON.parseObject(body,
					ResUsrorderlist.class);
			if (resUsrorderlist == null) {
				Toast.makeText(activity.getApplicationContext(),
						"请求数据失败", Toast.LENGTH_SHORT).show();
				return;
			}
			String es = resUsrorderlist.getErrinfo();
			if ((es != null)) { 
				Toast.makeText(activity.getApplicationContext(),
						es, Toast.LENGTH_SHORT).show();
			} else {
				String totalPage = resUsrorderlist.getTotalpage();
				if (totalPage == null) {
					
				}
				List<OrderItem> orderItems = resUsrorderlist.getItems();
				// The dialog opens only when the list holds exactly one item; a null, empty or
				// longer list shows nothing.
				if (orderItems != null && orderItems.size() == 1) {
					OrderItem orderItem = orderItems.get(0);
					activity.showOrderDialog(orderItem);
				}
			}
		}
	}

	@Override
	@Deprecated
	public void onFailure(int status, Throwable error, String body) {
		super.onFailure(status, error, body);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hidePb();
	}

}
