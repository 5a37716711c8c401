/*
 * Shows a venue's location as text: the title goes in the action bar, and the "lat" and "lon"
 * extras are written on two lines. Values are read once in onCreate, and the back button uses
 * VenueBackClickListener.
 */
package com.valsavia.model.other;

import android.os.Bundle;
import android.widget.TextView;

import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

/**
 * 场馆位置: the venue's name and its coordinates (extras title, lat, lon).
 */
public class VenueLocationActivity extends BaseActivity {

	private CustomActionBar actionBar;
	private TextView locationText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_location);
		actionBar = (CustomActionBar) findViewById(R.id.bar_venue_location);
		locationText = (TextView) findViewById(R.id.tv_venue_location);

		String title = getIntent().getStringExtra("title");
		// A missing "title" extra falls back to the fixed label.
		actionBar.setTitleName(title == null ? "场馆位置" : title);
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new VenueBackClickListener(this));
		locationText.setText("纬度 " + getIntent().getStringExtra("lat") + "\n经度 " + getIntent().getStringExtra("lon"));
	}
}
