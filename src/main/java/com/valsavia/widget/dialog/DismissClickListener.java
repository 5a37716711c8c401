/*
 * Closes the owning EditContentPopup's window when the root content view is tapped, calling the
 * window's dismiss directly.
 */
package com.valsavia.widget.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    
	final EditContentPopup owner;

	DismissClickListener(EditContentPopup editContentPopup) {
		this.owner = editContentPopup;
	}

	@Override
    public void onClick(View v) {
    	owner.popup.dismiss();
    }
}
