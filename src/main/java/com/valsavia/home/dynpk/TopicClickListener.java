/*
 * Opens the topic list screen for one hot topic, passing its title and id in a Bundle.
 */
package com.valsavia.home.dynpk;

import android.os.Bundle;
import android.view.View;

import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

import java.util.List;

/**
 * Opens the hot topic at its index: 0 here, 1 and 2 in TopicOneClickListener and TopicTwoClickListener.
 */
class TopicClickListener implements View.OnClickListener {
    final DynpkFragment fragment;
    /**
     * Raw list of TopicListBeanItems shared with bindHotTopics; entries are cast when clicked.
     */
    private final List topics;
    /**
     * Must be below the list size; bindHotTopics attaches a listener only for indexes that exist.
     */
    private final int index;

    TopicClickListener(DynpkFragment fragment, List topics) {
        this(fragment, topics, 0);
    }

    TopicClickListener(DynpkFragment fragment, List topics, int index) {
        this.fragment = fragment;
        this.topics = topics;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickDebouncer reports as repeats for this view id are ignored.
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            Bundle bundle = new Bundle();
            bundle.putString("stopic", ((TopicListBeanItems) topics.get(index)).getStopic());
            bundle.putString("itopicId", ((TopicListBeanItems) topics.get(index)).getItopicid());
            ActivityLauncher.openTopicDynamicPkList(fragment.getActivity(), bundle);
        }
    }
}
