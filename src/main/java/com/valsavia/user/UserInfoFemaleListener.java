/*
 * Selects the female option in the sex dialog and saves it when it differs from the cached value.
 */
package com.valsavia.user;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class UserInfoFemaleListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoFemaleListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            activity.sexText.setText("女");
            // The request sends the code "1", while the cached userInfo stores the displayed
            // label, so later comparisons use the label.
            if (!"女".equals(activity.defaultIfEmpty(activity.userInfo.getSex(), ""))) {
                activity.reqMap.clear();
                activity.reqMap.put("sex","1");
                activity.saveUserInfo();
                activity.userInfo.setSex("女");
            }
            activity.sexDialog.dismiss();
        }
    }
}
