/*
 * Opens ViewPagerExampleActivity to show a one-image dynamic in full. It wraps the first entry's
 * simageurl in a one-element string list under the "image" extra. The adapter attaches it only to
 * the single-image view, which it shows when the list has exactly one image.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.widget.ViewPagerExampleActivity;

import java.util.ArrayList;
import java.util.List;

class ImagePreviewClickListener implements View.OnClickListener {

    final DynamicPkListAdapter adapter;
    private final List imgList;

    ImagePreviewClickListener(DynamicPkListAdapter adapter, List imgList) {
        this.adapter = adapter;
        this.imgList = imgList;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        ArrayList<String> list = new ArrayList<String>() ;
        // Only index 0 is read, so an empty list would throw here. The raw List is cast per
        // element to DynamicImageUrlListBean.
        list.add(((DynamicImageUrlListBean)imgList.get(0)).getSimageurl());
        bundle.putStringArrayList("image",list);

        Intent intent = new Intent(adapter.context , ViewPagerExampleActivity.class);
        intent.putExtras(bundle);

        // The adapter's context is the hosting activity, so the viewer starts as a normal activity
        // from it.
        adapter.context.startActivity(intent);
    }
}
