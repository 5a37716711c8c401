package com.valsavia.utils;

import com.valsavia.session.UserSession;

import org.jivesoftware.smack.XMPPException;

class NotifyInitRunnable implements Runnable {
	final NotifyService owner;

	NotifyInitRunnable(NotifyService service) {
		this.owner = service;
	}

	public void run() {
		try {
			// isConnected() decides whether disconnect() runs before connect().
			if (NotifyService.connection.isConnected()) {
				NotifyService.connection.disconnect();
			}
			NotifyService.connection.connect();
			UserSession uss = UserSession.getInstance(owner
					.getApplicationContext());
			// A missing session gives an empty account, and no login() call is made.
			String account = uss != null ? uss.getUserId() : "";
			if (account != null && !"".equals(account)) {
				NotifyService.connection.login(account,
						"XMPP_PASSWORD_PLACEHOLDER");
			}
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}
}
