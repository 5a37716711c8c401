/*
 * Opens the image pager when a grid cell is tapped. It passes every image's full URL, and the
 * tapped position as the starting page. The raw list is cast per element, so it must hold only
 * DynamicImageUrlListBean objects.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.widget.ViewPagerExampleActivity;

import java.util.ArrayList;
import java.util.List;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final DynamicPkListAdapter owner;
    private final List images;

    ImageItemClickListener(DynamicPkListAdapter owner, List images) {
        this.owner = owner;
        this.images = images;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(owner.context, ViewPagerExampleActivity.class);
        ArrayList<String> imgList = new ArrayList<>();
        // The URL list is rebuilt on each tap from the stored list reference, so entries added to
        // that list later are included.
        for (DynamicImageUrlListBean bean : (List<DynamicImageUrlListBean>) images) {
            imgList.add(bean.getSimageurl());
        }
        intent.putExtra("firstPage", position);
        intent.putExtra("image", imgList);
        owner.context.startActivity(intent);
    }
}
