/*
 * Moves the ScollerBanner gallery when the user checks one of its focus-point radio buttons.
 */
package com.valsavia.widget;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class BannerCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final ScollerBanner banner;

    BannerCheckedListener(ScollerBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        RadioButton button = (RadioButton) group.findViewById(checkedId);
        // findViewById returns null when checkedId matches no child, for example -1 after the
        // check is cleared; the button's tag must hold its gallery index as an Integer.
        if (button != null) {
            Integer index = (Integer) button.getTag();
            banner.setGalleryFocusIndex(index);
        }
    }
}
