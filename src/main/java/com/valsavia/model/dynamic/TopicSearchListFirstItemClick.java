/*
 * Item listener for the hot-topic adapter. Unless the click is a repeat for the row view's id, it
 * passes onTopicChosen the stopic and itopicid at the clicked position, together with -1.
 */
package com.valsavia.model.dynamic;

import android.view.View;
import android.widget.AdapterView;

import com.valsavia.www.server.click.ClickDebouncer;

class TopicSearchListFirstItemClick implements AdapterView.OnItemClickListener {

	final TopicSearchListActivity activity;

	TopicSearchListFirstItemClick(TopicSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long arg3) {
		if (!ClickDebouncer.isRepeatClick(v.getId()))
		{
			// The position is used as is; the third item listener subtracts 1 instead.
			this.activity
					.onTopicChosen(this.activity.hotAdapter.getTopic(position)
							.getStopic(), this.activity.hotAdapter.getTopic(
							position).getItopicid(), -1);
		}
	}
}
