/*
 * On any focus change, gained or lost, moves the search text to the left and removes the hint;
 * nothing here restores either.
 */
package com.valsavia.banner;

import android.view.Gravity;
import android.view.View;

/*
 * 搜索框获取焦点，搜索内容向左边靠
 */
class SearchFocusListener implements View.OnFocusChangeListener {
    final InviteFriendsFragment fragment;

    SearchFocusListener(InviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.searchEdit.setGravity(Gravity.LEFT);
        fragment.searchEdit.setHint("");
    }
}
