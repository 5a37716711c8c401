/*
 * Bound to one OrderItem: a click that is not a repeat, debounced by the view's id, asks
 * VenueAdminActivity to delete that order by its order number.
 */
package com.valsavia.model.venue;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.server.object1.OrderItem;

class OrderClickListener implements View.OnClickListener {
	
	final VenueAdminActivity activity;
	private final OrderItem orderItem;

	OrderClickListener(VenueAdminActivity aty, OrderItem order) {
		this.activity = aty;
		this.orderItem = order;
	}

	@Override
	public void onClick(View v) {
		if(ClickDebouncer.isRepeatClick(v.getId()))
			return;
		
		activity.deleteOrder(orderItem.getOrderno());
	}

}
