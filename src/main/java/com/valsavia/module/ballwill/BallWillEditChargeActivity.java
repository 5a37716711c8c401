/*
 * Lists a club's price groups, lets the user create or edit them, then hands the edited list back
 * to the caller. The caller passes the club detail as JSON under "charge". Its priceitems are
 * copied into chargeItems and shown through ChargeTypeManageAdapter. On back, the adapter's list
 * replaces priceitems and the whole detail is returned as JSON under "chargeback". New groups go
 * to the server via clubPriceAdd. The edit and create dialogs share one ChargeTypePopup field,
 * each with its own confirm listener.
 */
package com.valsavia.module.ballwill;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsavia.module.ballwill.adapter.ChargeTypeManageAdapter;
import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.module.ballwill.result.BallWillDetailResult;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BallWillEditChargeActivity extends BaseActivity {
	private CustomActionBar actionBar;
	private ListView listView;
	ChargeTypeManageAdapter adapter;
	private String iclubId;
	ChargeTypePopup groupDialog;
	private BallWillDetailResult detailResult;
	List<BallWillAddChargeTypeBean> chargeItems = new ArrayList<BallWillAddChargeTypeBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ballwill_edit_charge);

		loadCharges();
		bindViews();
		setupViews();

	}

	private void loadCharges() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// detailResult is only set when extras exist, and returnResult later writes the edited
			// groups into this same object.
			this.detailResult = JSON.parseObject(bundle.getString("charge"), BallWillDetailResult.class);
			this.chargeItems.addAll(this.detailResult.priceitems);
			this.iclubId = detailResult.iclubid;
		}
	}

	private void bindViews() {
		this.actionBar = (CustomActionBar) findViewById(R.id.bar_ballwill_edit_charge);
		this.listView = (ListView) findViewById(R.id.lv_edit_charge);
	}

	private void setupViews() {
		this.actionBar.setTitleName("编辑分组");
		this.actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new ChargeSaveAndCloseListener(this));
		this.actionBar.setRightButton("创建新组", 0, new ChargeDetailClickListener(this));

		// Before the adapter sees the list, each item's mcacheprice is set to a copy of its
		// mprice, so the cached value starts equal to the stored price.
		for (int i = 0; i < chargeItems.size(); i++) {
			chargeItems.get(i).setMcacheprice(chargeItems.get(i).getMprice());
		}

		this.adapter = new ChargeTypeManageAdapter(this, this.chargeItems, this.iclubId);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(new ChargeItemClickListener(this));
	}

	/**
	 * Opens the popup filled in with an existing group's name and price; showCreateGroupDialog
	 * opens it empty with a different confirm listener. Either call replaces the popup held in
	 * groupDialog.
	 */
	protected void showEditGroupDialog(String name, String price) {
		this.groupDialog = new ChargeTypePopup(this, name, price);
		this.groupDialog.setConfirmListener(new ChargeAddClickListener(this));
		this.groupDialog.show();
	}

	final void showCreateGroupDialog() {
		this.groupDialog = new ChargeTypePopup(this);
		this.groupDialog.setConfirmListener(new ChargeAddLimitedClickListener(this));
		this.groupDialog.show();
	}

	/**
	 * Sends a new group name and price for this club to the server; the ids fall back to empty
	 * strings when there is no session.
	 */
	protected void submitGroup(String name, String mcacheprice) {
		ChargeRequestCallback chargeRequestCallback = new ChargeRequestCallback(this);
		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = "";
		String keyId = "";
		if (session != null) {
			userId = session.getUserId();
			keyId = session.getTokenKey();
		}
		ApiRequests.clubPriceAdd(chargeRequestCallback, userId, keyId, this.iclubId, name, mcacheprice);
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed, which finishes the activity; a setResult
		// call after that would not reach the caller.
		this.returnResult();
		super.onBackPressed();
	}

	/**
	 * This only runs when the adapter returns a list. priceitems is cleared and refilled from it,
	 * so the returned detail carries the edited groups rather than those parsed on entry. If
	 * getCharges returns null, no result is set and the caller gets RESULT_CANCELED with no data.
	 */
	final void returnResult() {
		if (this.adapter.getCharges() != null) {
			this.detailResult.priceitems.clear();
			this.detailResult.priceitems.addAll(this.adapter.getCharges());
			Bundle data = new Bundle();
			data.putString("chargeback", JSONObject.toJSONString(this.detailResult));
			Intent intent = new Intent();
			intent.putExtras(data);
			this.setResult(RESULT_OK, intent);
		}
	}
}
