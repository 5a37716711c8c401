/*
 * Keeps the dialog's sign label in step with the selected radio button: top-up shows a black plus
 * and deduction shows a red minus.
 */
package com.valsavia.module.ballwill;

import android.widget.RadioGroup;

class BalanceAdjustCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final BalanceAdjustDialog owner;
	BalanceAdjustCheckedListener(BalanceAdjustDialog owner) { this.owner=owner; }
	@Override public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Colours are ARGB with full alpha; a checked id that matches neither button leaves the
		// label as it was.
		if (owner.reChangeButton.getId() == checkedId) {
			owner.signTextView.setText("+");
			owner.signTextView.setTextColor(0xFF000000);
		} else if (owner.feeDeductButton.getId() == checkedId) {
			owner.signTextView.setText(" -");
			owner.signTextView.setTextColor(0xFFFF0000);
		}
	}
}
