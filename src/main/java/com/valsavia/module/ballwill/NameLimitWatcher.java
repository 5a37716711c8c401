/*
 * Caps specialEdit of BallWillCreateActivity at 20 characters and shows the remaining count in
 * specialCountText.
 */
package com.valsavia.module.ballwill;

import android.text.Editable;
import android.text.TextWatcher;

class NameLimitWatcher implements TextWatcher {
    final BallWillCreateActivity activity;
    NameLimitWatcher(BallWillCreateActivity activity) {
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
        activity.specialCountText.setText(String.valueOf(20 - s.length()));
        if (s.length() > 20) {
            // Over the limit, this deletes from one character before the cursor up to the
            // selection end, sets the text back and moves the cursor to 20. For example, typing a
            // 21st character at the end removes just that character.
            s.delete(activity.specialEdit.getSelectionStart()-1, activity.specialEdit.getSelectionEnd());
            activity.specialEdit.setText(s);
            activity.specialEdit.setSelection(20);
        }
    }
}
