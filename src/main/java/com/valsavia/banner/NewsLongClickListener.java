/*
 * Sends a long press on a message row to NewsFragment's delete dialog with the raw position. It
 * returns true, so no tap follows.
 */
package com.valsavia.banner;

import android.view.View;
import android.widget.AdapterView;

class NewsLongClickListener implements AdapterView.OnItemLongClickListener {

	final NewsFragment fragment;

	NewsLongClickListener(NewsFragment newsFragment) {
		fragment = newsFragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		fragment.showDeleteDialog(position);
		return true;
	}
}
