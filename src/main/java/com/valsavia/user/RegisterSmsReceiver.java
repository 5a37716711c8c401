/*
 * Scans incoming SMS broadcasts for a registration code and passes it to RegisterActivity through
 * fillVailCode.
 */
package com.valsavia.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * 注册接收验证码广播
 *
 */
public class RegisterSmsReceiver extends BroadcastReceiver {

    private RegisterActivity activity;
    public RegisterSmsReceiver(RegisterActivity activity) {
    	this.activity=activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Object[] pdus = null;
        if (null != bundle) {
           pdus = (Object[]) bundle.get("pdus");
        } else {
            return;
        }
        // Each PDU is decoded on its own. The first message holding the fixed prefix followed by
        // at least six characters wins, and later PDUs are skipped.
        for (Object pdu : pdus) {
            SmsMessage msg = SmsMessage.createFromPdu((byte[]) pdu);
            String messageBody=msg.getMessageBody();
            int index = messageBody.indexOf("您的羽球生活注册验证码是");
            // The length check keeps substring in range. With the 12-character prefix at index 2,
            // the body needs at least 20 characters, and the code is the six characters at indexes
            // 14 to 19.
            if (index >= 0 && messageBody.length() >= index + "您的羽球生活注册验证码是".length() + 6) {
                String smsContent = messageBody.substring(
                        index + "您的羽球生活注册验证码是".length(),
                        index + "您的羽球生活注册验证码是".length() + 6);
                activity.fillVailCode(smsContent);
                return;
            }
        }
    }
}
