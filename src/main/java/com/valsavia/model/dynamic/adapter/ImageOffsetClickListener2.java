/*
 * Like ImageItemClickListener2, it opens ViewPagerExampleActivity with every image URL from the
 * supplied list. The starting page is shifted by a fixed offset, so a grid showing only part of
 * the list opens the image that was tapped.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.widget.ViewPagerExampleActivity;

import java.util.ArrayList;
import java.util.List;

class ImageOffsetClickListener2 implements AdapterView.OnItemClickListener{

    // ~ Instance fields
    // --------------------------------------------------------------------------------------------

    final DynamicListAdapter adapter;

    private final List imageUrlDyList ;
    /**
     * Index in the full list of the grid's first cell, added to each tapped position.
     */
    private final int offset;

    // ~ Constructors
    // -----------------------------------------------------------------------------------------

    ImageOffsetClickListener2(DynamicListAdapter dynamicListAdapter, List imageUrlDyList,
                              int offset) {
        this.adapter = dynamicListAdapter;
        this.imageUrlDyList = imageUrlDyList;
        this.offset = offset;
    }

    // ~ Methods
    // --------------------------------------------------------------------------------------------------------------------

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(adapter.activity, ViewPagerExampleActivity.class);

        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < imageUrlDyList.size(); i++) {
            // Each element is cast to DynamicImageUrlListBean; any other type throws on click.
            list.add(((DynamicImageUrlListBean) imageUrlDyList.get(i)).getSimageurl());
        }
        // For example, offset 1 and tapped position 2 give firstPage 3, the fourth URL in the
        // list.
        intent.putExtra("firstPage", offset + position);
        intent.putExtra("image", list);
        adapter.activity.startActivity(intent);
    }

}
