/*
 * Clears the owning EditContentPopup's input when the clear button is tapped; setText("") also
 * fires that input's text watchers.
 */
package com.valsavia.widget.dialog;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    
	final EditContentPopup owner;

	ClearClickListener(EditContentPopup editContentPopup) {
		this.owner = editContentPopup;
	}

	@Override
    public void onClick(View v) {
    	owner.contentInput.setText("");
    }
}
