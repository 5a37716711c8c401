/*
 * Shows the QQ import dialog layout and wires its confirm button to an ImportQQCloseListener that
 * holds this activity.
 */
package com.valsavia.module.ballwill;

import android.os.Bundle;
import android.widget.TextView;

import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

public class BallWillImportQQDialogActivity extends BaseActivity {
	private TextView confirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_ballwill_create_import_qq);

		confirmButton = (TextView) findViewById(R.id.tv_sure_ballwill_create);
		// The confirm button is the only view given any behaviour here; the rest of the layout is
		// static.
		confirmButton.setOnClickListener(new ImportQQCloseListener(this));
	}
}
