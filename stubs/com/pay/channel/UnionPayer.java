/*
 * Stand-in for the UnionPay channel (com.pay.channel, not to be had here). The plugin's result comes back to the
 * screen's onActivityResult as pay_result, which the screen hands to handler: what 7 success, 6 fail, 8 cancel.
 * Here there is no plugin to start: pay sends the billing answer (7 when a test set paid, else 6) to handler.
 */
package com.pay.channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valsavia.www.server.object1.ResOrderSubmit;

public class UnionPayer {
	private final PayCallback callback;
	private ResOrderSubmit order;

	public final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 7) {
				PayOrderInfo info = new PayOrderInfo();
				info.order = order;
				callback.onPaySuccess(info);
			} else if (msg.what == 6) {
				callback.onPayError("支付失败");
			} else if (msg.what == 8) {
				callback.onPayError("支付已取消");
			}
		}
	};

	public UnionPayer(Activity activity, PayCallback callback) {
		this.callback = callback;
	}

	public void pay(ResOrderSubmit order) {
		this.order = order;
		handler.sendEmptyMessage(Billing.isPaid() ? 7 : 6);
	}
}
