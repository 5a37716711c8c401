/*
 * Passes each letter chosen on the letter bar to the member fragment, which picks the matching
 * group through selectGroup.
 */
package com.valsavia.module.ballwill.details;

import com.valsavia.widget.MyLetterListView;

class LetterSelectListener implements MyLetterListView.OnLetterChangedListener {
  final BallWillMemberFragment fragment;

  LetterSelectListener(BallWillMemberFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLetterChanged(String letter) {
    this.fragment.selectGroup(letter);
  }
}
