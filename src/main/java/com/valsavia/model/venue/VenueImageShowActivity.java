/*
 * Shows the venue name from prefs and asks venuesPics for the pictures of the venue in prefs
 * VenueId, with VenueImagesLoadHandler as the reply handler. showPics then rebuilds the vertical
 * layout from venuePics, which has to be set first. It shows a text when there are no pictures, or
 * else one full-width image per URL, each loaded through ImageLoaderHelper.
 */
package com.valsavia.model.venue;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.object1.ResVenuespics;

/**
 * 场馆图片: the pictures of the venue in prefs VenueId (venuespics), one under the other.
 */
public class VenueImageShowActivity extends BaseActivity {

	/**
	 * Must be set before showPics runs, which reads it without a null check.
	 */
	ResVenuespics venuePics;
	private LinearLayout picsLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_image_show);
		((TextView) findViewById(R.id.tv_venueName)).setText(mApplication.getPrefs().getString("VenueName", ""));
		findViewById(R.id.imgbtn_back_venue_order).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		picsLayout = (LinearLayout) findViewById(R.id.ll_pics_venue);
		ApiRequests.venuesPics(new VenueImagesLoadHandler(this), mApplication.getPrefs().getString("VenueId", ""));
	}

	void showPics() {
		// Clearing first lets showPics run again without doubling the rows.
		picsLayout.removeAllViews();
		if (venuePics.getItems() == null || venuePics.getItems().isEmpty()) {
			TextView none = new TextView(this);
			none.setText("暂无图片");
			picsLayout.addView(none);
			return;
		}
		for (String url : venuePics.getItems()) {
			ImageView image = new ImageView(this);
			// With adjustViewBounds, match-parent width and wrap-content height, each picture gets
			// the height its aspect ratio needs at full width.
			image.setAdjustViewBounds(true);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			picsLayout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			ImageLoaderHelper.displayImage(url, image);
		}
	}
}
