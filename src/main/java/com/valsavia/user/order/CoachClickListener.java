/*
 * Click handler bound to one list row; on tap it reads that row's order iid and passes it to the
 * adapter's openCoachDetail.
 */
package com.valsavia.user.order;

import android.view.View;

class CoachClickListener implements View.OnClickListener {
	final MyOrderListAdapter adapter;
	private final int position;
	
	CoachClickListener(MyOrderListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.openCoachDetail(adapter.orders.get(position).getIid());
	}
	
}
