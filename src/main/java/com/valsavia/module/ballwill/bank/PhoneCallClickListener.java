package com.valsavia.module.ballwill.bank;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer prefilled with the join member's mobile number; ACTION_DIAL does not place the call.
 */
class PhoneCallClickListener implements View.OnClickListener {
    PhoneCallClickListener(JoinMemberDialog owner) {
        this.owner = owner;
    }

    final JoinMemberDialog owner;

    @Override
    public void onClick(View v) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse(String.format("tel:%s", owner.joinMember.smobile)));
        owner.ownerActivity.startActivity(callIntent);
    }
}
