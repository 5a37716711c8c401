/*
 * Opens the edit dialog for a tapped charge row, prefilled with that row's name and price.
 */
package com.valsavia.module.ballwill;

import android.view.View;
import android.widget.AdapterView;

/**
 * 控件监听器
 */
class ChargeItemClickListener implements AdapterView.OnItemClickListener {
    private final BallWillEditChargeActivity activity;

    ChargeItemClickListener(BallWillEditChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as the index into the adapter's charge list, which
        // is looked up once for the name and once for the price.
        activity.showEditGroupDialog(activity.adapter.getCharge(position).getSclubpricename(), activity.adapter.getCharge(position).getMprice());
    }
}
