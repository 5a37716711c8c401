/*
 * Switches the invite screen between its grouped list and its search list as the search text
 * changes; only afterTextChanged acts.
 */
package com.valsavia.banner;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final InviteFriendsFragment fragment;

    SearchTextWatcher(InviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty text filters friends and shows only the search list. Clearing the text brings
        // back the letter bar and the grouped list and hides the search list, whose last results
        // stay in its adapter.
        if (s.length() > 0) {
            // The filter runs on every edit with the whole text, so typing "ab" filters first on
            // "a" and then on "ab".
            fragment.filterFriends(s.toString());
            fragment.letterView.setVisibility(View.GONE);
            fragment.friendsList.setVisibility(View.GONE);
            fragment.searchListView.setVisibility(View.VISIBLE);

        } else {
            fragment.letterView.setVisibility(View.VISIBLE);
            fragment.friendsList.setVisibility(View.VISIBLE);
            fragment.searchListView.setVisibility(View.GONE);
        }
    }
}
