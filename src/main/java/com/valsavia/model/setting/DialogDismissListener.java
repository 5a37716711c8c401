/*
 * Dialog button handler that only dismisses the dialog it is attached to, with no debounce check
 * and no other action.
 */
package com.valsavia.model.setting;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final AboutThisActivity.UpdateDialogTask outerListener;

    DialogDismissListener(AboutThisActivity.UpdateDialogTask outerListener) {
        this.outerListener = outerListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
