/*
 * Caps CoachCreateActivity's honorEdit text at 100 characters and shows the remaining count in
 * honorRestrictText.
 */
package com.valsavia.model.coach;

import android.text.Editable;
import android.text.TextWatcher;

class CoachCreateNameWatcher implements TextWatcher {

    final CoachCreateActivity activity;

    CoachCreateNameWatcher(CoachCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.honorRestrictText.setText(""
                + (100 - s.length()));
        // At 101 characters the counter shows -1; the text is cut to its first 100 with the cursor
        // at the end, and that setText reruns this watcher, which shows 0.
        if (s.length() > 100) {
            activity.honorEdit.setText(s.toString()
                    .substring(0, 100));
            activity.honorEdit.setSelection(100);
        }
    }
}
