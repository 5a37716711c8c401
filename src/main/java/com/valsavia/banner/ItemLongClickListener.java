/*
 * A long press on a message row asks MessageListFragment to confirm deleting it; returning true
 * consumes the press, so the row's click action does not also run.
 */
package com.valsavia.banner;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageListFragment fragment;

    ItemLongClickListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        //删除操作
        fragment.confirmDelete(i);
        return true;
    }
}
