/*
 * Lowers a JoinMemberDialog count field by one without going below zero: "3" becomes "2", "0"
 * stays "0", and a blank field is reset to "0" rather than lowered. The new text passes through
 * the CursorToEndWatcher that bindStepper adds to the same field.
 */
package com.valsavia.module.ballwill.bank;

import android.view.View;
import android.widget.EditText;

class StepperMinusClickListener implements View.OnClickListener {
    StepperMinusClickListener(JoinMemberDialog owner, EditText amountEdit) {
        this.owner = owner;
        this.amountEdit = amountEdit;
    }

    final JoinMemberDialog owner;
    private final EditText amountEdit;

    @Override
    public void onClick(View v) {
        String amountStr = amountEdit.getText().toString();

        if ("".equals(amountStr.trim())) {
            amountEdit.setText("0");
        } else {
            String numStr = amountEdit.getText().toString().trim();
            int i = Integer.parseInt(numStr);
            i -= 1;
            if (i < 0) {
                i = 0;
            }
            amountEdit.setText("" + i);
        }
    }
}
