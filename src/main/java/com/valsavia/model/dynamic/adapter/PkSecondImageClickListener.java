package com.valsavia.model.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.widget.ViewPagerExampleActivity;

import java.util.ArrayList;

/**
 * Opens the image pager on page 1 with all full image URLs of the row at position in the owner's
 * dataList. The row is read at click time, so position must still index that row when tapped. Page
 * 1 is the second entry of the URL list built here.
 */
class PkSecondImageClickListener implements View.OnClickListener {
    final DynamicPkListAdapter owner;
    private final int position;

    PkSecondImageClickListener(DynamicPkListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, ViewPagerExampleActivity.class);
        ArrayList<String> imgList = new ArrayList<>();
        for (DynamicImageUrlListBean bean : owner.dataList.get(position).getSimageurllist()) {
            imgList.add(bean.getSimageurl());
        }
        intent.putExtra("firstPage", 1);
        intent.putExtra("image", imgList);
        owner.context.startActivity(intent);
    }
}
