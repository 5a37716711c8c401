/*
 * Registers the app with WeChat when any broadcast it is set to receive arrives, using a new API
 * handle from WXAPIFactory.
 */
package com.valsavia.www.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The app id is left null here and is supplied to registerApp instead.
		final IWXAPI api = WXAPIFactory.createWXAPI(context, null);

		// 将该app注册到微信
		api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
	}
}
