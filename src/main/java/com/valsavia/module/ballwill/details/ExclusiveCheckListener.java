/*
 * Makes the fee check boxes behave like radio buttons. Checking one records it as
 * selectedFeeCheckBox and unchecks the others by tag, and unchecking the selected box checks it
 * again.
 */
package com.valsavia.module.ballwill.details;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class ExclusiveCheckListener implements CompoundButton.OnCheckedChangeListener {
  final BallWillDetailsFragment fragment;

  ExclusiveCheckListener(BallWillDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    if (isChecked) {
      // Set before uncheckOthers so that, when the other boxes fire their unchecked callbacks,
      // they find this box as the selection and stay unchecked.
      this.fragment.selectedFeeCheckBox = (CheckBox) button;
      this.fragment.uncheckOthers((String) button.getTag());
    } else if (this.fragment.selectedFeeCheckBox.getTag().toString().equals(button.getTag().toString())) {
      // the current selection cannot be unchecked by tapping it again
      button.setChecked(true);
    }

  }
}
