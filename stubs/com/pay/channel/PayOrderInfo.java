/*
 * Stand-in for the pay channels' result (com.pay.channel, not to be had here): the order a payment was for.
 */
package com.pay.channel;

import com.valsavia.www.server.object1.ResOrderSubmit;

public class PayOrderInfo {
	public ResOrderSubmit order;
}
