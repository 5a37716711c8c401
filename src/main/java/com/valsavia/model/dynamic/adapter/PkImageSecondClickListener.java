/*
 * On click, opens ViewPagerExampleActivity with all image URLs of the adapter's dynamicList entry
 * at the stored position, starting on the second image.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.widget.ViewPagerExampleActivity;

import java.util.ArrayList;

class PkImageSecondClickListener implements View.OnClickListener {

    // ~ Instance fields
    // --------------------------------------------------------------------------------------------

    final DynamicListAdapter adapter;

    /**
     * Index into adapter.dynamicList fixed at bind time and read again when clicked.
     */
    private final int position;

    // ~ Constructors
    // -----------------------------------------------------------------------------------------

    PkImageSecondClickListener(DynamicListAdapter dynamicListAdapter, int position) {
        this.adapter = dynamicListAdapter;
        this.position = position;
    }

    // ~ Methods
    // --------------------------------------------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.activity, ViewPagerExampleActivity.class);

        ArrayList<String> list = new ArrayList<String>();
        // The image list is read when clicked. A null getSimageurllist throws in the for-each.
        for (DynamicImageUrlListBean lb : adapter.dynamicList
                .get(position)
                .getSimageurllist()) {
            list.add(lb.getSimageurl());
        }
        // Page 1 is the second URL, so this only points at an existing image when the entry has at
        // least two.
        intent.putExtra("firstPage", 1);
        intent.putExtra("image", list);
        adapter.activity.startActivity(intent);
    }

}
