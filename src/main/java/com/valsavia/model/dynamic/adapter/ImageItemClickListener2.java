/*
 * Handles taps on an image grid. It gathers the URL of every DynamicImageUrlListBean in the
 * supplied list and opens ViewPagerExampleActivity with them, starting on the tapped position.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.widget.ViewPagerExampleActivity;

import java.util.ArrayList;
import java.util.List;

class ImageItemClickListener2 implements AdapterView.OnItemClickListener{

    // ~ Instance fields
    // --------------------------------------------------------------------------------------------

    final DynamicListAdapter adapter;

    /**
     * Raw list. Every element is cast to DynamicImageUrlListBean on click, so any other element
     * type throws ClassCastException.
     */
    private final List imageUrlDyList ;

    // ~ Constructors
    // -----------------------------------------------------------------------------------------

    ImageItemClickListener2(DynamicListAdapter dynamicListAdapter, List imageUrlDyList) {
        this.adapter = dynamicListAdapter;
        this.imageUrlDyList = imageUrlDyList;
    }

    // ~ Methods
    // --------------------------------------------------------------------------------------------------------------------

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(adapter.activity, ViewPagerExampleActivity.class);

        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < imageUrlDyList.size(); i++) {
            // URLs are copied in list order, so index i in the viewer matches element i here.
            list.add(((DynamicImageUrlListBean) imageUrlDyList.get(i)).getSimageurl());
        }
        // The tapped grid position is used unchanged, so the grid's cells must be in the same
        // order as this list.
        intent.putExtra("firstPage", position);
        intent.putExtra("image", list);
        adapter.activity.startActivity(intent);

    }

}
