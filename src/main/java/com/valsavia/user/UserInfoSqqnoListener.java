/*
 * Confirms the edit dialog for the QQ number. The label is updated on every confirm, but only a
 * changed value is sent under sqqno and copied into the cached userInfo.
 */
package com.valsavia.user;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class UserInfoSqqnoListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoSqqnoListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            activity.qqText.setText(activity.editDialog.getContent());
            if (activity.editDialog.isChanged()) {
                activity.reqMap.clear();
                activity.reqMap.put("sqqno", activity.editDialog.getContent());
                activity.saveUserInfo();
                activity.userInfo.setSqqno(activity.editDialog.getContent());
            }
            // The dialog is dismissed whether or not anything was saved.
            activity.editDialog.dismiss();
        }
    }
}
