/*
 * Positive-button listener for message dialogs; its whole job is closing the dialog.
 */
package com.valsavia.www.server.click;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
	}

}
