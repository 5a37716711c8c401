// Stand-in for the Tencent QQ open SDK (no registry serves it). No QQ app or account is reachable
// here, so a login ends as cancelled and no session ever becomes valid.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		if (listener != null)
			listener.onCancel();
		return 0;
	}

	public void logout(Context context) {
	}

	public boolean isSessionValid() {
		return false;
	}

	public String getAppId() {
		return appId;
	}
}
