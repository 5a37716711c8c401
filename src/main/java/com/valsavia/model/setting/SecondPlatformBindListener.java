/*
 * ShareSDK callback for the second account binding. It mirrors PlatformBindListener but writes the
 * platform's stored user name into qqAccountText instead.
 */
package com.valsavia.model.setting;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class SecondPlatformBindListener implements PlatformActionListener {
    final SettingAccountActivity activity;

    SecondPlatformBindListener(SettingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // The name is read from the platform's local store, not from the result map.
        activity.qqAccountText.setText(platform.getDb().getUserName());
    }

    /**
     * A cancel shows nothing and leaves the label as it was.
     */
    @Override
    public void onCancel(Platform platform, int action) {
    }
}
