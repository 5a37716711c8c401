/*
 * Builds one checkbox per fixed sport name and converts between their checked states and a
 * comma-joined string. setSelected reads such a string, getValue writes one, and the confirm
 * listener set by the caller decides what happens with it.
 */
package com.valsavia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks the sports a user likes. The value is the chosen names joined by commas, e.g. "羽毛球,网球".
 */
public class PreferencePickerDialog extends Dialog {

	static final String[] SPORTS = { "羽毛球", "篮球", "足球", "乒乓球", "网球" };

	private final List<CheckBox> boxes = new ArrayList<CheckBox>();

	public PreferencePickerDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_pop_prefer);
		LinearLayout items = (LinearLayout) findViewById(R.id.ll_items_prefer);
		for (String sport : SPORTS) {
			CheckBox box = new CheckBox(context);
			box.setText(sport);
			items.addView(box);
			boxes.add(box);
		}
		findViewById(R.id.tv_cancel_prefer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/** Checks the sports named in value (comma separated). */
	public void setSelected(String value) {
		// Names must match exactly, with no trimming; null leaves every box unchecked.
		List<String> chosen = Arrays.asList(value == null ? new String[0] : value.split(","));
		for (CheckBox box : boxes)
			box.setChecked(chosen.contains(box.getText().toString()));
	}

	public String getValue() {
		StringBuilder sb = new StringBuilder();
		// Output follows the SPORTS order, e.g. setSelected("网球,羽毛球") gives back "羽毛球,网球"; nothing
		// checked gives "".
		for (CheckBox box : boxes) {
			if (box.isChecked()) {
				if (sb.length() > 0)
					sb.append(',');
				sb.append(box.getText());
			}
		}
		return sb.toString();
	}

	public void setConfirmListener(View.OnClickListener listener) {
		// Unlike cancel, nothing here dismisses the dialog on confirm.
		findViewById(R.id.tv_sure_prefer).setOnClickListener(listener);
	}
}
