/*
 * Connects the letter index bar to the list by passing each touched letter to
 * FriendsFragment.scrollToLetter.
 */
package com.valsavia.model.ballwill.friends.fragment;

import com.valsavia.widget.MyLetterListView;

class LetterChangeBinder implements MyLetterListView.LetterChangeListener {
	private final FriendsFragment fragment;

	LetterChangeBinder(FriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLetterChanged(String letter) {
		fragment.scrollToLetter(letter);
	}
}
