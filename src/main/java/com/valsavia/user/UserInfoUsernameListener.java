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
            if (activity.editDialog.isValid()) {
                if(!activity.editDialog.isEmpty()){
                    activity.nicknameText.setText(activity.editDialog.getValue());
                    activity.reqMap.clear();
                    activity.reqMap.put("usrname", activity.editDialog.getValue());
                    activity.saveUserInfo();
                    activity.userInfo.setUsrname(activity.editDialog.getValue());
                }
            }
            activity.editDialog.dismiss();
        }
    }
}
