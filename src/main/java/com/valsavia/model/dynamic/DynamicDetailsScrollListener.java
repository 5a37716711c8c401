/*
 * Scroll listener on the details list. Any change of scroll state, including the list coming to
 * rest, clears the reply target fields and empties the chat input, so a half-typed message is
 * discarded. onScroll does nothing.
 */
package com.valsavia.model.dynamic;

import android.widget.AbsListView;

class DynamicDetailsScrollListener implements AbsListView.OnScrollListener {
	final DynamicDetailsActivity activity;
	
	DynamicDetailsScrollListener(DynamicDetailsActivity activity) {
		this.activity = activity;
	}

	// 滚动时清空回复对象和输入框
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		activity.replyUserId = "";
		activity.replyUserName = "";
		activity.replyBackId = "";
		activity.replyUserId = "";
		activity.chatInput.setHint("请输入...");
		activity.chatInput.setText("");

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
