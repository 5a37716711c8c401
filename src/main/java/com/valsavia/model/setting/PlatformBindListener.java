/*
 * ShareSDK callback for account binding on the settings account screen. On completion it shows the
 * platform's stored user name in weiboAccountText, and on error it shows an authorization-failed
 * toast.
 */
package com.valsavia.model.setting;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class PlatformBindListener implements PlatformActionListener {
    final SettingAccountActivity activity;

    PlatformBindListener(SettingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // The name comes from the platform's local store, not from the result map.
        activity.weiboAccountText.setText(platform.getDb().getUserName());
    }

    /**
     * A cancel leaves the text unchanged and shows nothing.
     */
    @Override
    public void onCancel(Platform platform, int action) {
    }
}
