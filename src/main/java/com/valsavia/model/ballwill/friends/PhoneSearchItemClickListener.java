/*
 * Opens the dynamic PK list for a contact tapped in the results of PhoneSearchAct, with the same
 * Bundle keys and trailing argument as PhoneFriendItemClickListener.
 */
package com.valsavia.model.ballwill.friends;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.model.ballwill.friends.result.PhoneFriendBean;
import com.valsavia.utils.ActivityLauncher;

class PhoneSearchItemClickListener implements AdapterView.OnItemClickListener {
    final PhoneSearchAct activity;

    PhoneSearchItemClickListener(final PhoneSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent,
            final View view, final int position, final long id) {
        // The friend comes from searchAdapter at the tapped position, not from the adapter used by
        // PhoneFriendListAct.
        final PhoneFriendBean bean = activity.searchAdapter
                .getFriend(position);
        final Bundle bundle = new Bundle();
        bundle.putString("userName", bean.scustomername);
        bundle.putString("ipubisherid", bean.icustomerid);
        // The 1 is forwarded to ActivityLauncher unchanged.
        ActivityLauncher.openDynamicPkList(activity, bundle, 1);
    }
}
