// Stand-in for the Tencent QQ open SDK (no registry serves it): the session token.
package com.tencent.connect.auth;

public class QQToken {

	private final String appId;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public String getOpenId() {
		return null;
	}
}
