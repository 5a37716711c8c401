/*
 * Records the list header's measured height once layout completes, then stops listening for later
 * layouts.
 */
package com.valsavia.widget;

import android.view.ViewTreeObserver;

class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    HeaderHeightListener(XListView listView) {
        this.listView = listView;
    }
    @Override
    public void onGlobalLayout() {
        listView.headerViewHeight = listView.headerViewContent.getHeight();
        // Removing itself here means later layout passes do not overwrite the stored height.
        listView.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
    }
}
