/*
 * Scroll listener that resets the reply target: any scroll-state change clears the target id, name
 * and back id, empties the input and restores the default hint, while onScroll does nothing.
 */
package com.valsavia.model.pk;

import android.widget.AbsListView;

class ReplyScrollListener implements AbsListView.OnScrollListener {
    final PkDetailsActivity activity;

    ReplyScrollListener(PkDetailsActivity mActivity) {
        this.activity = mActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With the target cleared, the next send goes to the publisher, and any typed draft is
        // discarded as well.
        activity.replyUserId = "";
        activity.replyUserName = "";
        activity.replyBackId = "";

        activity.replyUserId = "";
        activity.commentInput.setHint("请输入...");
        activity.commentInput.setText("");
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, final int totalItemCount) {
    }

}
