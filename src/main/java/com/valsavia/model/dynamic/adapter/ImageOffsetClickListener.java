/*
 * Opens the image pager from a grid whose positions begin partway into the image list. The full
 * URL list is rebuilt from the stored beans on every tap, and the start page is the offset plus
 * the tapped position. The list must hold only DynamicImageUrlListBean objects for the cast in the
 * loop.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.widget.ViewPagerExampleActivity;

import java.util.ArrayList;
import java.util.List;

class ImageOffsetClickListener implements AdapterView.OnItemClickListener {
    final DynamicPkListAdapter owner;
    private final List images;
    private final int offset;

    ImageOffsetClickListener(DynamicPkListAdapter owner, List images, int offset) {
        this.owner = owner;
        this.images = images;
        this.offset = offset;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(owner.context, ViewPagerExampleActivity.class);
        ArrayList<String> imgList = new ArrayList<>();
        for (DynamicImageUrlListBean bean : (List<DynamicImageUrlListBean>) images) {
            imgList.add(bean.getSimageurl());
        }
        // For example, offset 1 and a tap on grid position 2 open page 3, which matches the list
        // when the grid shows it from index offset onward.
        intent.putExtra("firstPage", offset + position);
        intent.putExtra("image", imgList);
        owner.context.startActivity(intent);
    }
}
