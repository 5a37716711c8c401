/*
 * Removes a selected venue from BallWillCreateActivity when its remove view is clicked. The venue
 * id is read from the tag of the ImageView given at construction, and entries whose iid matches
 * are dropped from selectedVenues. The venue views are then redrawn.
 */
package com.valsavia.module.ballwill;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.common.base.CacheStore;

class VenueRemoveListener implements View.OnClickListener {
    final BallWillCreateActivity activity;
    private final ImageView imageView;

    VenueRemoveListener(BallWillCreateActivity activity,
                        ImageView imagev) {
        this.activity = activity;
        this.imageView  = imagev;
    }

    @Override
    public void onClick(View v) {

        // The tag must be a String holding the venue's iid; a tag of any other type fails the
        // cast.
        String vid = (String) imageView.getTag();

        for (int i = 0; i < activity.selectedVenues.size(); i++) {

            if (activity.selectedVenues.get(i).iid.equals(vid)) {
                activity.selectedVenues.remove(i);
            }
        }

        activity.refreshVenueViews();

        // Saved after every removal so the stored selection matches the screen. Stored as JSON
        // under "selectVenues" in the "valsavia_data" store.
        CacheStore cache = new CacheStore(activity.mApplication,
                "valsavia_data");
        cache.putString("selectVenues",
                JSON.toJSONString(activity.selectedVenues));
    }
}
