/*
 * Confirm-button handler for NetworkChecker's dialog that starts the system wireless settings
 * screen through the checker's context. Its dialog and which arguments are not used.
 */
package com.valsavia.utils;

import android.content.DialogInterface;
import android.content.Intent;

class OpenWirelessSettingsListener
  implements DialogInterface.OnClickListener
{
  final NetworkChecker owner;

  OpenWirelessSettingsListener(NetworkChecker networkChecker)
  {
    this.owner = networkChecker;
  }

  public void onClick(DialogInterface dialog, int which)
  {
     Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");        
     owner.context.startActivity(intent); 
  }
}
