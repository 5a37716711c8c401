/*
 * Negative-button listener that only dismisses the dialog it was clicked in.
 */
package com.valsavia.www.server.click;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog,int which) {
		dialog.dismiss();
	}
}
