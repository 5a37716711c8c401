/*
 * Limits the special name field to 20 characters and shows how many remain in specialCountText.
 */
package com.valsavia.module.ballwill.details;

import android.text.Editable;
import android.text.TextWatcher;

class NameLengthWatcher implements TextWatcher {
  final BallWillDetailsFragment fragment;

  NameLengthWatcher(BallWillDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable editable) {
      // This is counted before trimming, so a pasted 23-character text first shows -3. The setText
      // below runs this watcher again, which then shows 0.
      this.fragment.specialCountText.setText(String.valueOf(20 - editable.length()));
    if (editable.length() > 20) {
      this.fragment.specialEditText.setText(editable.toString().substring(0, 20));
      // Puts the cursor after the last kept character.
      this.fragment.specialEditText.setSelection(20);
    }

  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
  }
}
