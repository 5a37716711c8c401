/*
 * A LinearLayout whose methods look up child views by id to set the title, the message text and
 * size, and the visibility of the split line. The lookup runs on every call, so the children must
 * exist before use; otherwise findViewById yields null and the call throws.
 */
package com.valsavia.www.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.www.R;

/**
 * Root of layout customerdialog: title, message and the button row of CustomDialog.
 */
public class CustomDialogView extends LinearLayout {

    public CustomDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(CharSequence title) {
        TextView view = (TextView) findViewById(R.id.dialog_title);
        view.setText(title);
        // An empty or null title hides the view with GONE, so it takes no space; any other text
        // shows it.
        view.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
    }

    public void setTextSize(int unit, float size) {
        ((TextView) findViewById(R.id.dialog_message)).setTextSize(unit, size);
    }

    /** Shows the line between the message and the buttons. */
    public void showSplit_h() {
        // Only shows the line; nothing here hides it again.
        findViewById(R.id.dialog_split_h).setVisibility(View.VISIBLE);
    }
}
