/*
 * Starts a new search from page 0 whenever the keyword field's text changes; only afterTextChanged
 * does any work.
 */
package com.valsavia.module.ballwill;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索文本输入框监听器
 */
class SearchTextWatcher implements TextWatcher {
    private final BallWillSearchAct activity;

    SearchTextWatcher(BallWillSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // When the text equals the stored keyWord, no search is made, so the same query is not
        // sent again. A null keyWord always searches.
        if (activity.keyWord != null && activity.keyWord.equals(arg0.toString())) {
            // 关键字不变，不进行搜索
            return;
        }

        // pageIndex is reset before the call so the new keyword starts from the first page; false
        // is passed as search's third argument.
        activity.pageIndex = 0;
        activity.search(arg0.toString(), activity.pageIndex, false);
    }
}
