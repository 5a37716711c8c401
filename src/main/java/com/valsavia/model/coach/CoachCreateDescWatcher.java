/*
 * Caps CoachCreateActivity's description at 100 characters and shows the remaining count.
 */
package com.valsavia.model.coach;

import android.text.Editable;
import android.text.TextWatcher;

class CoachCreateDescWatcher implements TextWatcher {

    final CoachCreateActivity activity;

    CoachCreateDescWatcher(CoachCreateActivity activity) {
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
        activity.describeRestrictText.setText(""
                + (100 - s.length()));
        // A 120-character paste first shows -20; the text is then cut to 100 with the cursor at
        // its end, and that setText runs this watcher again, which shows 0.
        if (s.length() > 100) {
            activity.describeEdit.setText(s.toString()
                    .substring(0, 100));
            activity.describeEdit.setSelection(100);
        }
    }
}
