/*
 * Opens the search only when ClickDebouncer does not report the tap as a repeat for the same view
 * id. It launches from the activity holding the fragment, which it reads at click time.
 */
package com.valsavia.home.dynpk;

import android.os.Bundle;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.server.click.ClickDebouncer;

/**
 * "More" topics: opens the topic search with topicType "2" under request code 1.
 */
class TopicTypeClickListener implements View.OnClickListener {
    final DynpkFragment fragment;

    TopicTypeClickListener(DynpkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            Bundle bundle = new Bundle();
            bundle.putString("topicType", "2");
            ActivityLauncher.openTopicSearchList(fragment.getActivity(), bundle, 1);
        }
    }
}
