/*
 * Opens venue search from the venue field of AddVenceVipAct with an empty Bundle, ignoring
 * repeated taps through ClickDebouncer. The activity's onActivityResult then reads the SelVenceId
 * and SelVenceName extras from an OK result.
 */
package com.valsavia.use.account;

import android.os.Bundle;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

class VenueSelectClickListener implements android.view.View.OnClickListener {

    final AddVenceVipAct activity;

    VenueSelectClickListener(final AddVenceVipAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickDebouncer.isRepeatClick(v.getId())) {
            return;
        }
        ActivityLauncher.openVenueSearch(activity, new Bundle());
    }

}
