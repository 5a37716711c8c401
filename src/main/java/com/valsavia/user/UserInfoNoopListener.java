/*
 * Click handler that runs the debounce check for the clicked view and takes no action on either
 * answer.
 */
package com.valsavia.user;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class UserInfoNoopListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoNoopListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickDebouncer.isRepeatClick(v.getId())) {
        }
    }
}
