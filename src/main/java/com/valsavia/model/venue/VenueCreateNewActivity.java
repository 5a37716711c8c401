/*
 * Creates a new venue from a name, region, phone and optional address and contact, and submits it
 * as JSON to the server. The location row opens SelectCityListActivity with requestCode 4.
 * Afterwards onActivityResult reads the selected city name and id from the app preferences into
 * the label and regionId. Submit builds the JSON and, only if validation passes, sends it with the
 * session credentials through CreateVenueResponseHandler.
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
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;

import java.io.File;

public class VenueCreateNewActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * onActivityResult matches this value with the literal 4, so the two must change together.
	 */
	public final int requestCode = 4;
	private CustomActionBar2 actionBar;
	private EditText nameEdit;
	private RelativeLayout locationLayout;
	private TextView locationText;
	private EditText addressEdit;
	private EditText contactEdit;
	private EditText phoneEdit;
	private TextView submitText;

	private String regionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_create);
		initViews();
		initActionBar();
		bindListeners();
	}

	private void initViews() {
		actionBar = (CustomActionBar2) findViewById(R.id.topbar);
		nameEdit = (EditText) findViewById(R.id.edt_name_venue_create);
		locationLayout = (RelativeLayout) findViewById(R.id.rl_location_venue_create);
		locationText = (TextView) findViewById(R.id.tv_location_venue_create);
		addressEdit = (EditText) findViewById(R.id.edt_address_venue_create);
		contactEdit = (EditText) findViewById(R.id.edt_contact_venue_create);
		phoneEdit = (EditText) findViewById(R.id.edt_phone_venue_create);
		submitText = (TextView) findViewById(R.id.tv_submit_venue_create);
	}

	private void initActionBar() {
		actionBar.setTitleName("创建球馆");
		actionBar.setRightButton(1,
				R.drawable.img_add, View.GONE,
				null);
		actionBar.setRightButton(2,
				R.drawable.img_top_search2, View.GONE,
				null);
		actionBar.setLeftButton(0,
				R.drawable.bg_status_left_goback, new CreateCloseListener(this));
		actionBar.setTipCircleVisible(false);
	}

	private void bindListeners() {
		locationLayout.setOnClickListener(this);
		submitText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Taps that ClickDebouncer reports as repeats for this view id are dropped, so one tap on
		// submit gives at most one request.
		if (!ClickDebouncer.isRepeatClick(v.getId())) {
			switch (v.getId()) {
			case R.id.rl_location_venue_create:
				startActivityForResult(new Intent(this, SelectCityListActivity.class),
						requestCode);
				break;
			case R.id.tv_submit_venue_create:
				String venueJsonString = buildVenueJson();
				if (venueJsonString != null) {
					submitVenue(venueJsonString);
				}
				break;
			default:
				break;
			}
		}

	}

	protected void submitVenue(String string) {
		CreateVenueResponseHandler handler = new CreateVenueResponseHandler(this);
		UserSession userSession = UserSession
				.getInstance(getApplicationContext());
		// A null session falls back to empty credentials rather than throwing; the server decides
		// how to handle them.
		String userId = "", tokenKey = "";
		if (userSession != null) {
			userId = userSession.getUserId();
			tokenKey = userSession.getTokenKey();
		}
		// No image file is attached to the new venue.
		ApiRequests.venuesRegister(handler, userId, tokenKey, string, (File) null);
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		// The city is read whatever resultCode is, so backing out of the picker still reloads any
		// previously stored selection. Exceptions while reading it are caught, leaving the label
		// and regionId unchanged.
		switch (reqCode) {
		case 4:
			try {
				locationText.setText(mApplication.getPreferences().getString("selectedCityName", "请选择"));
				regionId = mApplication.getPreferences().getString("selectedCityId", "");
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
		super.onActivityResult(reqCode, resultCode, data);
	}

	/**
	 * Name, region and phone are required and checked in that order; the first blank one shows a
	 * toast and returns null. Address and contact are added only when non-blank, so a name, region
	 * and phone alone produce a three-key JSON object.
	 */
	protected String buildVenueJson() {
		String result = null;
		JSONObject objectJson = new JSONObject();
		String name = nameEdit.getText().toString();
		if (name != null && name.trim().length() > 0) {
			objectJson.put("svenuesname", name);
		} else {
			showToast("请输入场馆名称！", Toast.LENGTH_SHORT);
			return result;
		}
		if (regionId != null && regionId.trim().length() > 0) {
			objectJson.put("iregionalid", regionId);
		} else {
			showToast("请选择地区", Toast.LENGTH_SHORT);
			return result;
		}
		String phone = phoneEdit.getText().toString();
		if (phone != null && phone.trim().length() > 0) {
			objectJson.put("stelephone", phone);
		} else {
			showToast("请输入场馆电话！", Toast.LENGTH_SHORT);
			return result;
		}
		String address = addressEdit.getText().toString();
		if (address != null && address.trim().length() > 0) {
			objectJson.put("saddress", address);
		}
		String contact = contactEdit.getText().toString();
		if (contact != null && contact.trim().length() > 0) {
			objectJson.put("scontacts", contact);
		}
		result = objectJson.toString();
		return result;
	}

}
