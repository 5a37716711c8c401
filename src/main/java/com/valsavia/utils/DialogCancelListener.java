/*
 * Dialog button listener that cancels the dialog on any click, whichever button it is attached to.
 */
package com.valsavia.utils;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
  final UpdateDialogHost owner;

  DialogCancelListener(UpdateDialogHost host) {
    this.owner = host;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
