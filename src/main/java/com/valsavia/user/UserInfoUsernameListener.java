/*
 * Confirms the nickname edit dialog. Unlike the other text fields, the label changes only when a
 * save is sent.
 */
package com.valsavia.user;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class UserInfoUsernameListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoUsernameListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            // Both checks must pass: an unchanged or empty nickname is neither shown nor sent
            // under usrname, and the dialog still closes.
            if (activity.editDialog.isChanged()) {
                if(!activity.editDialog.isEmpty()){
                    activity.nicknameText.setText(activity.editDialog.getContent());
                    activity.reqMap.clear();
                    activity.reqMap.put("usrname", activity.editDialog.getContent());
                    activity.saveUserInfo();
                    activity.userInfo.setUsrname(activity.editDialog.getContent());
                }
            }
            activity.editDialog.dismiss();
        }
    }
}
