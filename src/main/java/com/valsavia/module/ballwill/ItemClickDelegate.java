/*
 * Marks the clicked row as selected in ChargeTypePopup2's adapter by passing the list position
 * straight to setSelectedPosition; nothing else changes.
 */
package com.valsavia.module.ballwill;

import android.view.View;
import android.widget.AdapterView;

class ItemClickDelegate implements AdapterView.OnItemClickListener {
    final ChargeTypePopup2 owner;

    ItemClickDelegate(ChargeTypePopup2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        owner.adapter.setSelectedPosition(position);
    }
}
