/*
 * Keeps the remark field at no more than 50 characters and shows how many characters remain after
 * each edit.
 */
package com.valsavia.user;

import android.text.Editable;
import android.text.TextWatcher;

class RemarkTextWatcher implements TextWatcher {

    final UserInfoRemarkActivity activity;

    RemarkTextWatcher(UserInfoRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With 53 characters, left is briefly -3. The text is then cut to 50, and setText runs
        // this watcher again, which shows 0.
        Integer left =  50 - s.length();
        activity.wordCountText.setText(String.valueOf(left));
        if(s.length() > 50){
            activity.remarkEdit.setText(s.toString().substring(0, 50));
            activity.remarkEdit.setSelection(50);
        }
    }
}
