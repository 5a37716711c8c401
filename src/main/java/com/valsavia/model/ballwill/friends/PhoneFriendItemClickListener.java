/*
 * Opens the dynamic PK list for the phone-contact friend tapped in PhoneFriendListAct, passing
 * that friend's customer id and name in a Bundle.
 */
package com.valsavia.model.ballwill.friends;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.model.ballwill.friends.result.PhoneFriendBean;
import com.valsavia.utils.ActivityLauncher;

class PhoneFriendItemClickListener implements AdapterView.OnItemClickListener {
    final PhoneFriendListAct activity;

    PhoneFriendItemClickListener(final PhoneFriendListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent,
            final View view, final int position, final long id) {
        final PhoneFriendBean bean = activity.phoneFriendAdapter
                .getFriend(position);
        final Bundle bundle = new Bundle();
        // The key is spelled ipubisherid and must match what the opened screen reads; userName
        // carries the display name.
        bundle.putString("ipubisherid", bean.icustomerid);
        bundle.putString("userName", bean.scustomername);

        // The trailing 1 is passed to ActivityLauncher as it is; PhoneSearchItemClickListener
        // passes the same value.
        ActivityLauncher.openDynamicPkList(activity, bundle, 1);
    }
}
