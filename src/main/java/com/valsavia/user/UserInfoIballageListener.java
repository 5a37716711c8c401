/*
 * Confirms the edit dialog for ball age in years. The label is refreshed on every confirm, but the
 * iballage field is sent alone and copied into the cached userInfo only when the dialog content
 * changed.
 */
package com.valsavia.user;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class UserInfoIballageListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoIballageListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            // For content 5 the label reads "5年".
            activity.ballAgeText.setText(String.format("%s年", activity.editDialog.getContent()));
            if(activity.editDialog.isChanged()){
                activity.reqMap.clear();
                activity.reqMap.put("iballage", activity.editDialog.getContent());
                activity.saveUserInfo();
                activity.userInfo.setIballage(activity.editDialog.getContent());
            }
            activity.editDialog.dismiss();
        }
    }
}
