/*
 * Builds a title-less dialog from a layout with a header, icon, message and two text buttons, and
 * gives setters for each part. The set...Text, set...Listener, showDialog and close methods only
 * forward to one another or to Dialog. Confirm has no click handler until one is set, and nothing
 * here dismisses the dialog after it runs.
 */
package com.valsavia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.www.R;

/**
 * Confirm dialog: title, optional icon, message, Cancel and Confirm. Cancel closes it; the confirm
 * listener decides itself when to close it. setButton turns the confirm button into one action button
 * with an icon (the cancel button goes away).
 */
public class ConfirmDialog extends Dialog {

	private final View header;
	private final TextView titleView;
	private final ImageView iconView;
	private final TextView messageView;
	private final TextView cancelView;
	private final TextView confirmView;

	public ConfirmDialog(Context context) {
		super(context);
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_confirm);
		header = findViewById(R.id.ll_header_confirm);
		titleView = (TextView) findViewById(R.id.tv_title_confirm);
		iconView = (ImageView) findViewById(R.id.imgv_icon_confirm);
		messageView = (TextView) findViewById(R.id.tv_message_confirm);
		cancelView = (TextView) findViewById(R.id.tv_cancel_confirm);
		confirmView = (TextView) findViewById(R.id.tv_sure_confirm);
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public void setTitleText(String title) {
		setTitle(title);
	}

	public void setHeaderVisibility(int visibility) {
		header.setVisibility(visibility);
	}

	public void setIcon(int resId) {
		// Nothing in this class hides the icon again once it is set.
		iconView.setImageResource(resId);
		iconView.setVisibility(View.VISIBLE);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setMessageText(String message) {
		setMessage(message);
	}

	public void setMessageGravity(int gravity) {
		messageView.setGravity(gravity);
	}

	public void setConfirmListener(View.OnClickListener listener) {
		confirmView.setOnClickListener(listener);
	}

	public void setOnConfirmListener(View.OnClickListener listener) {
		setConfirmListener(listener);
	}

	public void setButton(int iconRes, String text) {
		// Cancel is removed for good, and the icon is drawn at the start of the confirm text; any
		// confirm listener already set is kept.
		cancelView.setVisibility(View.GONE);
		confirmView.setText(text);
		confirmView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
	}

	public void setOnButtonClickListener(View.OnClickListener listener) {
		setConfirmListener(listener);
	}

	public void showDialog() {
		show();
	}

	public void close() {
		dismiss();
	}
}
