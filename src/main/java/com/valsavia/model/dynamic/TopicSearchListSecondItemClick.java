/*
 * Item listener for nearlyAdapter. Unless the click is a repeat for the row view's id, it passes
 * onTopicChosen the stopic and itopicid at the clicked position, together with -1.
 */
package com.valsavia.model.dynamic;

import android.view.View;
import android.widget.AdapterView;

import com.valsavia.www.server.click.ClickDebouncer;

class TopicSearchListSecondItemClick implements AdapterView.OnItemClickListener {

	final TopicSearchListActivity activity;

	TopicSearchListSecondItemClick(TopicSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long arg3) {
		if (!ClickDebouncer.isRepeatClick(v.getId()))
		{
			// The position indexes nearlyAdapter directly, with no offset.
			this.activity.onTopicChosen(this.activity.nearlyAdapter.getTopic(
					position).getStopic(), this.activity.nearlyAdapter
					.getTopic(position).getItopicid(), -1);
		}
	}
}
