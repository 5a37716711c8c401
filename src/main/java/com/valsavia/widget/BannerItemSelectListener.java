/*
 * Keeps the banner's caption and focus-point radio group in step with the gallery item currently
 * selected.
 */
package com.valsavia.widget;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class BannerItemSelectListener implements AdapterView.OnItemSelectedListener {

    final ScollerBanner banner;

    BannerItemSelectListener(ScollerBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {
        Map item = banner.adapter.getItemMap(arg2);
        // The item map must hold a non-null "title".
        banner.titleText.setText(item.get("title").toString());
        banner.contentText.setText("");
        // Assumes focusPointGroup has one child per adapter item in the same order; RadioGroup
        // ignores a check of the id already checked, so this does not loop back through
        // BannerCheckedListener.
        int realid = banner.focusPointGroup.getChildAt(arg2).getId();
        banner.focusPointGroup.check(realid);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
