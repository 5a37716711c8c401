/*
 * Receives QQ user info from the Tencent SDK. Once nickname, avatar URL and openId are all on the
 * login activity, it starts the QQ login.
 */
package com.valsavia.user;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {

    final LoginActivity activity;

    QqUserInfoListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(UiError e) {
    }

    @Override
    public void onComplete(Object o) {
        JSONObject response = (JSONObject) o;
        if (response.has("nickname") && response.has("figureurl")) {
            try {
                activity.userName = response.getString("nickname");
                // If getString throws, the exception is only printed; userName may already be
                // assigned while imageUrl keeps its earlier value.
                activity.imageUrl = response.getString("figureurl_qq_2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 昵称、头像和openId都已获取
        if (activity.userName != null && activity.imageUrl != null && activity.openId != null) {
            // openId is not set here, so login waits until it is also non-null on the activity.
            activity.loginWithQq();
        }
    }

    @Override
    public void onCancel() {
    }
}
