/*
 * QQ login listener variant whose parsed-response hook asks the login activity to fetch the QQ
 * user's profile.
 */
package com.valsavia.user;

import org.json.JSONObject;

class LoginRefreshCallback extends LoginActivity.QqLoginUiListener {

    final LoginActivity activity;

    LoginRefreshCallback(LoginActivity activity) {
        // The qualified super call is needed because QqLoginUiListener is an inner class and needs
        // an enclosing LoginActivity.
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void onUserInfoParsed(JSONObject response) {
        activity.fetchQqUserInfo();
    }
}
