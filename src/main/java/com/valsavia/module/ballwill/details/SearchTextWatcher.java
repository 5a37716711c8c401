/*
 * Filters the member list on every edit. It passes the whole current text to filterMembers,
 * including an empty string once the field is cleared.
 */
package com.valsavia.module.ballwill.details;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
  final BallWillMemberFragment fragment;

  SearchTextWatcher(BallWillMemberFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    this.fragment.filterMembers(editable.toString());
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
  }
}
