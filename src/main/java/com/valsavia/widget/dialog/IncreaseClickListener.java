/*
 * Raises the order count by one, with no upper limit, and recomputes the total: "0" becomes "1".
 */
package com.valsavia.widget.dialog;

import android.view.View;

class IncreaseClickListener implements View.OnClickListener {
    
	final CoachOrderPopup owner;

	IncreaseClickListener(CoachOrderPopup coachOrderPopup) {
		this.owner = coachOrderPopup;
	}

	@Override
    public void onClick(View v) {
    	int count=owner.parseCount(owner.countView.getText().toString())+1;
    	
    	owner.countView.setText(String.valueOf(count));
    	owner.updatePrice();
    }
}
