/*
 * Confirms the preference dialog. Its value is shown joined into lines and is saved as slikeof
 * when the cached value is null or differs.
 */
package com.valsavia.user;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class UserInfoSlikeofListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoSlikeofListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            activity.preferText.setText(activity.joinLines(activity.preferDialog.getValue()));
            // An unchanged selection sends no request, while a null cached value always leads to a
            // save.
            if(activity.userInfo.getSlikeof() == null || !activity.userInfo.getSlikeof().equals(activity.preferDialog.getValue())){
                activity.reqMap.clear();
                activity.reqMap.put("slikeof", activity.preferDialog.getValue());
                activity.saveUserInfo();
                activity.userInfo.setSlikeof(activity.preferDialog.getValue());
            }
            activity.preferDialog.dismiss();
        }
    }
}
