/*
 * Opens a details screen in repeat mode for a list row, after a login check. Users who still need
 * to log in go to login, with DynamicPkListActivity stored in AppContext.activityClass. Others get
 * dynamic details with request 1016 for itype "0", or PK details with request 1015 otherwise. Each
 * bundle carries the row id and isRepeat "1".
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class RepeatPraiseClickListener implements View.OnClickListener {
    final DynamicPkListAdapter owner;
    private final int position;

    RepeatPraiseClickListener(DynamicPkListAdapter owner, int position) {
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

        if ("0".equals(owner.dataList.get(position).getItype())) {
            Bundle bundle = new Bundle();
            bundle.putString("idynamicid", owner.dataList.get(position).getId());
            // This bundle has no sex or praise count, only the id and the repeat marker.
            bundle.putString("isRepeat","1");
            ActivityLauncher.openDynamicDetails(owner.context, bundle, 1016);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("ipkId", owner.dataList.get(position).getId());
            bundle.putString("isRepeat","1");
            ActivityLauncher.openPkDetails(owner.context, bundle, 1015);
        }
        }
    }
}
