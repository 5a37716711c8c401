/*
 * Handles a tap on a row's delete icon for the dynamic/PK list. A user who is not logged in is
 * sent to the login screen. Otherwise the adapter's confirmation dialog opens for the item at the
 * position captured when the row was bound.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Context;
import android.view.View;

import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class DeleteClickListener implements View.OnClickListener {
    final DynamicPkListAdapter adapter;
    private final int position;

    DeleteClickListener(DynamicPkListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // When StringUtils reports no login, DynamicPkListActivity is stored on AppContext before
        // the login screen opens, and the method returns without showing a dialog.
        if (StringUtils.isNotLogin(((AppContext) adapter.context.getApplication()))) {
            //请先登陆
            AppContext.activityClass = DynamicPkListActivity.class;
            ActivityLauncher.openLogin((Context) adapter.context);
            return;
        }
        // The item's id is passed in the imageUrl slot of showDeleteConfirm, and its itype picks
        // the dialog wording and which confirm listener sends the request.
        adapter.showDeleteConfirm(adapter.dataList.get(position).getId(), position, adapter.dataList.get(position).getItype());
    }
}
