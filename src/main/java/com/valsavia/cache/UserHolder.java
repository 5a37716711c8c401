package com.valsavia.cache;

import com.valsavia.beans.User;
import com.valsavia.session.UserSession;

/** An older name of the logged-in user's session. */
public class UserHolder {

	public static void setUser(User user) {
		UserSession.fromUser(user);
	}
}
