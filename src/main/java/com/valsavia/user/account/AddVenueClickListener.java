/*
 * Opens the add-venue screen for the fragment's activity when the view is tapped, ignoring the tap
 * when ClickDebouncer reports a repeat click for the same view id.
 */
package com.valsavia.user.account;

import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

class AddVenueClickListener implements View.OnClickListener {
    final MyAccountVenueFragment fragment;

    AddVenueClickListener(MyAccountVenueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // 防止频繁点击
        if (!ClickDebouncer.isRepeatClick(view.getId())) {
            ActivityLauncher.openAddVenue(fragment.getActivity());
        }
    }
}
