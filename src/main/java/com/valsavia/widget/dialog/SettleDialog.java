/*
 * Shows a titleless settle confirmation built from layout_pop_settle. The constructor inflates the
 * layout and wires Cancel to dismiss, and each setter writes its text into one TextView of that
 * layout. Confirm does nothing until setOnConfirmListener attaches a listener, and the dialog
 * stays open after a Confirm tap unless that listener dismisses it.
 */
package com.valsavia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valsavia.www.R;

/**
 * Settle confirmation of an event's charges: head count, amount to collect and payout, a message,
 * Cancel (closes) and Confirm (the listener's job).
 */
public class SettleDialog extends Dialog {

	public SettleDialog(Context context) {
		super(context);
		// The window feature has to be requested before setContentView, or Android rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_pop_settle);
		findViewById(R.id.tv_cancel_settle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Every setter goes through here, so setters work only after the constructor has set the
	 * content view, and each id must name a TextView in that layout.
	 */
	private void text(int id, CharSequence text) {
		((TextView) findViewById(id)).setText(text);
	}

	/**
	 * The window has no title bar, so the title is routed into the layout's own title text
	 * instead.
	 */
	@Override
	public void setTitle(CharSequence title) {
		text(R.id.tv_title_settle, title);
	}

	public void setPersonCount(String count) {
		text(R.id.tv_person_count_settle, count);
	}

	public void setNeedPay(String needPay) {
		text(R.id.tv_need_pay_settle, needPay);
	}

	public void setPayoutTotal(String payout) {
		text(R.id.tv_payout_settle, payout);
	}

	public void setMessage(String message) {
		text(R.id.tv_message_settle, message);
	}

	public void setConfirmText(String text) {
		text(R.id.tv_sure_settle, text);
	}

	public void setCancelText(String text) {
		text(R.id.tv_cancel_settle, text);
	}

	/**
	 * Replaces any earlier confirm listener, because a view holds one click listener.
	 */
	public void setOnConfirmListener(View.OnClickListener listener) {
		findViewById(R.id.tv_sure_settle).setOnClickListener(listener);
	}
}
