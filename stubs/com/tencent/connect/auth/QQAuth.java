// Stand-in for the Tencent QQ open SDK (no registry serves it). No QQ app or account is reachable
// here, so a login ends as cancelled and the session is never valid.
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.IUiListener;

public class QQAuth {

	private final QQToken token;

	private QQAuth(String appId) {
		token = new QQToken(appId);
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth(appId);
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

	public QQToken getQQToken() {
		return token;
	}
}
