/*
 * Item click handler for an image grid that shows only part of the image list. It collects every
 * URL and opens the pager at the clicked position plus a fixed offset.
 */
package com.valsavia.model.dynamic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.widget.ViewPagerExampleActivity;

import java.util.ArrayList;
import java.util.List;

class DynamicImageOffsetItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final DynamicDetailsActivity activity;
	private final List imageBeans;
	/**
	 * Index in imageBeans of the image shown at grid position 0.
	 */
	private final int firstPageOffset;
	
	DynamicImageOffsetItemClickListener(DynamicDetailsActivity activity, List imageBeans, int firstPageOffset){
		this.activity = activity;
		this.imageBeans = imageBeans;
		this.firstPageOffset = firstPageOffset;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Intent openImage = new Intent(activity, ViewPagerExampleActivity.class);
		ArrayList<String> ShowPath = new ArrayList<String>();
		for (DynamicImageUrlListBean dynamicImageUrlListBean : (List<DynamicImageUrlListBean>)imageBeans) {
			ShowPath.add(dynamicImageUrlListBean.getSimageurl());
		}
		// Example: an offset of 1 and a clicked position of 2 give start page 3, the fourth URL in
		// the list.
		int newPosition = firstPageOffset + position;
		openImage.putExtra("firstPage", newPosition);
		openImage.putExtra("image", ShowPath);
		activity.startActivity(openImage);			
	}

}
