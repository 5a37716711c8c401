/*
 * Removes the venue whose id is held in the given image view's tag from the fragment's
 * selectedVenues, then redraws the venue list.
 */
package com.valsavia.module.ballwill.details;

import android.view.View;
import android.widget.ImageView;


class VenueRemoveClickListener implements View.OnClickListener {
    final BallWillDetailsFragment fragment;
    private final ImageView venueView;

    VenueRemoveClickListener(BallWillDetailsFragment fragment, ImageView venueView) {
        this.fragment = fragment;
        this.venueView = venueView;
    }

    @Override
    public void onClick(View view) {
        // The id comes from venueView's tag, not the clicked view, so that tag must hold a String
        // venue id; any other type throws ClassCastException.
        String venueId = (String) this.venueView.getTag();

        for (int index = 0; index < fragment.selectedVenues.size(); ++index) {
            if (fragment.selectedVenues.get(index).getIvenuesid().equals(venueId)) {
                fragment.selectedVenues.remove(index);
            }
        }

        // Redraws even when no entry matched.
        fragment.refreshVenueList();
    }
}
