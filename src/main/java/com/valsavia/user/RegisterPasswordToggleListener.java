/*
 * Shows the register password as plain text while the toggle is checked, and masks it again when
 * unchecked.
 */
package com.valsavia.user;

import android.text.InputType;
import android.widget.CompoundButton;

class RegisterPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {

    final RegisterActivity activity;

    RegisterPasswordToggleListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The cursor is placed after the last character, for example at index 8 for an
            // 8-character password.
            activity.passwordEdit
                    .setSelection(activity.passwordEdit.getText().toString()
                            .length());
        } else {
            // TYPE_CLASS_TEXT combined with the password variation makes the field mask its
            // characters.
            activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activity.passwordEdit
                    .setSelection(activity.passwordEdit.getText().toString()
                            .length());
        }
    }
}
