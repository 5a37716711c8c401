/*
 * On click, opens ViewPagerExampleActivity with all image URLs of the adapter's dynamicList entry
 * at the stored position, starting on the first image.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.widget.ViewPagerExampleActivity;

import java.util.ArrayList;

class PkImageFirstClickListener implements View.OnClickListener {

    // ~ Instance fields
    // --------------------------------------------------------------------------------------------

    final DynamicListAdapter adapter;

    /**
     * Index into adapter.dynamicList fixed at bind time; the entry is looked up again when
     * clicked.
     */
    private final int position;

    // ~ Constructors
    // -----------------------------------------------------------------------------------------

    PkImageFirstClickListener(DynamicListAdapter dynamicListAdapter, int position) {
        this.adapter = dynamicListAdapter;
        this.position = position;
    }

    // ~ Methods
    // --------------------------------------------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.activity, ViewPagerExampleActivity.class);

        ArrayList<String> list = new ArrayList<String>();
        // Reads the image list at click time. getSimageurllist must not be null, or the for-each
        // throws.
        for (DynamicImageUrlListBean lb : adapter.dynamicList
                .get(position)
                .getSimageurllist()) {
            list.add(lb.getSimageurl());
        }
        // Always starts at page 0, the first image of the entry.
        intent.putExtra("firstPage", 0);
        intent.putExtra("image", list);
        adapter.activity.startActivity(intent);
    }

}
