/*
 * Click handler that collects the URL of every image in the loaded details and opens the image
 * pager with them under the "image" key.
 */
package com.valsavia.model.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valsavia.model.dynamic.result.DynamicImageUrlListBean;
import com.valsavia.widget.ViewPagerExampleActivity;

import java.util.ArrayList;

class DynamicAllImagesClickListener implements View.OnClickListener {
	final DynamicDetailsActivity activity;
	
	DynamicAllImagesClickListener(DynamicDetailsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {				
		Bundle d = new Bundle();
		ArrayList<String> ShowPath = new ArrayList<String>();
		// activity.details is read at click time, so it must already be loaded; no "firstPage"
		// extra is set here.
		for (DynamicImageUrlListBean bean : activity.details
				.getSimageurllist()) {
			ShowPath.add(bean.getSimageurl());
		}						
		d.putStringArrayList("image", ShowPath);
		Intent openImage = new Intent(activity, ViewPagerExampleActivity.class);
		openImage.putExtras(d);
		activity.startActivity(openImage);	
	}

}
