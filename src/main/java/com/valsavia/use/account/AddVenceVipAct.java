/*
 * Screen for adding a venue member. Tapping the venue field opens venue search through
 * VenueSelectClickListener, and the chosen venue's id and name come back in onActivityResult. They
 * are stored on that field as its text and as a VenueItem tag. ConfirmClickListener then reads the
 * tag and the name field and calls addVip, which sends the request with the session's user id and
 * token; AddVipResponseHandler shows the outcome. The listeners and the handler use the activity's
 * package-private fields and methods directly, so those must stay visible within the package.
 */
package com.valsavia.use.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.valsavia.beans.VenueItem;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AddVenceVipAct extends BaseActivity {
	/**
	 * These two fields are package-private because ConfirmClickListener reads them directly.
	 */
	EditText venceNameEdit;
	EditText nameEdit;
	private EditText phoneEdit;
	private Button confirmButton;
	private CustomActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_vence_vip_layout);
		findViews();
		bindActions();
	}

	private void bindActions() {
		actionBar.setTitleName("添加场馆会员");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new FinishClickListener(this));
		actionBar.setRightButton("", Button.GONE, null);
		actionBar.setRightImgButton(0, Button.GONE, null);
		venceNameEdit.setOnClickListener(new VenueSelectClickListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
	}

	/**
	 * When no session is returned, uid and token stay empty strings and the request is still sent.
	 */
	protected void addVip(String venueId, String name) {
		AddVipResponseHandler handler = new AddVipResponseHandler(this);
		String uid = "";
		String token = "";
		UserSession account = UserSession.getInstance(getApplicationContext());
		if (account != null) {
			uid = account.getUserId();
			token = account.getTokenKey();
		}
		ApiRequests.venuesMemberAdd(handler, uid, token, venueId, name);
	}

	private void findViews() {
		actionBar = (CustomActionBar) findViewById(R.id.topBar);
		venceNameEdit = (EditText) findViewById(R.id.vence_name_edit);
		nameEdit = (EditText) findViewById(R.id.name_edit);
		phoneEdit = (EditText) findViewById(R.id.phone_edt);
		confirmButton = (Button) findViewById(R.id.confirm_btn);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result is handled as a venue selection, whatever the requestCode. A cancelled
		// search leaves the field and its tag unchanged.
		if (resultCode == RESULT_OK) {
			switch (resultCode) {
			case RESULT_OK:
				handleVenueResult(data);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 处理场馆 */
	private void handleVenueResult(Intent data) {
		// Without extras the method returns early, so any earlier venue choice stays in place.
		Bundle bundle = data.getExtras();
		if (bundle == null)
			return;
		List<VenueItem> ArrayList = new ArrayList<VenueItem>();
		VenueItem vecnwItem = new VenueItem();
		vecnwItem.iid = bundle.getString("SelVenceId");
		vecnwItem.name = bundle.getString("SelVenceName");
		venceNameEdit.setText(vecnwItem.name);
		// ConfirmClickListener takes the venue id from this tag, so text in the field without a
		// tag cannot be submitted. Missing bundle keys leave the id or the name null.
		venceNameEdit.setTag(vecnwItem);
	}
}
