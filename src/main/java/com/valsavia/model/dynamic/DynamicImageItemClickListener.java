/*
 * Item click handler for an image grid. It collects every image URL from the given list and opens
 * the pager at the clicked position.
 */
package com.valsavia.model.dynamic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.widget.ViewPagerExampleActivity;

import java.util.ArrayList;
import java.util.List;

class DynamicImageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final DynamicDetailsActivity activity;
	private final List imageBeans;
	
	DynamicImageItemClickListener(DynamicDetailsActivity activity, List imageBeans){
		this.activity = activity;
		this.imageBeans = imageBeans;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Intent openImage = new Intent(activity, ViewPagerExampleActivity.class);
		ArrayList<String> ShowPath = new ArrayList<String>();
		// Unchecked cast; an element of another type throws ClassCastException during iteration.
		for (DynamicImageUrlListBean dynamicImageUrlListBean : (List<DynamicImageUrlListBean>)imageBeans) {
			ShowPath.add(dynamicImageUrlListBean.getSimageurl());
		}
		// The clicked position is used unchanged as the start page, so grid positions must match
		// the order of imageBeans.
		openImage.putExtra("firstPage", position);
		openImage.putExtra("image", ShowPath);
		activity.startActivity(openImage);			
	}

}
