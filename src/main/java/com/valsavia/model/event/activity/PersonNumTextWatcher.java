/*
 * Keeps the caret at the end of the person-count field after every change, including text set by
 * the increment and decrement listeners.
 */
package com.valsavia.model.event.activity;

import android.text.Editable;
import android.widget.EditText;

class PersonNumTextWatcher
    implements android.text.TextWatcher
{
    final EventEditPersonNumActivity activity;
    private final EditText editText;

    PersonNumTextWatcher(EventEditPersonNumActivity eventeditpersonnumactivity, EditText edittext)
    {
        activity = eventeditpersonnumactivity;
        editText = edittext;
    }

    public void afterTextChanged(Editable editable)
    {
        // Empty text is skipped; for "12" the selection moves to index 2. The other two callbacks
        // do nothing.
        if(editable.length() > 0)
            editText.setSelection(editable.length());
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
