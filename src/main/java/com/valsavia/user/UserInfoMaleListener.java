/*
 * Selects the male option in the sex dialog and saves it when it differs from the cached value.
 */
package com.valsavia.user;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class UserInfoMaleListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoMaleListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            activity.sexText.setText("男");
            // The request sends the code "0", while the cached userInfo stores the displayed
            // label, so later comparisons use the label.
            if (!"男".equals(activity.defaultIfEmpty(activity.userInfo.getSex(), ""))) {
                activity.reqMap.clear();
                activity.reqMap.put("sex","0");
                activity.saveUserInfo();
                activity.userInfo.setSex("男");
            }
            activity.sexDialog.dismiss();
        }
    }
}
