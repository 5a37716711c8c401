/*
 * Starts a fresh search from page 0 after each edit to the keyword field, unless the text equals
 * the activity's stored keyword.
 */
package com.valsavia.model.event.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final EventSearchAct activity;

    SearchTextWatcher(EventSearchAct activity) {
        this.activity = activity;
    }

    /**
     * This method and beforeTextChanged do nothing; only the finished text in afterTextChanged is
     * used.
     */
    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        // A null keyword always triggers a search, even for empty text; text equal to the stored
        // keyword never does.
        if (this.activity.keyword == null || !this.activity.keyword.equals(s.toString())) {
            this.activity.pageNo = 0;
            this.activity.searchActivities(s.toString(), this.activity.pageNo, false);
        }
    }
}
