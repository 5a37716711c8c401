package com.valsavia.home.dynpk;

import android.os.Bundle;
import android.view.View;

import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

import java.util.List;

/**
 * Always opens the first hot topic; the slots for index 1 and 2 use their own listeners.
 */
class TopicClickListener implements View.OnClickListener {
    final DynpkFragment fragment;
    private final List topics;

    TopicClickListener(DynpkFragment fragment, List topics) {
        this.fragment = fragment;
        this.topics = topics;
    }

    @Override
    public void onClick(View v) {
        // Repeated clicks on the same view id are dropped by ClickDebouncer.
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            Bundle bundle = new Bundle();
            bundle.putString("stopic", ((TopicListBeanItems) topics.get(0)).getStopic());
            bundle.putString("itopicId", ((TopicListBeanItems) topics.get(0)).getItopicid());
            ActivityLauncher.openTopicDynamicPkList(fragment.getActivity(), bundle);
        }
    }
}
