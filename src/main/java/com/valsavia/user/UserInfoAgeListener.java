/*
 * Confirms the age edit dialog. The age label always shows the entered value with its unit, but
 * the age is sent and copied into the cached userInfo only when the dialog reports a change.
 */
package com.valsavia.user;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class UserInfoAgeListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoAgeListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            activity.ageText.setText(String.format("%s岁", activity.editDialog.getContent()));
            if(activity.editDialog.isChanged()){
                // reqMap is shared with the other field listeners, so it is cleared to send only
                // this field.
                activity.reqMap.clear();
                activity.reqMap.put("age", activity.editDialog.getContent());
                activity.saveUserInfo();
                activity.userInfo.setAge(activity.editDialog.getContent());
            }
            activity.editDialog.dismiss();
        }
    }
}
