/*
 * Moves the cursor of one EditText to the end of its text after each edit that leaves the text
 * non-empty; the owning dialog is kept in host.
 */
package com.valsavia.module.ballwill.bank;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class CursorToEndWatcher implements TextWatcher {
    private final EditText editText;
    final JoinMemberDialog host;

    CursorToEndWatcher(JoinMemberDialog dialog, EditText editText) {
        this.host = dialog;
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field is skipped; otherwise the cursor is put after the last character, so
        // typing continues at the end.
        if (s.length() > 0) {
            editText.setSelection(editText.length());
        }
    }
}
