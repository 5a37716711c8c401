/*
 * Click handler that raises the person count in the edit field by one.
 */
package com.valsavia.model.event.activity;

import android.view.View;
import android.widget.EditText;

class PersonNumIncrementListener implements android.view.View.OnClickListener {
    final EventEditPersonNumActivity activity;
    private final EditText editText;

    PersonNumIncrementListener(EventEditPersonNumActivity eventeditpersonnumactivity, EditText edittext)
    {
        activity = eventeditpersonnumactivity;
        editText = edittext;
    }

    public void onClick(View view)
    {
        // Blank text becomes "0", not "1"; otherwise, for example, "3" becomes "4".
        if("".equals(editText.getText().toString().trim()))
            editText.setText("0");
        else
        {
            int i = Integer.parseInt(editText.getText().toString().trim()) + 1;
            // The clamp catches a negative start such as "-5", which becomes -4 and then 0. It
            // also catches 2147483647, which overflows to a negative value and becomes 0.
            if(i < 0)
                i = 0;
            editText.setText(String.valueOf(i));
        }
    }
}
