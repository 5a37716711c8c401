/*
 * Shows the clear-text icon in the card search box while it holds at least one character, and
 * hides it when the box is empty.
 */
package com.valsavia.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class MyCardListSearchWatcher implements TextWatcher {
    final MyCardListActivity activity;

    MyCardListSearchWatcher(MyCardListActivity activity) {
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
        if (s.length() > 0) {
            activity.deleteImage.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the icon takes no layout space when there is nothing
            // to clear.
            activity.deleteImage.setVisibility(View.GONE);
        }
    }
}
