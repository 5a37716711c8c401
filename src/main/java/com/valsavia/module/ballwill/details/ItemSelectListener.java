/*
 * Opens the details fragment's charge type editor on any item click; the clicked position and row
 * are not passed on.
 */
package com.valsavia.module.ballwill.details;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemClickListener {
  final BallWillDetailsFragment fragment;

  ItemSelectListener(BallWillDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    fragment.openChargeTypeEditor();
  }
}
