/*
 * Click handler that adds one to the integer in an EditText and writes the result back, treating a
 * blank field as zero.
 */
package com.valsavia.module.ballwill.bank;

import android.view.View;
import android.widget.EditText;

class IncrementClickListener implements View.OnClickListener {
    private final EditText editText;
    final JoinMemberDialog host;

    IncrementClickListener(JoinMemberDialog dialog, EditText editText) {
        this.host = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        // A blank or whitespace-only field is set to "0" without being incremented.
        if ("".equals(editText.getText().toString().trim())) {
            editText.setText("0");
        } else {
            int y = Integer.parseInt(editText.getText().toString().trim()) + 1;
            // Integer.MAX_VALUE + 1 wraps to a negative value, and a negative entry such as "-5"
            // gives -4; both are clamped to 0, while "7" simply becomes "8".
            if (y < 0) {
                y = 0;
            }
            editText.setText(new StringBuilder(String.valueOf(y)).toString());
        }
    }
}
