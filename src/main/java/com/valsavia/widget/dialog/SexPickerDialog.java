package com.valsavia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.valsavia.www.R;

/**
 * Picks 男 or 女; each choice has its own listener, which closes the dialog.
 */
public class SexPickerDialog extends Dialog {

	public SexPickerDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_pop_sex_select);
	}

	public void setMaleListener(View.OnClickListener listener) {
		findViewById(R.id.tv_male_sex).setOnClickListener(listener);
	}

	public void setFemaleListener(View.OnClickListener listener) {
		findViewById(R.id.tv_female_sex).setOnClickListener(listener);
	}
}
