/*
 * Item listener for searchAdapter. Unless the click is a repeat for the row view's id, it passes
 * onTopicChosen the topic's stopic and itopicid, together with -1.
 */
package com.valsavia.model.dynamic;

import android.view.View;
import android.widget.AdapterView;

import com.valsavia.www.server.click.ClickDebouncer;

class TopicSearchListThirdItemClick implements AdapterView.OnItemClickListener {

	final TopicSearchListActivity activity;

	TopicSearchListThirdItemClick(TopicSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long arg3) {
		if (!ClickDebouncer.isRepeatClick(v.getId()))
		{
			// The position is reduced by 1 before indexing, so a click at position 3 reads
			// searchAdapter entry 2.
			this.activity
					.onTopicChosen(this.activity.searchAdapter.getTopic(
							position - 1).getStopic(), this.activity.searchAdapter
							.getTopic(position - 1).getItopicid(),
							-1);
		}
	}
}
