/*
 * Closes a dialog of the member fragment and does nothing else. It ignores clicks that
 * ClickDebouncer reports as repeats for key -2, a different key from the -1 used by
 * DeleteItemDialogListener.
 */
package com.valsavia.module.ballwill.details;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class DismissDialogListener implements DialogInterface.OnClickListener {
  final BallWillMemberFragment fragment;

  DismissDialogListener(BallWillMemberFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (!ClickDebouncer.isRepeatClick(-2)) {
      dialog.dismiss();
    }

  }
}
