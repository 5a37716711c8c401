/*
 * Stand-in for the Alipay channel (com.pay.channel, not to be had here): answers through Billing, unpaid unless a
 * test set paid.
 */
package com.pay.channel;

import android.app.Activity;

import com.valsavia.www.server.object1.ResOrderSubmit;

public class AlipayPayer {
	private final PayCallback callback;

	public AlipayPayer(Activity activity, PayCallback callback) {
		this.callback = callback;
	}

	public void pay(ResOrderSubmit order, String subject, String body, String price) {
		Billing.answer(callback, order);
	}
}
