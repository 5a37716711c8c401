/*
 * Handles a tap on a venue row. It saves the venue through serverDBImpl, stores its id, name and
 * address in the app preferences under venue and order keys, then opens the venue detail screen.
 */
package com.valsavia.user;

import android.view.View;
import android.widget.AdapterView;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.object1.VenueItem;

class MyGZVenueItemClickListener implements AdapterView.OnItemClickListener {

    final MyGZActivity activity;

    MyGZVenueItemClickListener(MyGZActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The row object comes from the AdapterView, which maps the position to its own data.
        VenueItem venueItem = (VenueItem) parent
                .getItemAtPosition(position);
        activity.serverDBImpl.saveVenueItem(venueItem);

        activity.mApplication.getPreferences().put("VenueId", venueItem.getIid());
        activity.mApplication.getPreferences().put("VenueName", venueItem.getName());
        activity.mApplication.getPreferences().put("ORDER_address", venueItem.getAddress());
        activity.mApplication.getPreferences().put("ORDER_sportType", "");
        activity.mApplication.getPreferences().put("ORDER_name", venueItem.getName());

        // The literal's equals is used, so a null bnewbook takes the else branch instead of
        // throwing.
        if ("1".equals(venueItem.getBnewbook())) {
            ActivityLauncher.openVenueDetail(activity, "");
        } else {
            ActivityLauncher.openVenueDetail(activity, "");
        }
    }

}
