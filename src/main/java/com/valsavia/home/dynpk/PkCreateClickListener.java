/*
 * Handles the PK choice in the publish popup. It starts PkCreateActivity with the no-user-action
 * flag, so the current activity gets no onUserLeaveHint, then dismisses the popup.
 */
package com.valsavia.home.dynpk;

import android.content.Intent;
import android.view.View;

import com.valsavia.model.pk.PkCreateActivity;

class PkCreateClickListener implements android.view.View.OnClickListener {
    final PublishClickListener parent;
    PkCreateClickListener(PublishClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.fragment.getActivity(), PkCreateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        parent.fragment.getActivity().startActivity(intent);
        parent.fragment.publishMenu.dismiss();
    }
}
