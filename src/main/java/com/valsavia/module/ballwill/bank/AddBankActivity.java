/*
 * Collects a new bank account for a club, submits it, and hands the result back to the caller.
 * onCreate reads the club id, binds the form, and wires three click paths. The bank row opens
 * AllBankListActivity, and the picked bank comes back through onActivityResult. Submit validates
 * the form and posts JSON through ApiRequests to AddBankResponseHandler, while back and close
 * return an empty bank. resultIntent, resultBundle, myBank and several views are package-visible
 * because the listeners and the response handler in this package read and fill them; every exit
 * path sets result code 105 and only the returned "bank" object differs.
 */
package com.valsavia.module.ballwill.bank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.beans.OnlineCountAllBankItems;
import com.valsavia.beans.OnlineCountMyBankItems;
import com.valsavia.beans.SubmitAddBankResultBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBankActivity extends BaseActivity implements
		View.OnClickListener {

	// 标题
	private ImageButton backButton;

	private RelativeLayout bankSelectLayout;
	/**
	 * Set only by onActivityResult and null until a bank comes back, which makes onClick refuse to
	 * submit.
	 */
	private OnlineCountAllBankItems selectedBank;
	private EditText provinceEdit;
	private EditText cityEdit;
	private EditText bankNameEdit;
	
	private Button submitButton;
	
	// 界面控件
	TextView bankNameText;  
	EditText accountNoEdit; 
	EditText accountNameEdit;
	EditText smsEdit;       
	private String clubId;
	
	// 请求结果
	SubmitAddBankResultBean submitResult;
	
	Intent resultIntent;
	Bundle resultBundle;
	
	// 当前添加的银行
	OnlineCountMyBankItems myBank;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addbank);
		
		readIntentExtras();
		bindViews();
		setupBackButton();
		setupBankSelect();
		setupSubmit();
	}

	private void readIntentExtras() {
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			// Missing extras leave clubId null, and it is then passed to the request unchanged.
			clubId = extras.getString("iclubid");
		}
	}
	
	private void bindViews() {
		bankSelectLayout = (RelativeLayout) this.findViewById(R.id.rl_bankselect_selectbank);
		provinceEdit = (EditText) this.findViewById(R.id.edt_provincename_selectbank);
		cityEdit = (EditText) this.findViewById(R.id.edt_cityname_selectbank);
		bankNameEdit = (EditText) this.findViewById(R.id.edt_bankname_selectbank);
		accountNoEdit = (EditText) this.findViewById(R.id.edt_countid_selectbank);
		accountNameEdit = (EditText) this.findViewById(R.id.edt_username_selectbank);
		smsEdit = (EditText) this.findViewById(R.id.edt_sms_selectbank);

		submitButton = (Button) this.findViewById(R.id.btn_submit_bankselected);
		bankNameText = (TextView) findViewById(R.id.tv_show_bankselected_selectbank);
		
		
		// Filled in by AddBankResponseHandler after a successful submit and returned to the caller
		// under "bank".
		myBank = new OnlineCountMyBankItems();
	}

	private void setupBackButton() {
		backButton = (ImageButton) findViewById(R.id.imgbtn_back_accessright);
		backButton.setOnClickListener(new AddBankCloseListener(this));
	}
	
	private void setupBankSelect() {
		bankSelectLayout.setOnClickListener(new BankSelectClickListener(this));
	}
	
	private void setupSubmit() {
		// The close listener, onBackPressed and the response handler all write into these two
		// objects, so they must exist before any of those can run; onCreate creates them before
		// returning.
		resultIntent = new Intent();
		resultBundle = new Bundle();
		submitButton.setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 110 is the request code BankSelectClickListener uses; resultCode is not checked. A bank
		// returned by backing out of the list still replaces selectedBank, and if its name is null
		// the label stays as it was and onClick keeps refusing.
		if (110 == requestCode) {
			Bundle bundle = data.getExtras();
			selectedBank = (OnlineCountAllBankItems) bundle.get("bank");
			if (selectedBank != null && selectedBank.getSbankname() != null) {
				bankNameText.setText(selectedBank.getSbankname());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	

	@Override
	public void onClick(View v) {	// 提交
		// Clicks that ClickDebouncer reports as repeats for this view id are ignored. Each field
		// is checked after trimming, so whitespace-only input counts as empty.
		if (!ClickDebouncer.isRepeatClick(v.getId())) {
			if (selectedBank == null ||
				selectedBank.getSbankname() == null ||
				provinceEdit.getText().toString().trim().length() == 0 ||
				cityEdit.getText().toString().trim().length() == 0 ||
				bankNameEdit.getText().toString().trim().length() == 0 ||
				accountNoEdit.getText().toString().trim().length() == 0 ||
				accountNameEdit.getText().toString().trim().length() == 0 ||
				smsEdit.getText().toString().trim().length() == 0) 
			{
				Toast.makeText(this, "请输入完整信息", Toast.LENGTH_SHORT).show();
			} else {
				submitAddBank();
			}
		}
	}

	private void submitAddBank() {
		AddBankResponseHandler handler = new AddBankResponseHandler(this);
		UserSession session = UserSession.getInstance(getApplicationContext());
		// With no session the request is still sent, with empty uid and token.
		String uid = "", token = "";
		if (session != null) {
			uid = session.getUserId();
			token = session.getTokenKey();
		}
		ApiRequests.clubAddBankAccount(handler, uid, token, clubId, buildBankJson());
	}
	
	private String buildBankJson() {
		// Stays "" if a put throws, and that empty string is then sent. Values go in as typed,
		// without the trimming onClick applies for its check.
		String bankJson = "";
		JSONObject bankJsonObj = new JSONObject();
		try {
			// sbankname is the bank picked from the list; sbankbranch comes from the bank-name
			// edit field.
			bankJsonObj.put("sbankname", selectedBank.getSbankname());
			
			bankJsonObj.put("sprovince", provinceEdit.getText());
			bankJsonObj.put("scity", cityEdit.getText());
			bankJsonObj.put("sbankbranch", bankNameEdit.getText());
			
			bankJsonObj.put("saccountno", accountNoEdit.getText());
			bankJsonObj.put("saccountname", accountNameEdit.getText());
 			bankJsonObj.put("ssmsmobile", smsEdit.getText());
 			bankJson = bankJsonObj.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bankJson;
	}

	@Override
	public void onBackPressed() {
		// Same result as AddBankCloseListener: an empty bank under "bank" with code 105, set
		// before super finishes the activity.
		resultBundle.putSerializable("bank", new OnlineCountMyBankItems());
		resultIntent.putExtras(resultBundle);
		setResult(105,resultIntent);
		super.onBackPressed();
	}

	
}
