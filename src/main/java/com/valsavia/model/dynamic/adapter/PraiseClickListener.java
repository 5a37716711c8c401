/*
 * Handles the praise button of a list row. A user who still needs to log in is sent to login, with
 * DynamicPkListActivity stored in AppContext.activityClass. Otherwise the owner praises or cancels
 * the praise, depending on the row's itype.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Context;
import android.view.View;

import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class PraiseClickListener implements View.OnClickListener {
    final DynamicPkListAdapter owner;
    private final int position;

    PraiseClickListener(DynamicPkListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the owner context's application to be an AppContext.
        if (StringUtils.needLogin((AppContext) owner.context.getApplication())) {
            AppContext.activityClass = DynamicPkListActivity.class;
            ActivityLauncher.openLogin((Context) owner.context);
        } else {
            // An itype of "0" calls praiseDynamic, and any other value, null included, calls
            // cancelPraiseDynamic. Both get the row id and the position.
            if ("0".equals(owner.dataList.get(position).getItype())) {
                owner.praiseDynamic(owner.dataList.get(position).getId(), position);
            } else {
                owner.cancelPraiseDynamic(owner.dataList.get(position).getId(), position);
            }
        }
    }
}
