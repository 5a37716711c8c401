/*
 * Opens the reply flow for the adapter's dynamicList entry at the stored position. If
 * StringUtils.needLogin says the user must log in, it stores DynamicPkListActivity in the static
 * AppContext.activityClass and opens login. Otherwise it opens dynamic details (type "0") or PK
 * details with "isRepeat" set to "1", passing 1016 or 1015.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class PkRepeatClickListener implements View.OnClickListener {

    // ~ Instance fields
    // --------------------------------------------------------------------------------------------

    final DynamicListAdapter adapter;

    /**
     * Index into adapter.dynamicList fixed at bind time.
     */
    private final int position;

    // ~ Constructors
    // -----------------------------------------------------------------------------------------

    PkRepeatClickListener(DynamicListAdapter dynamicListAdapter, int position) {
        this.adapter = dynamicListAdapter;
        this.position = position;
    }

    // ~ Methods
    // --------------------------------------------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        // Casts the activity's Application to AppContext; any other Application class throws
        // ClassCastException here.
        if (StringUtils.needLogin((AppContext) adapter.activity
                .getApplication())) {
            // The static field is set before login is opened, so it already holds this activity
            // class when the login screen starts.
            AppContext.activityClass = DynamicPkListActivity.class;
            ActivityLauncher.openLogin((Context) adapter.activity);
        } else {
            // Exact match on "0". A null type, or any other value, opens PK details.
            if ("0".equals(adapter.dynamicList.get(position).getItype())) {// 動態

                Bundle bundle = new Bundle();
                bundle.putString("idynamicid", adapter.dynamicList.get(position).getId());
                // The flag is the string "1", not a boolean, so the receiver must read it as a
                // string.
                bundle.putString("isRepeat", "1");
                ActivityLauncher.openDynamicDetails(adapter.activity, bundle, 1016);

            } else {// pk

                Bundle bundle = new Bundle();
                bundle.putString("ipkId", adapter.dynamicList.get(position).getId());
                bundle.putString("isRepeat", "1");
                // These codes differ from PkPraiseClickListener's 1013 and 1014, so the two flows
                // pass distinct values to ActivityLauncher.
                ActivityLauncher.openPkDetails(adapter.activity, bundle, 1015);

            }
        }
    }

}
