/*
 * Shows a dialog for adjusting one club member's balance. It displays the member's photo, name and
 * current balance, lets the user pick top-up or deduction, and submits the signed amount to the
 * server. Each constructor builds the dialog, binds its views, fills them from the ClubMember and
 * attaches listeners, in that order, because each step uses views found by the one before. On a
 * successful reply the bean is updated in place, the integer difference is stored for
 * getChangeBalance, and the dialog closes, so a dismiss listener can then read getBean and
 * getChangeBalance.
 */
package com.valsavia.module.ballwill;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.ClubMember;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.module.ballwill.mem.result.BallBalanceResult;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.CustomDialog;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

import java.net.HttpURLConnection;
import java.util.Date;

public class BallWillBalanceDialog {
	

	private Handler handler = new Handler();
	private CustomDialog mCusDialog;
	private Activity mActivity;
	private ClubMember bean;

	/**上次提交请求的时间，用于防止重复提交*/
	private static long lastRequestTime;

	private	TextView submitBtn;
	private	TextView tvCheckDetails;

	private	EditText balance_edt;
	private	EditText balance_remark_edt;

	private RoundedCornersImage headView;
	private TextView nameTextView;
	private TextView balanceTextView;
	private RadioGroup radiogroup;

	private RadioButton reChangeButton;
	private RadioButton feeDeductButton;
	private TextView balance_fuhao_textview;
	/**
	 * Difference between the new and old balance in whole units. It is set only after a successful
	 * submit and stays 0 otherwise.
	 */
	private int chanageBalance;
	/**
	 * Only the second constructor sets this. With the first constructor it stays null in the
	 * request and in the detail bundle.
	 */
	private String iclubId;

	public BallWillBalanceDialog(Activity activity, DialogInterface.OnDismissListener dismissListener, ClubMember bean) {
		this.mActivity = activity;
		this.bean = bean;
		onCreate();
		// findViewByIds must follow onCreate because it looks up views inside the dialog that
		// initialize builds.
		findViewByIds(mCusDialog.getDialog());
		fillData(bean);
		setListeners();
		mCusDialog.getDialog().setOnDismissListener(dismissListener);
	}

	public BallWillBalanceDialog(Activity activity, String iclubId, ClubMember lbean) {
		this.mActivity = activity;
		this.iclubId = iclubId;
		this.bean = lbean;
		onCreate();
		findViewByIds(mCusDialog.getDialog());
		fillData(bean);
		setListeners();
	}

	private void onCreate() {
		mCusDialog = new CustomDialog(mActivity);
		mCusDialog.setLayoutId(R.layout.q_ballwill_balance_dialog_layout);
		mCusDialog.setCenterY(true);
		mCusDialog.setCenterX(true);
		mCusDialog.initialize();

		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	private void findViewByIds(Dialog dialog) {
		headView = ((RoundedCornersImage)dialog.findViewById(R.id.headIcon));
		nameTextView = (TextView) dialog.findViewById(R.id.nameTextView);
		balanceTextView =(TextView) dialog.findViewById(R.id.balanceTextView);
		radiogroup = (RadioGroup) dialog.findViewById(R.id.radiogroup);
		reChangeButton = (RadioButton) dialog.findViewById(R.id.reChangeButton);
		feeDeductButton = (RadioButton) dialog.findViewById(R.id.feeDeductButton);

		balance_edt = (EditText) dialog.findViewById(R.id.balance_edt);
		balance_remark_edt = (EditText) dialog.findViewById(R.id.balance_remark_edt);

		balance_fuhao_textview = (TextView) dialog.findViewById(R.id.balance_fuhao_edt);


		submitBtn = (TextView) dialog.findViewById(R.id.submitBtn);
		tvCheckDetails = (TextView) dialog.findViewById(R.id.tv_check_details);
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
		mCusDialog.getDialog().setOnDismissListener(dismissListener);
	}

	private void fillData(final ClubMember bean) {

		// The photo load is posted 200 ms later on the main-thread handler, so it runs after
		// construction has finished.
		handler.postDelayed(new Runnable(){
			@Override
			public void run() {
				ImageManager.Load(bean.simagefile, headView);
			}}, 200);

		nameTextView.setText(bean.sclubmembername);
		balanceTextView.setText(bean.mbalance);

		// The listener is attached before setChecked(true) below, so checking the top-up button
		// fires it once and sets the sign label to a black "+".
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (reChangeButton.getId() == checkedId) {
					balance_fuhao_textview.setText("+");
					balance_fuhao_textview.setTextColor(Color.BLACK);
				} else if (feeDeductButton.getId() == checkedId) {
					balance_fuhao_textview.setText(" -");
					balance_fuhao_textview.setTextColor(Color.RED);
				}

			}
		});
		reChangeButton.setChecked(true);
	}

	private void setListeners() {
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				long currentTime = new Date().getTime();
				// The 800 ms window is measured against a static timestamp, so it throttles
				// submits across every instance of this dialog. For example, clicks at 1000 ms and
				// 1500 ms give a gap of 500, and the second click is ignored. An empty amount
				// leaves the timestamp untouched, so the user can retry at once.
				if (currentTime - lastRequestTime >= 800) {
					if (balance_edt.getText().toString().trim().length() > 0) {
						lastRequestTime = currentTime;
						Toast.makeText(mActivity, "提交中，请稍候",
								Toast.LENGTH_SHORT).show();
						submitChangeBalance();
					} else {
						Toast.makeText(mActivity, "请输入金额~", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});
		
		tvCheckDetails.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Bundle bundle = new Bundle();
				bundle.putString("iclubId", iclubId);
				// The member's name goes under the key "sclubname".
				bundle.putString("sclubname", bean.sclubmembername);
				bundle.putString("icustomerid", bean.icustomerid);

				Intent intent = new Intent(mActivity, BallWillLeftActivity.class);
				intent.putExtras(bundle);
				mActivity.startActivityForResult(intent, 20);
			}
		});
	}

	protected void submitChangeBalance() {
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);
				// Only HTTP 200 replies that pass CommonUtils.getResultVail are handled. Other
				// replies produce no message here.
				if (statusCode == HttpURLConnection.HTTP_OK) {
					if (CommonUtils.getResultVail(content)) {
						BallBalanceResult result = JSON.parseObject(content, BallBalanceResult.class);
						if (result==null) {
							Toast.makeText(mActivity, "网络异常，提交失败", Toast.LENGTH_SHORT).show();
							return;
						}
						// A null errinfo means success. Any server message is shown and ends
						// processing, leaving the bean and chanageBalance unchanged.
						if (null==result.errinfo) {
							AppContext.showToast("金额调整成功", Toast.LENGTH_SHORT);
						}else {
							AppContext.showToast(result.errinfo, Toast.LENGTH_SHORT);
							return;
						}
						// Both balances are truncated to int before subtracting. For example, a
						// new "150.75" and an old "100.5" give 150 - 100 = 50. The bean then takes
						// the server's balance string.
						synchronized (bean) {
							Double dou1 = Double.parseDouble(result.mbalance);
							Double dou2 = Double.parseDouble(bean.mbalance);
							chanageBalance = dou1.intValue()-dou2.intValue();
							bean.mbalance =result.mbalance;
						}
						close();
					}
				}
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				super.onFailure(statusCode, error, content);
				Toast.makeText(mActivity, "网络异常，提交失败", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after both success and failure, so the shared progress dialog is
				// dismissed either way.
				AppContext.dissmissProgressDialog();
			}
		};

		LocalUserInfo instance = LocalUserInfo.getInstance(mActivity.getApplicationContext());
		String custId = "";
		String custKey = "";
		// Without local user info, the id and key stay empty in the request.
		if (instance != null) {
			custId = instance.getUserId();
			custKey = instance.getTokenKey();
		}
		String adjustMoneyType = "" ;
		String adjustMoney = balance_edt.getText() != null? balance_edt.getText().toString() : "0" ;
		// The amount is sent as typed. When deduction is chosen a minus sign is prepended, so "20"
		// becomes "-20".
		if(radiogroup.getCheckedRadioButtonId() != reChangeButton.getId()){
			adjustMoney = "-"+adjustMoney;
		}

		String remark = balance_remark_edt.getText().toString();
		HttpClient.resetClubMMBalance(handler, custId, custKey,iclubId, adjustMoneyType, bean.icustomerid, adjustMoney, remark);
	}


	public void show(){
		mCusDialog.show();
	}
	public void close(){
		mCusDialog.getDialog().dismiss();
	}

	/**
	 * Returns the same bean given to the constructor, which a successful submit updates in place.
	 */
	public ClubMember getBean(){
		return bean;
	}

	public int getChangeBalance() {
		return chanageBalance;
	}
}
