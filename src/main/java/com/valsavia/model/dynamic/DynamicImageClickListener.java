/*
 * Click handler that opens the image pager with only the first image of the given bean list under
 * the "image" key.
 */
package com.valsavia.model.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.widget.ViewPagerExampleActivity;

import java.util.ArrayList;
import java.util.List;

class DynamicImageClickListener implements View.OnClickListener {
	final DynamicDetailsActivity activity;
	private final List imageBeans;
	DynamicImageClickListener(DynamicDetailsActivity activity, List imageBeans){
		this.activity = activity;
		this.imageBeans = imageBeans;
	}

	@Override
	public void onClick(View v) {
		Bundle d = new Bundle();
		ArrayList<String> ShowPath = new ArrayList<String>();
		// Needs a non-empty list of DynamicImageUrlListBean: get(0) throws on an empty list, and
		// the cast throws on any other element type.
		ShowPath.add(((DynamicImageUrlListBean) imageBeans.get(0))
				.getSimageurl());
		d.putStringArrayList("image", ShowPath);

		Intent openImage = new Intent(activity, ViewPagerExampleActivity.class);
		openImage.putExtras(d);
		activity.startActivity(openImage);			
	}

}
