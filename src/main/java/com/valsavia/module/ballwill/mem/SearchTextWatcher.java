/*
 * Switches the member screen between browsing and searching as the search text changes. Only
 * afterTextChanged acts; the other two callbacks are empty.
 */
package com.valsavia.module.ballwill.mem;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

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

    @Override
    public void afterTextChanged(Editable editable) {
        // Any non-empty text filters members by the whole text and shows only the flat result
        // list, hiding the letter strip and the grouped list.
        if (editable.length() > 0) {
            this.activity.filterMembers(editable.toString());
            this.activity.letterListView.setVisibility(View.GONE);
            this.activity.expandableListView.setVisibility(View.GONE);
            this.activity.listView.setVisibility(View.VISIBLE);
            return;
        }
        // Empty text, including after MemberItemClickListener clears the box, brings back the
        // grouped list and the letter strip. The filter is not run again.
        this.activity.letterListView.setVisibility(View.VISIBLE);
        this.activity.expandableListView.setVisibility(View.VISIBLE);
        this.activity.listView.setVisibility(View.GONE);
    }
}
