/*
 * Click handler given as the negative button of NetworkChecker's dialog; its onClick runs no code.
 */
package com.valsavia.utils;

import android.content.DialogInterface;

class CancelClickListener
  implements DialogInterface.OnClickListener
{
  final NetworkChecker owner;

  CancelClickListener(NetworkChecker networkChecker)
  {
    this.owner = networkChecker;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}
