/*
 * Blocks the back key for a popup dialog while its flag is set, and passes all other keys through.
 */
package com.valsavia.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PopupBackKeyListener implements DialogInterface.OnKeyListener {
    final PopupDialog popupDialog;

    PopupBackKeyListener(PopupDialog popupDialog) {
        this.popupDialog = popupDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        // Returning true consumes the event, so the back key cannot cancel the dialog while
        // backKeyBlocked is set.
        return popupDialog.backKeyBlocked && keyCode == KeyEvent.KEYCODE_BACK;
    }
}
