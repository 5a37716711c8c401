/*
 * Fills in a CustomDialog that is created together with the builder. Every setter forwards its
 * value to that dialog, and overloads that take a resource id resolve the string through the
 * context first. create returns that same dialog, so AlertDialog.Builder methods not overridden
 * here only change builder state that is never used.
 */
package com.valsavia.www.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class CustomDialogBuilder extends AlertDialog.Builder {
    private CustomDialog mDialog;
    private Context context;

    public CustomDialogBuilder(Context context) {
        super(context);
        mDialog = new CustomDialog(context);
        this.context = context;
    }

    @Override
    public CustomDialogBuilder setMessage(int messageId) {
        // getString throws Resources.NotFoundException when the id is not a string resource.
        mDialog.setMessage(context.getResources().getString(messageId));
        return this;
    }

    @Override
    public CustomDialogBuilder setMessage(CharSequence message) {
        mDialog.setMessage(message);
        return this;
    }

    @Override
    public CustomDialogBuilder setTitle(int titleId) {
        mDialog.setTitle(context.getResources().getString(titleId));
        return this;
    }

    @Override
    public CustomDialogBuilder setTitle(CharSequence title) {
        mDialog.setTitle(title);
        return this;
    }

    @Override
    public CustomDialogBuilder setPositiveButton(int textId,
            DialogInterface.OnClickListener listener) {
        mDialog.setButton(context.getResources().getString(textId), listener);
        return this;
    }

    @Override
    public CustomDialogBuilder setPositiveButton(CharSequence text,
            DialogInterface.OnClickListener listener) {
        mDialog.setButton(text, listener);
        return this;
    }

    @Override
    public CustomDialogBuilder setNegativeButton(int textId,
            DialogInterface.OnClickListener listener) {
        mDialog.setButton2(context.getResources().getString(textId), listener);
        return this;
    }

    @Override
    public CustomDialogBuilder setNegativeButton(CharSequence text,
            DialogInterface.OnClickListener listener) {
        mDialog.setButton2(text, listener);
        return this;
    }

    @Override
    public AlertDialog create() {
        // No new dialog is built. Repeated calls return the one instance that every earlier setter
        // has modified.
        return mDialog;
    }

    public CustomDialogBuilder setMessageTextSize(int unit, float size) {
        mDialog.setTextSize(unit, size);
        return this;
    }

    @Override
    public CustomDialogBuilder setCancelable(boolean cancleAble) {
        // The flag is set on the builder and on the dialog, but only the dialog's value takes
        // effect, since create ignores builder state.
        super.setCancelable(cancleAble);
        mDialog.setCancelable(cancleAble);
        return this;
    }


    @Override
    public CustomDialogBuilder setIcon(int iconId) {
        mDialog.setIcon(iconId);
        return this;
    }

    /**
     * These aliases return the same builder as the standard setters, so they can be chained with
     * them.
     */
    public CustomDialogBuilder setTitleText(String title) {
        return setTitle(title);
    }

    public CustomDialogBuilder setMessageText(String message) {
        return setMessage(message);
    }

    public CustomDialogBuilder setConfirmButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public CustomDialogBuilder setCancelButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }
}
