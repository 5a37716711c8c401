/*
 * Applies the filter checkbox to the event list: stores its state, goes back to the first page and
 * reloads, so results restart from scratch.
 */
package com.valsavia.module.ballwill.details;

import android.widget.CompoundButton;

class FilterCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ManagerEventFragment fragment;

    FilterCheckListener(ManagerEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.fragment.filterChecked = isChecked;
        this.fragment.pageIndex = 0;
        this.fragment.loadData();
    }
}
