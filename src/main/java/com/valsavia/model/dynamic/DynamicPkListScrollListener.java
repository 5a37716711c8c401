/*
 * Scroll listener for DynamicPkListActivity. It animates the float view by scroll state and, on
 * the unfiltered list, switches the title bar style by scroll position.
 */
package com.valsavia.model.dynamic;

import android.widget.AbsListView;

import com.valsavia.www.R;

class DynamicPkListScrollListener implements AbsListView.OnScrollListener {

	final DynamicPkListActivity activity;

	DynamicPkListScrollListener(DynamicPkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Reaching idle shows the float view only while needShowAnim is set, and a fling hides it.
		// Touch scrolling changes nothing.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& this.activity.needShowAnim) {
			this.activity.showAnim(this.activity.floatView);
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			this.activity.hideAnim(this.activity.floatView);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// This applies only when targetUserId is null or empty; otherwise the title bar is left
		// alone. For example, a first visible row of 2 gives the home_color bar with the title 动态,
		// while 0 or 1 makes the bar transparent with no title.
		if (this.activity.targetUserId == null || "".equals(this.activity.targetUserId)) {
			if (firstVisibleItem > 1) {
				this.activity.titleBar.setBackgroundColor(this.activity.getResources()
						.getColor(R.color.home_color));
				this.activity.tvTitle.setText("动态");
			} else {
				this.activity.titleBar.setBackgroundColor(this.activity.getResources()
						.getColor(android.R.color.transparent));
				this.activity.tvTitle.setText("");
			}
		}
	}
}
