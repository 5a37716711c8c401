/*
 * Shows a full-screen popup with fields for a charge type and its count. It serves to add a new
 * type or, through the three-argument constructor, to edit the count of a fixed type. The caller
 * supplies the confirm action and reads the fields through the getters; cancel only closes the
 * popup.
 */
package com.valsavia.module.ballwill;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsavia.www.R;

public class ChargeTypePopup {
	
	PopupWindow popupWindow;
	private TextView cancelButton, confirmButton;
	private EditText chargeTypeEdit, chargeCountEdit;
	
	private Activity activity;
	
	
	public ChargeTypePopup(Activity activity) {
		this.activity = activity;
		initView();
	}
	
	/**
	 * type是要修改的收费类型，count是这个的余量
	 * @param activity
	 * @param type
	 * @param count
	 */
	public ChargeTypePopup(Activity activity, String type, String count) {
		this.activity = activity;
		initView();
		chargeTypeEdit.setText(type);
		// The type is shown but locked, so only the count can change.
		chargeTypeEdit.setEnabled(false);
		chargeCountEdit.setText(count);
	}
	
	private void initView() {
		// A throwaway LinearLayout parent lets the root's layout parameters resolve without
		// attaching the view.
		View contentView = LayoutInflater.from(activity).inflate(
				R.layout.layout_ballwill_set_charge_type, new LinearLayout(activity), false);
		
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        
        // The popup is focusable with adjust-resize, so the fields can take keyboard input and the
        // content resizes when the keyboard opens.
        popupWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        
        cancelButton = (TextView) contentView.findViewById(R.id.tv_cancle_charge_type_ballwill);
        confirmButton = (TextView) contentView.findViewById(R.id.tv_sure_charge_type_ballwill);
        chargeTypeEdit = (EditText) contentView.findViewById(R.id.edt_charge_type_ballwill);
        chargeCountEdit = (EditText) contentView.findViewById(R.id.edt_charge_count_ballwill);
        
        cancelButton.setOnClickListener(new ChargeTypePopupCancelListener(this));
        
	}
	
	public void setConfirmListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}
	
	public void show() {
        // Dismissing first lets a repeat call show the popup again at the centre of the window.
        if (popupWindow.isShowing()) popupWindow.dismiss();

        popupWindow.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
    }
	
	public void dismiss() { if (popupWindow.isShowing()) popupWindow.dismiss();}
	
	public String getChargeType() { return chargeTypeEdit.getText().toString();}
	public String getChargeCount() { return chargeCountEdit.getText().toString();}
}
