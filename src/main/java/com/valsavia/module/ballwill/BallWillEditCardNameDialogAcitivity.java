/*
 * Lets the user type a new card name for a club member and send it to the server. The club and
 * customer ids arrive as intent extras. The confirm button sends the typed name through
 * ApiRequests.clubMemberModifyOther, with a CardNameRequestCallback bound to this activity; the
 * cancel button just closes the screen. onCreate must run loadExtras, bindViews and setListeners
 * in that order, because the listeners attach to views that bindViews looks up.
 */
package com.valsavia.module.ballwill;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

public class BallWillEditCardNameDialogAcitivity extends BaseActivity implements View.OnClickListener {
	private TextView confirmButton;
	private TextView cancelButton;
	EditText editCardName;
	private String iclubId;
	private String customerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ballwill_mng_dialog_editname);

		loadExtras();
		bindViews();
		setListeners();

	}

	/**
	 * With no extras both ids stay null and are sent to the server as null.
	 */
	private void loadExtras() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			this.iclubId = bundle.getString("iclubId");
			this.customerId = bundle.getString("customerid");
		}
	}

	private void bindViews() {
		this.editCardName = (EditText) findViewById(R.id.edt_name_ballwill_card);
		this.confirmButton = (TextView) findViewById(R.id.tv_yes_ballwill_card);
		this.cancelButton = (TextView) findViewById(R.id.tv_no_ballwill_card);
	}

	private void setListeners() {
		this.confirmButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_yes_ballwill_card:
			submitCardName();
			break;

		case R.id.tv_no_ballwill_card:
			this.finish();
			break;
		}
	}

	private void submitCardName() {
		// Only the exact empty string is rejected. Text made only of spaces passes and is sent
		// unchanged.
		if ("".equals(this.editCardName.getText().toString())) {
			this.showToast("名片不能为空", Toast.LENGTH_SHORT);
			return;
		}

		CardNameRequestCallback callback = new CardNameRequestCallback(this);
		UserSession session = UserSession.getInstance(this.getApplicationContext());
		// Without a session the ids stay empty strings, and the request is still sent with them.
		String userId = "";
		String keyId = "";
		if (session != null) {
			userId = session.getUserId();
			keyId = session.getTokenKey();
		}
		// The text is read from the field again here, so it is the same value the empty check just
		// tested.
		ApiRequests.clubMemberModifyOther(callback, userId, keyId, this.iclubId, this.customerId,
				this.editCardName.getText().toString());
	}
}
