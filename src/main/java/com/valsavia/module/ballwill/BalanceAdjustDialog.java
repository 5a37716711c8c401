/*
 * Builds a popup for topping up or deducting one club member's balance and sends the change to the
 * server. The constructor builds the popup, looks up its views, fills them from the member and
 * wires the listeners, in that order, since each step uses what the step before made. Listener
 * classes in this package read and write its package-private fields. The response handler records
 * the applied change in changeAmount and updates the member before closing the popup, so a dismiss
 * listener can read both.
 */
package com.valsavia.module.ballwill;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valsavia.beans.ClubMember;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.PopupDialog;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

public class BalanceAdjustDialog {
	
	private PopupDialog dialog;
	
	RoundedCornersImage headIcon;
	private TextView nameTextView, balanceTextView;
	private RadioGroup radioGroup;
	RadioButton reChangeButton, feeDeductButton;
	TextView signTextView;
	EditText balanceEdit;
	private EditText remarkEdit;
	private TextView submitButton, detailsTextView;
	
	/**余额发生改变的数量，提交成功后用来计算*/
	double changeAmount;
	/**
	 * Created on the constructing thread, so the delayed avatar load runs on the looper of the
	 * thread that built the dialog.
	 */
	private Handler handler = new Handler();
	Activity activity;
	String clubId;
	ClubMember member;
	public BalanceAdjustDialog(Activity activity, String clubId,
							   ClubMember member) {
		this.activity=activity;
		this.clubId=clubId;
		this.member=member;
		initDialog();
		bindViews(dialog.getDialog());
		bindMember(this.member);
		bindListeners();
	}
	
	/**
	 * buildDialog must run here, before the constructor calls getDialog for view lookup.
	 */
	private void initDialog() {
		dialog = new PopupDialog(activity);
		dialog.setContentLayout(R.layout.q_ballwill_balance_dialog_layout);
		dialog.setCenterVertical(true);
		dialog.setCenterHorizontal(true);
		dialog.buildDialog();

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	private void bindViews(Dialog view) {
		headIcon = (RoundedCornersImage)view.findViewById(R.id.headIcon);
		nameTextView = (TextView)view.findViewById(R.id.nameTextView);
		balanceTextView = (TextView)view.findViewById(R.id.balanceTextView);
		radioGroup = (RadioGroup)view.findViewById(R.id.radiogroup);
		reChangeButton = (RadioButton)view.findViewById(R.id.reChangeButton);
		feeDeductButton = (RadioButton)view.findViewById(R.id.feeDeductButton);
		balanceEdit = (EditText)view.findViewById(R.id.balance_edt);
		remarkEdit = (EditText)view.findViewById(R.id.balance_remark_edt);
		signTextView = (TextView)view.findViewById(R.id.balance_fuhao_edt);
		submitButton = (TextView) view.findViewById(R.id.submitBtn);
		detailsTextView = (TextView) view.findViewById(R.id.tv_check_details);
	}

	/**
	 * Forwards to the underlying Dialog, which keeps a single dismiss listener, so a second call
	 * replaces the first.
	 */
	public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
		dialog.getDialog().setOnDismissListener(listener);
	}
	
	/**
	 * The checked-change listener is attached before setChecked(true), so the sign label already
	 * shows plus when the popup opens.
	 */
	private void bindMember(final ClubMember member) {
		handler.postDelayed(new BalanceAdjustAvatarLoader(this, member), 200);

		nameTextView.setText(member.sclubmembername);
		balanceTextView.setText(member.mbalance);
		
		radioGroup.setOnCheckedChangeListener(new BalanceAdjustCheckedListener(this));
		
		reChangeButton.setChecked(true);
	}
	
	private void bindListeners() {
		submitButton.setOnClickListener(new BalanceAdjustSubmitListener(this));
		detailsTextView.setOnClickListener(new BalanceAdjustDetailsClickListener(this));
	}
	
	
	/**
	 * With no session, the user id and token are sent empty. The amount text is sent as typed, and
	 * when any button other than top-up is checked it gets a leading minus, so 50 with deduction
	 * sends -50. The reply arrives in BalanceAdjustResponseHandler.
	 */
	protected void submit() {
		BalanceAdjustResponseHandler handler = new BalanceAdjustResponseHandler(this);
		// 取出session中的用户id，作为当前操作用户的id
		UserSession userSession = UserSession.getInstance(activity.getApplicationContext());
		String userId = "", tokenKey = "";
		if (userSession != null) {
			userId = userSession.getUserId();
			tokenKey = userSession.getTokenKey();
		}
		String remark = remarkEdit.getText().toString();
		String changeValue = "0";
		if (balanceEdit.getText() != null)
			changeValue = balanceEdit.getText().toString();
		if (radioGroup.getCheckedRadioButtonId() != reChangeButton.getId())
			//扣款要变成负数
			changeValue = "-" + changeValue;
		ApiRequests.clubMemberBalanceAdd(
				handler, userId, tokenKey, this.clubId, "",
				this.member.icustomerid, changeValue, remark);
	}

	public void show() {
		dialog.show();
	}
	
	public void dismiss() {
		dialog.getDialog().dismiss();
	}

	public ClubMember getMember() {
		return member;
	}

	public double getChangeAmount() {
		return changeAmount;
	}

	/**
	 * Static, so the 800 ms submit debounce is shared by every dialog instance rather than kept
	 * per popup.
	 */
	static long lastClickTime;
}
