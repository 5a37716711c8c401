/*
 * Opens the image pager on page 0 with all full image URLs of the row at position in the owner's
 * dataList. The row is read at click time, not when the listener is built, so position must still
 * index that row when the tap happens.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.widget.ViewPagerExampleActivity;

import java.util.ArrayList;

class PkFirstImageClickListener implements View.OnClickListener {
    final DynamicPkListAdapter owner;
    private final int position;

    PkFirstImageClickListener(DynamicPkListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, ViewPagerExampleActivity.class);
        ArrayList<String> imgList = new ArrayList<>();
        // getSimageurllist must return a non-null list here, or the loop throws.
        for (DynamicImageUrlListBean bean : owner.dataList.get(position).getSimageurllist()) {
            imgList.add(bean.getSimageurl());
        }
        intent.putExtra("firstPage", 0);
        intent.putExtra("image", imgList);
        owner.context.startActivity(intent);
    }
}
