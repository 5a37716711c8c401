/*
 * Opens a details screen for the adapter's dynamicList entry at the stored position. If getItype
 * is "0" it opens dynamic details with "idynamicid", otherwise PK details with "ipkId". Both carry
 * "sex" and the praise count as an int, and the two branches pass 1013 and 1014 as the third
 * argument.
 */
package com.valsavia.model.dynamic.adapter;

import android.os.Bundle;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;

class PkPraiseClickListener implements View.OnClickListener {

    // ~ Instance fields
    // --------------------------------------------------------------------------------------------

    final DynamicListAdapter adapter;

    /**
     * Index into adapter.dynamicList fixed at bind time.
     */
    private final int position;

    // ~ Constructors
    // -----------------------------------------------------------------------------------------

    PkPraiseClickListener(DynamicListAdapter dynamicListAdapter, int position) {
        this.adapter = dynamicListAdapter;
        this.position = position;
    }

    // ~ Methods
    // --------------------------------------------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The count string is read once and parsed the same way in both branches.
        String qty = adapter.dynamicList.get(position).getIpraiseqty();
        // Only the exact string "0" picks the dynamic branch; null or any other value goes to the
        // PK branch.
        if ("0".equals(adapter.dynamicList.get(position).getItype())) {//动態

            bundle.putString("idynamicid", adapter.dynamicList.get(position).getId());
            bundle.putString("sex", adapter.dynamicList.get(position).getSex());
            // A null or empty count is passed as 0; otherwise it must be a decimal integer.
            bundle.putInt("ipraiseqty", qty == null || "".equals(qty) ? 0 : Integer.parseInt(qty));
            ActivityLauncher.openDynamicDetails(adapter.activity, bundle, 1013);
        } else {//pk
            bundle.putString("ipkId", adapter.dynamicList.get(position).getId());
            bundle.putString("sex", adapter.dynamicList.get(position).getSex());
            // Same parse as the dynamic branch. Something like "1k" is neither null nor empty, so
            // Integer.parseInt throws NumberFormatException.
            bundle.putInt("ipraiseqty", qty == null || "".equals(qty) ? 0 : Integer.parseInt(qty));
            ActivityLauncher.openPkDetails(adapter.activity, bundle, 1014);
        }
    }

}
