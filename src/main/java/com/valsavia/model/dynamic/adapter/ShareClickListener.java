/*
 * Handles a tap on a row's share icon by passing the item's first image URL, id and itype to the
 * adapter's shareDynamic. That method builds the share payload and opens the share popup.
 */
package com.valsavia.model.dynamic.adapter;

import android.view.View;


class ShareClickListener implements View.OnClickListener {
    final DynamicPkListAdapter adapter;
    private final int position;

    ShareClickListener(DynamicPkListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null or empty image list shares with an empty image URL. The itype picks the dynamic
        // or PK share link.
        adapter.shareDynamic(adapter.dataList.get(position).getSimageurllist() != null  && adapter.dataList.get(position).getSimageurllist().size() > 0 ?
                        adapter.dataList.get(position).getSimageurllist().get(0).getSimageurl(): "",
                adapter.dataList.get(position).getId(), adapter.dataList.get(position).getItype());
    }
}
