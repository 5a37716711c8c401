/*
 * Handles long presses on the comment list of a dynamic's details screen. When the pressed comment
 * belongs to the stored user id, it asks the activity to confirm deleting it.
 */
package com.valsavia.model.dynamic;

import android.view.View;
import android.widget.AdapterView;

class DynamicDetailsBackLongClickListener implements AdapterView.OnItemLongClickListener {
	final DynamicDetailsActivity activity;
	
	DynamicDetailsBackLongClickListener(DynamicDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	// 长按自己的评论时确认是否删除
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Rows 0 and 1 are not comments, so position 2 maps to backItems index 0.
		if (position > 1) {
			// The ownership check is skipped when the stored iuserid is empty.
			if (!"".equals(activity.mApplication.getPrefs().getString("iuserid", ""))) {
				if (activity.backItems.get(position - 2).getIhfuserid()
						.equals(activity.mApplication.getPrefs().getString("iuserid", ""))) {
					activity.confirmDelete(activity.backItems.get(position - 2).getIdynamicbackid(), position - 2);
				}
				return true;
			}
		}
		// Every path returns true, so the long press is consumed even when the row is not the
		// user's own comment.
		return true;
	}
}
