/*
 * Stand-in for the billing services behind the pay channels (Alipay, UnionPay, WeChat Pay), which can't be had
 * here. Every payment answers unpaid; only code among the tests may set paid.
 */
package com.pay.channel;

import android.os.Handler;
import android.os.Looper;

import com.valsavia.www.server.object1.ResOrderSubmit;

public final class Billing {

	private static volatile boolean paid;

	private Billing() {
	}

	/** For tests only: whether the billing service answers the next payments as paid. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	static boolean isPaid() {
		return paid;
	}

	/** Answers the callback on the main thread, as a channel's own screen would on its return. */
	static void answer(final PayCallback callback, final ResOrderSubmit order) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					PayOrderInfo info = new PayOrderInfo();
					info.order = order;
					callback.onPaySuccess(info);
				} else {
					callback.onPayError("支付未完成");
				}
			}
		});
	}
}
