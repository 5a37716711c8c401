/*
 * Lets the user register a new venue from a name, phone, region and detail address, then submits
 * it to the server as one JSON string. Tapping the location row opens SelectCityListActivity for a
 * result. When that returns RESULT_OK, onActivityResult reads the chosen city name and id from the
 * app preferences and keeps the id in regionId. Tapping submit runs buildVenueJson, and only a
 * non-null result is passed to uploadVenue. The reply goes to AddVenueResultHandler.
 */
package com.valsavia.model.venue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.other.SelectCityListActivity;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;

import java.io.File;

public class AddVenceActivity extends BaseActivity implements
		View.OnClickListener {
	EditText nameEdit;
	private EditText phoneEdit;
	private EditText addressEdit;
	private RelativeLayout locationLayout;
	private TextView locationText;
	private TextView submitText;

	/**
	 * Stays null until a city pick returns RESULT_OK, and buildVenueJson refuses to submit while
	 * it is null or blank.
	 */
	private String regionId;

	private CustomActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_vence_layout);
		initViews();
		initActionBar();
	}

	private void initViews() {
		actionBar = (CustomActionBar) findViewById(R.id.topBar);
		nameEdit = (EditText) findViewById(R.id.name_edit);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		addressEdit = (EditText) findViewById(R.id.detail_address_edit);
		locationLayout = (RelativeLayout) findViewById(R.id.rl_location_venue_create);
		locationText = (TextView) findViewById(R.id.tv_location_venue_create);
		submitText = (TextView) findViewById(R.id.tv_submit_venue_create);
	}

	private void initActionBar() {
		actionBar.setTitleName("添加场馆");
		actionBar.setLeftButton(0,
				R.drawable.bg_status_left_goback, new AddVenceCloseListener(this));
		actionBar.setRightButton("", View.GONE,
				null);
		locationLayout.setOnClickListener(this);
		submitText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks that ClickDebouncer reports as repeats for the same view id are ignored, so both
		// the city picker and submit are guarded against double taps.
		if (!ClickDebouncer.isRepeatClick(v.getId())) {
			switch (v.getId()) {
			case R.id.rl_location_venue_create:
				// 1034 must match the case in onActivityResult; the picked city is read back from
				// preferences, not from the result Intent.
				startActivityForResult(new Intent(this, SelectCityListActivity.class), 1034);
				break;
			case R.id.tv_submit_venue_create:
				String json = buildVenueJson();
				if (json != null) {
					uploadVenue(json);
				}
				break;
			default:
				break;
			}
		}
	}

	protected void uploadVenue(String json) {
		AddVenueResultHandler handler = new AddVenueResultHandler(this);
		UserSession userSession = UserSession
				.getInstance(getApplicationContext());
		// Sends the session's user id and token with the JSON and a null file, so no image is
		// uploaded with the venue.
		ApiRequests.venuesRegister(handler, userSession.getUserId(),
				userSession.getTokenKey(), json, (File) null);
	}

	/**
	 * Checks name, phone, region and address in that order and stops at the first blank one with a
	 * toast, returning null so onClick sends nothing. Blank means empty after trim, but the
	 * untrimmed text is stored, so a name typed as " Arena " is sent with its spaces.
	 */
	protected String buildVenueJson() {
		String result = null;
		JSONObject venueObject = new JSONObject();
		String name = nameEdit.getText().toString();
		if (name != null && name.trim().length() > 0) {
			venueObject.put("svenuesname", name);
		} else {
			showToast("请输入场馆名称！", Toast.LENGTH_SHORT);
			return result;
		}
		String phone = phoneEdit.getText().toString();
		if (phone != null && phone.trim().length() > 0) {
			venueObject.put("stelephone", phone);
		} else {
			showToast("请输入场馆电话！", Toast.LENGTH_SHORT);
			return result;
		}

		if (regionId != null && regionId.trim().length() > 0) {
			venueObject.put("iregionalid", regionId);
		}else {
			showToast("请选择地区", Toast.LENGTH_SHORT);
			return result;
		}

		String address = addressEdit.getText().toString();
		if (address != null && address.trim().length() > 0) {
			venueObject.put("saddress", address);
		} else {
			showToast("请输入详细地址！", Toast.LENGTH_SHORT);
			return result;
		}
		result = venueObject.toString();
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1034:
			if (resultCode == RESULT_OK) {
				// A missing preference id yields "", which then fails the region check in
				// buildVenueJson.
				locationText.setText(mApplication.getPreferences().getString("selectedCityName", "请选择"));
				regionId = mApplication.getPreferences().getString("selectedCityId", "");
			}
			break;
		default:
			break;
		}
	}

}
