/*
 * Stand-in for the WeChat Pay channel (com.pay.channel, not to be had here): answers through Billing, unpaid unless
 * a test set paid.
 */
package com.pay.channel;

import android.content.Context;

import com.valsavia.www.server.object1.ResOrderSubmit;

public class WeChatPayer {
	private final PayCallback callback;

	public WeChatPayer(Context context, PayCallback callback) {
		this.callback = callback;
	}

	public void pay(ResOrderSubmit order, String kind, String title, String amount) {
		Billing.answer(callback, order);
	}
}
