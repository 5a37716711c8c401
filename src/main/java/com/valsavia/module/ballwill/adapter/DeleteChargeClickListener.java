/*
 * Opens the delete confirmation for one charge type row. The position is fixed when the row is
 * bound, and the name is read from the adapter's list only when the tap happens.
 */
package com.valsavia.module.ballwill.adapter;

import android.view.View;

class DeleteChargeClickListener implements View.OnClickListener {
	final ChargeTypeManageAdapter adapter;
	private final int position;

	DeleteChargeClickListener(ChargeTypeManageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.showDeleteConfirm(adapter.charges.get(position).getSclubpricename());
	}
}
