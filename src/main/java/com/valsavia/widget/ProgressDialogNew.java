/*
 * Dialog that shows a looping frame animation as a progress indicator. createDialog builds a
 * styled, centred instance and keeps it in a static field. The focus callback starts the animation
 * on that kept instance whenever the window gains or loses focus.
 */
package com.valsavia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.valsavia.www.R;

public class ProgressDialogNew extends Dialog {

    /**
     * Holds the most recently created dialog; each createDialog call replaces it, and every
     * instance's focus callback acts on this one.
     */
    private static ProgressDialogNew customProgressDialog = null;
    private Context context = null;

    public ProgressDialogNew(Context
            context) {
        super(context);
        this.context = context;
    }

    public ProgressDialogNew(Context
            context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public ProgressDialogNew(Context
            context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public static ProgressDialogNew createDialog(Context context) {
        customProgressDialog = new ProgressDialogNew(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(R.layout.dialog_custome_progress);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;  //设置dialog的位置为居中
        return customProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (customProgressDialog == null) {
            return;
        }

        ImageView imageView = (ImageView) customProgressDialog.findViewById(R.id.imgv_progress_circle);
        // The image's background must be an AnimationDrawable; it is started here rather than at
        // creation because by the time focus changes the view is attached to a shown window.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    public ProgressDialogNew setTitile(String strTitle) {
        return customProgressDialog;
    }

    public ProgressDialogNew setMessage(String strMessage) {
        return customProgressDialog;
    }
}
