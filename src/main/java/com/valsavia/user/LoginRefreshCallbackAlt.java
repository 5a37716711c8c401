/*
 * Another QQ login listener whose parsed-response hook triggers fetchQqUserInfo on the login
 * activity.
 */
package com.valsavia.user;

import org.json.JSONObject;

class LoginRefreshCallbackAlt extends LoginActivity.QqLoginUiListener {

    final LoginActivity activity;

    LoginRefreshCallbackAlt(LoginActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void onUserInfoParsed(JSONObject response) {
        activity.fetchQqUserInfo();
    }
}
