/*
 * Click listener that opens the topic dynamic PK list for the third entry of the topic list given
 * at construction, passing its stopic and itopicid in a Bundle. A click flagged by ClickDebouncer
 * as a repeat for this view's id is ignored.
 */
package com.valsavia.model.dynamic;

import android.os.Bundle;
import android.view.View;

import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

import java.util.List;

class TopicHotListThirdTopicClick implements View.OnClickListener {

	final TopicHotListActivity activity;
    private final List topics;

	TopicHotListThirdTopicClick(TopicHotListActivity activity, List topics) {
		this.activity = activity;
        // The same list reference is kept and index 2 is read at click time, so a list of fewer
        // than three entries makes get(2) throw.
        this.topics = topics;
	}

	@Override
	public void onClick(View v) {    
		if (!ClickDebouncer.isRepeatClick(v.getId()))
		{
			Bundle bundle = new Bundle();
			// 传递话题名称
			bundle.putString("stopic", ((TopicListBeanItems) this.topics.get(2))
					.getStopic());
			// 传递话题ID
			bundle.putString("itopicId",
					((TopicListBeanItems) this.topics.get(2)).getItopicid());
			// 进入动态PK榜页面
			ActivityLauncher.openTopicDynamicPkList(this.activity,
					bundle);
		}
	}
}
