/*
 * Handles a confirm click in a dialog of the member fragment: it asks the fragment to remove the
 * named item, then closes the dialog.
 */
package com.valsavia.module.ballwill.details;

import android.content.DialogInterface;

import com.valsavia.www.server.click.ClickDebouncer;

class DeleteItemDialogListener implements DialogInterface.OnClickListener {
  final BallWillMemberFragment fragment;
  private final String itemName;

  DeleteItemDialogListener(BallWillMemberFragment fragment, String itemName) {
    this.fragment = fragment;
    this.itemName = itemName;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // A click that ClickDebouncer reports as a repeat for key -1 does nothing, and the dialog
    // stays open.
    if (!ClickDebouncer.isRepeatClick(-1)) {
      this.fragment.removeMember(this.itemName);
      dialog.dismiss();
    }

  }
}
