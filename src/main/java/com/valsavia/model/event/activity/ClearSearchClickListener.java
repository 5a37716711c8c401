/*
 * Empties the search keyword field on click, and that text change reaches any TextWatcher attached
 * to the field.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final EventSearchAct activity;

    ClearSearchClickListener(EventSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.keywordInput.setText("");
    }
}
