/*
 * Behind the same login check as PkRepeatClickListener, it calls the adapter's praise for entries
 * whose getItype is "0" and unpraise for all others. Each call gets the entry's id and its list
 * position.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Context;
import android.view.View;

import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class PkVoteClickListener implements View.OnClickListener {
    
    // ~ Instance fields
    // --------------------------------------------------------------------------------------------
    
    final DynamicListAdapter adapter;

    /**
     * Index into adapter.dynamicList fixed at bind time and read again when clicked.
     */
    private final int position;
    
    // ~ Constructors
    // -----------------------------------------------------------------------------------------
    
    PkVoteClickListener(DynamicListAdapter dynamicListAdapter, int position) {
        this.adapter = dynamicListAdapter;
        this.position = position;
    }
    
    // ~ Methods
    // --------------------------------------------------------------------------------------------------------------------
    
    @Override
    public void onClick(View v) {
        if (StringUtils.needLogin((AppContext) adapter.activity.getApplication())) {
            // Stored in the static AppContext.activityClass before login opens.
            AppContext.activityClass = DynamicPkListActivity.class;
            ActivityLauncher.openLogin((Context) adapter.activity);
        } else {
            // Only the exact string "0" picks praise; null or any other type calls unpraise.
            if ("0".equals(adapter.dynamicList.get(position).getItype())) {// 动态
            
                adapter.praise(adapter.dynamicList.get(position).getId(), position);
            } else {// pk
                adapter.unpraise(adapter.dynamicList.get(position).getId(), position);
            }
        }
    }
    
}
