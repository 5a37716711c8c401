/*
 * Sends a long press on a news row to NewsListFragment.confirmDelete, passing the raw list
 * position unchanged.
 */
package com.valsavia.banner;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener2 implements AdapterView.OnItemLongClickListener {

    final NewsListFragment owner;

    ItemLongClickListener2(NewsListFragment newsListFragment) {
        owner = newsListFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        owner.confirmDelete(position);
        // Returning true consumes the long press, so the normal item click does not fire as well.
        return true;
    }
}
