/*
 * Full-screen popup showing a coach's avatar, name and phone number above a description box
 * limited to 200 characters. The constructor inflates layout_pop_coach_contact and wires all
 * views, so every public method can be called right after construction. LimitTextWatcher and
 * PhoneClickListener receive this object, and the package-visible fields let listener classes in
 * this package reach its views and data. Callers attach the submit action and read the trimmed
 * text with isInputEmpty and getInput.
 */
package com.valsavia.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.www.R;

public class CoachContactPopup {
	private PopupWindow popup;
	private ImageView avatar;
	private TextView nameView;
	private TextView phoneView;
	/**
	 * Package-visible so LimitTextWatcher can truncate the text and move the cursor.
	 */
	EditText describeInput;
	TextView restrictCount;
	private TextView submitButton;
	private LinearLayout messageLayout;
	
	Activity activity;
	private String avatarUrl;
	private String name;
	String phone;
	
	public CoachContactPopup(Activity activity,String avatarUrl,String name,String phone) {
		this.activity=activity;
		this.avatarUrl=avatarUrl;
		this.name=name;
		this.phone=phone;
		
		initViews();
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		View contentView=LayoutInflater.from(activity).inflate(R.layout.layout_pop_coach_contact,null);
		
		// MATCH_PARENT in both directions makes the window cover the screen.
		popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		// Focusable plus ADJUST_RESIZE lets the input take the keyboard and shrinks the window
		// while the keyboard is open.
		popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		avatar=(ImageView) contentView.findViewById(R.id.img_head_coach);
		nameView=(TextView) contentView.findViewById(R.id.tv_name_coach);
		phoneView=(TextView) contentView.findViewById(R.id.tv_phone_coach);
		describeInput=(EditText) contentView.findViewById(R.id.edt_describe_coach);
		restrictCount=(TextView) contentView.findViewById(R.id.tv_describe_restrict_coach);
		submitButton=(TextView) contentView.findViewById(R.id.tv_submit);
		messageLayout=(LinearLayout) contentView.findViewById(R.id.ll_message);
		
		ImageLoaderHelper.displayImage(avatarUrl, avatar);
		nameView.setText(name);
		phoneView.setText(phone);
		phoneView.setOnClickListener(new PhoneClickListener(this));
		
		bindTextWatcher();
	}

	private void bindTextWatcher() {
		describeInput.addTextChangedListener(new LimitTextWatcher(this));
	}

	public void setSubmitListener(View.OnClickListener listener) {
		submitButton.setOnClickListener(listener);
	}
	
	/** Same as setSubmitListener. */
	public void setOnSendListener(View.OnClickListener listener) {
		setSubmitListener(listener);
	}

	/** Same as setMessageVisibility: the message box is the chat with the coach. */
	public void setChatVisibility(int visibility) {
		setMessageVisibility(visibility);
	}

	public void setMessageVisibility(int visibility) {
		messageLayout.setVisibility(visibility);
	}

	/**
	 * Whitespace-only input counts as empty: "  " trims to "" and returns true.
	 */
	public boolean isInputEmpty() {
		boolean result=false;
		String input=describeInput.getText().toString().trim();
		
		if(input.length()<=0) {
			result=true;
		}
		
		return result;
	}
	
	public String getInput() {
		return describeInput.getText().toString().trim();
	}
	
	public void show(){
		// A popup that is already showing is dismissed first, so a repeat call re-opens it centred
		// on the activity's decor view.
		if (popup.isShowing()) {
			popup.dismiss();
		}
		popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
	public void dismiss(){
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}

}
