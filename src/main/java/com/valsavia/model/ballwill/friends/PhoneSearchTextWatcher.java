/*
 * Re-runs PhoneSearchAct.filterByKeyword when the keyword box text changes, unless the new text
 * equals activity.pendingText.
 */
package com.valsavia.model.ballwill.friends;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneSearchTextWatcher implements TextWatcher {
    final PhoneSearchAct activity;

    PhoneSearchTextWatcher(final PhoneSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start,
            final int before,
            final int count) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
            final int count,
            final int after) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Example: with pendingText "ab", text that becomes "ab" is skipped, while "abc" resets
        // pendingCount to 0 and filters on "abc"; a null pendingText lets every change through.
        if ((activity.pendingText == null)
                || !activity.pendingText.equals(s.toString())) {
            activity.pendingCount = 0;
            activity.filterByKeyword(s.toString());
        }
    }
}
