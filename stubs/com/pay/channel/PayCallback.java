/*
 * Stand-in for the pay channels' callback (com.pay.channel, not to be had here): how a channel answers the screen
 * that started a payment. A screen implements onPaySuccess and one of onPayError / showMessage.
 */
package com.pay.channel;

public interface PayCallback {

	void onPaySuccess(PayOrderInfo order);

	/** The payment did not go through; by default shown through showMessage. */
	default void onPayError(String message) {
		showMessage(message);
	}

	default void showMessage(String message) {
	}
}
