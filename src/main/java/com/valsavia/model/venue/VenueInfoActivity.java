package com.valsavia.model.venue;

import android.os.Bundle;
import android.widget.TextView;

import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

/**
 * 场馆信息: the name of the venue in prefs VenueName, closed by its back button.
 */
public class VenueInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_activity_venue_info);
		((TextView) findViewById(R.id.tv_venueName)).setText(mApplication.getPrefs().getString("VenueName", ""));
		findViewById(R.id.imgbtn_back_venue_order).setOnClickListener(new VenueInfoBackListener(this));
	}
}
