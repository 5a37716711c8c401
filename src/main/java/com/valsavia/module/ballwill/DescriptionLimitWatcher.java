/*
 * Caps the description field of BallWillCreateActivity at 300 characters and shows how many
 * characters remain in wordCountText.
 */
package com.valsavia.module.ballwill;

import android.text.Editable;
import android.text.TextWatcher;

class DescriptionLimitWatcher implements TextWatcher {
    final BallWillCreateActivity activity;
    DescriptionLimitWatcher(BallWillCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        // The count is set before any trimming, so at 305 characters it is set to -5 before the
        // text is cut back to 300.
        activity.wordCountText.setText(String.valueOf(300-s.length()));

        /** 最大长度限制 */
        if (s.length() > 300) {
            // Removes everything past 300 characters, then puts the
            // cursor at 300.
            s.delete(300, s.length());
            activity.describeEdit.setText(s);
            activity.describeEdit.setSelection(300);
        }
    }
}
