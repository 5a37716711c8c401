package com.valsavia.account;

import android.content.Context;

import com.valsavia.session.UserSession;

/** An older name of the logged-in user's session. */
public class LoginUserObj {

	public static UserSession getInstance(Context context) {
		return UserSession.getInstance(context);
	}
}
