// Stand-in for the WeChat SDK's WXAPIFactory. The API it makes hands a message to the WeChat app
// (package com.tencent.mm) with ACTION_SEND when that app is installed, and answers false otherwise.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	/**
	 * This stub ignores checkSignature, while in the SDK a true value makes the API check the
	 * installed WeChat app's signature first.
	 */
	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registered;

			@Override
			public boolean registerApp(String id) {
				registered = id;
				return isWXAppInstalled();
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!isWXAppInstalled() || !(req instanceof SendMessageToWX.Req))
					return false;
				WXMediaMessage msg = ((SendMessageToWX.Req) req).message;
				StringBuilder text = new StringBuilder();
				if (msg.title != null)
					text.append(msg.title).append('\n');
				if (msg.description != null)
					text.append(msg.description).append('\n');
				if (msg.mediaObject != null && msg.mediaObject.content() != null)
					text.append(msg.mediaObject.content());
				// This stub drops thumbData and flattens the message to plain text, while the SDK
				// passes WeChat the whole message, thumbnail included.
				Intent send = new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mm").setType("text/plain")
						.putExtra(Intent.EXTRA_TEXT, text.toString())
						.putExtra("scene", ((SendMessageToWX.Req) req).scene)
						.putExtra("appId", registered).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(send);
				return true;
			}
		};
	}
}
