/*
 * Click handler that lowers the person count in the edit field by one, never going below zero.
 */
package com.valsavia.model.event.activity;

import android.view.View;
import android.widget.EditText;

class PersonNumDecrementListener implements android.view.View.OnClickListener {
    final EventEditPersonNumActivity activity;
    private final EditText editText;

    PersonNumDecrementListener(EventEditPersonNumActivity eventeditpersonnumactivity, EditText edittext)
    {
        activity = eventeditpersonnumactivity;
        editText = edittext;
    }

    public void onClick(View view)
    {
        // Blank or whitespace-only text becomes "0". Otherwise the trimmed text must parse as an
        // int: "3" becomes "2", and "0" stays "0" because of the clamp.
        if("".equals(editText.getText().toString().trim()))
            editText.setText("0");
        else
        {
            int i = Integer.parseInt(editText.getText().toString().trim()) - 1;
            if(i < 0)
                i = 0;
            editText.setText(String.valueOf(i));
        }
    }
}
