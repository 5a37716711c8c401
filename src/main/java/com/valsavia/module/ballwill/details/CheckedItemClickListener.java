/*
 * On click, builds the save parameters from the tag of the selected fee check box and uploads
 * them; a null or empty result skips the upload.
 */
package com.valsavia.module.ballwill.details;

import android.view.View;

class CheckedItemClickListener implements View.OnClickListener {
  final BallWillDetailsFragment fragment;

  CheckedItemClickListener(BallWillDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    String params = this.fragment.buildSaveParams(this.fragment.selectedFeeCheckBox.getTag().toString());
    if (params != null && params.length() > 0) {
      this.fragment.uploadHead(params);
    }

  }
}
