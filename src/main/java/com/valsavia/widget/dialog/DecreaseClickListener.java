/*
 * Lowers the order count by one, never below zero, then recomputes the total: "3" becomes "2", and
 * "0" stays "0".
 */
package com.valsavia.widget.dialog;

import android.view.View;

class DecreaseClickListener implements View.OnClickListener {
    
	final CoachOrderPopup owner;

	DecreaseClickListener(CoachOrderPopup coachOrderPopup) {
		this.owner = coachOrderPopup;
	}

	@Override
    public void onClick(View v) {
    	int count=owner.parseCount(owner.countView.getText().toString())-1;
    	
    	count=count<0?0:count;
    	owner.countView.setText(String.valueOf(count));
    	
    	owner.updatePrice();
    }
}
