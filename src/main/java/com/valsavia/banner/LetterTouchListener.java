/*
 * Reacts to the letter bar: each touched letter is shown briefly as a toast, and the grouped
 * friends list jumps to that letter's group if one exists.
 */
package com.valsavia.banner;

import android.widget.Toast;

import com.valsavia.widget.MyLetterListView;

class LetterTouchListener implements MyLetterListView.LetterChangeListener {
    final InviteFriendsFragment fragment;

    LetterTouchListener(InviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        Toast.makeText(fragment.getActivity(), letter, Toast.LENGTH_SHORT).show();

        //根据字母跳转到相应的组
        fragment.selectGroup(letter);
    }
}
