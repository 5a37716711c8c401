/*
 * Builds a BaseCustomDialog as soon as the builder exists, and each setter writes directly into
 * that dialog instead of into the builder's own fields. create hands back the same instance, so
 * calling it twice returns one dialog.
 */
package com.valsavia.www.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;

public class BaseCustomeDialogBuilder extends AlertDialog.Builder{
	protected BaseCustomDialog dialog ;
	public BaseCustomeDialogBuilder(Context context) {
		super(context);
		dialog  = new BaseCustomDialog(context);
	}

	public BaseCustomeDialogBuilder setMessage(String message){
		dialog.setMessage(message);
		return this;
	}

	@Override
	public BaseCustomeDialogBuilder setTitle(CharSequence title) {
		dialog.setTitle(title);
		return this;
	}
	public BaseCustomeDialogBuilder setTitleInvisible(){
		dialog.setTitleInvisible();
		return this;
	}

	@Override
	public BaseCustomeDialogBuilder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
		dialog.setButton(text, listener);
		return this;
	}

	@Override
	public BaseCustomeDialogBuilder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
		dialog.setButton2(text, listener);
		return this;
	}

	@Override
	public AlertDialog create() {
		// Setting an empty drawable as the window background removes the default frame, leaving
		// only the inflated layout's own background visible.
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		return dialog;
	}

	@Override
	public BaseCustomeDialogBuilder setCancelable(boolean cancleAble) {
		dialog.setCancelable(cancleAble);
		return this;
	}
}
