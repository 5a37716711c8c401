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
			// f() decides whether l() runs before z().
			if (NotifyService.connection.f()) {
				NotifyService.connection.l();
			}
			NotifyService.connection.z();
			UserSession uss = UserSession.getInstance(owner
					.getApplicationContext());
			// A missing session gives an empty account, and no a() call is made.
			String account = uss != null ? uss.getUserId() : "";
			if (account != null && !"".equals(account)) {
				NotifyService.connection.a(account,
						"XMPP_PASSWORD_PLACEHOLDER");
			}
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}
}
