/*
 * Opens ViewPagerExampleActivity for a single-image post, passing only the first image's URL as a
 * one-item "image" string list in the extras. The list must hold at least one
 * DynamicImageUrlListBean; later entries are ignored.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.widget.ViewPagerExampleActivity;

import java.util.ArrayList;
import java.util.List;

class ImagePreviewListener implements View.OnClickListener {
	final DynamicListAdapter adapter;
	private final List imageList;

	ImagePreviewListener(DynamicListAdapter adapter, List imageList) {
		this.adapter = adapter;
		this.imageList = imageList;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		ArrayList<String> surls = new ArrayList<String>();
		surls.add(((DynamicImageUrlListBean) imageList.get(0)).getSimageurl());

		bundle.putStringArrayList("image", surls);
		Intent mIntent = new Intent(adapter.activity,
				ViewPagerExampleActivity.class);
		mIntent.putExtras(bundle);
		adapter.activity.startActivity(mIntent);

	}

}
