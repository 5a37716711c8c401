// Stand-in for the Tencent QQ open SDK (no registry serves it). Without a valid session there is no
// user to read, so the request ends in an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
		if (listener != null)
			listener.onError(new UiError(-1, "no QQ session", null));
	}
}
