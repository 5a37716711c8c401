/*
 * Shows a dialog whose body is a CustomDialogView inflated from a layout. Each setter updates that
 * view and also passes the value to AlertDialog, whose layout the custom view replaces in
 * onCreate. The second button and its dividers start out hidden and appear only when setButton2 is
 * called. The named aliases at the end only route to setTitle, setMessage, setButton and
 * setButton2.
 */
package com.valsavia.www.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valsavia.www.R;

public class CustomDialog extends AlertDialog {
    private Context context;
    private LayoutInflater inflater;
    private CustomDialogView view;

    public CustomDialog(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // The cast needs the layout's root element to be a CustomDialogView, or construction
        // throws ClassCastException.
        view = (CustomDialogView) inflater.inflate(R.layout.customerdialog,
                null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
    }

    @Override
    public void setTitle(CharSequence title) {
        view.setTitle(title);
        super.setTitle(title);
    }

    @Override
    public void setMessage(CharSequence message) {
        view.setMessage(message);
        super.setMessage(message);
    }

    public void setTextSize(int unit, float size) {
        view.setTextSize(unit, size);
    }

    @Override
    public void setButton(CharSequence text, final OnClickListener listener) {
        TextView button = (TextView) view.findViewById(R.id.dialog_yes);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                // Both buttons pass 0 as the which argument and dismiss after their listener
                // returns.
                listener.onClick(CustomDialog.this, 0);
                dismiss();
            }

        });
        super.setButton(text, listener);
    }

    @Override
    public void setButton2(CharSequence text, final OnClickListener listener) {
        TextView button = (TextView) view.findViewById(R.id.dialog_no);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // Showing the cancel button also shows the horizontal and vertical dividers, so a
        // single-button dialog has neither.
        view.showSplit_h();
        view.findViewById(R.id.dialog_split_v).setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                listener.onClick(CustomDialog.this, 0);
                dismiss();
            }

        });

        super.setButton2(text, listener);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    public void setPositiveButton(CharSequence text, OnClickListener listener) {
        setButton(text, listener);
    }

    public void setNegativeButton(CharSequence text, OnClickListener listener) {
        setButton2(text, listener);
    }

    public void setConfirmButton(CharSequence text, OnClickListener listener) {
        setButton(text, listener);
    }

    public void setCancelButton(CharSequence text, OnClickListener listener) {
        setButton2(text, listener);
    }
}
