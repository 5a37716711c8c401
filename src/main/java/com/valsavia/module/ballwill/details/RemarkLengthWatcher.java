/*
 * Limits the description field to 300 characters and shows how many are left in wordCountText.
 */
package com.valsavia.module.ballwill.details;

import android.text.Editable;
import android.text.TextWatcher;

class RemarkLengthWatcher implements TextWatcher {
  final BallWillDetailsFragment fragment;

  RemarkLengthWatcher(BallWillDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable editable) {
      // For 305 characters this first shows -5. Trimming with setText calls the watcher again,
      // which then shows 0.
      this.fragment.wordCountText.setText(String.valueOf(300 - editable.length()));
    if (editable.length() > 300) {
      this.fragment.describeEditText.setText(editable.toString().substring(0, 300));
      // Puts the cursor after the last kept character.
      this.fragment.describeEditText.setSelection(300);
    }

  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
  }
}
