/*
 * Opens the details screen for a list row. Rows with itype "0" go to dynamic details, and all
 * others go to PK details. Both bundles carry the row's id, sex and praise count as an int. Only
 * the id key, the launcher and the request code differ between the two branches.
 */
package com.valsavia.model.dynamic.adapter;

import android.os.Bundle;
import android.view.View;

import com.valsavia.utils.ActivityLauncher;

class PraiseDetailClickListener implements View.OnClickListener {
    final DynamicPkListAdapter owner;
    private final int position;

    PraiseDetailClickListener(DynamicPkListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * Gives 0 for null or "" and the parsed value otherwise, so "12" gives 12.
     */
    private static int praiseCount(String qty) {
        if (qty == null || qty.isEmpty()) {
            return 0;
        }
        return Integer.parseInt(qty);
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        if ("0".equals(owner.dataList.get(position).getItype())) {
            bundle.putString("idynamicid", owner.dataList.get(position).getId());
            bundle.putString("sex", owner.dataList.get(position).getSex());
            // A null or empty count is passed as 0; otherwise it must be a plain integer string.
            bundle.putInt("ipraiseqty", praiseCount(owner.dataList.get(position).getIpraiseqty()));
            ActivityLauncher.openDynamicDetails(owner.context, bundle, 1013);
        } else {
            // The id goes under ipkId here, not idynamicid, and the request code is 1014 rather
            // than 1013.
            bundle.putString("ipkId", owner.dataList.get(position).getId());
            bundle.putString("sex", owner.dataList.get(position).getSex());
            bundle.putInt("ipraiseqty", praiseCount(owner.dataList.get(position).getIpraiseqty()));
            ActivityLauncher.openPkDetails(owner.context, bundle, 1014);
        }
    }
}
