package com.valsavia.module.ballwill.mem;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final BallMementsAct activity;

    SearchTextWatcher(BallMementsAct ballMementsAct) {
        this.activity = ballMementsAct;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Non-empty text switches to the flat filtered list and hides the index and grouped list (8 =
     * GONE). Empty text restores them (0 = VISIBLE).
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            // Filter before listView is shown so it never shows stale results.
            this.activity.filterMembers(editable.toString());
            this.activity.letterListView.setVisibility(8);
            this.activity.expandableListView.setVisibility(8);
            this.activity.listView.setVisibility(0);
            return;
        }
        this.activity.letterListView.setVisibility(0);
        this.activity.expandableListView.setVisibility(0);
        this.activity.listView.setVisibility(8);
    }
}
