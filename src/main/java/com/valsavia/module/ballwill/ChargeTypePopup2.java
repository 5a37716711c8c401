/*
 * Shows a full-screen popup that lists charge types through ChargeTypeAdapter, with one selected
 * row marked. The caller supplies the list, presets a row with setSelectedPosition and attaches
 * its own confirm action with setConfirmListener. In that action it reads getSelectedCharge(),
 * which indexes the list with the adapter's selection. Cancel goes through
 * ChargeTypePopupCancelListener2, which uses the package-private popupWindow directly, and row
 * taps go to ItemClickDelegate.
 */
package com.valsavia.module.ballwill;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsavia.module.ballwill.adapter.ChargeTypeAdapter;
import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.www.R;

import java.util.List;

public class ChargeTypePopup2 {
	
	PopupWindow popupWindow;
	
	private Activity activity;
	private List<BallWillAddChargeTypeBean> charges;
	
	private TextView cancelView;
	private TextView confirmView;
	private ListView listView;
	private TextView titleView;
	/**
	 * Built on the same list object as charges, so its selected index points straight into charges
	 * in getSelectedCharge.
	 */
	ChargeTypeAdapter adapter;
	
	// 1 = delete mode
	private int deleteMode = 0;
	
	public ChargeTypePopup2(Activity activity,List<BallWillAddChargeTypeBean> charges) {
		this.activity = activity;
		this.charges = charges;
		
		initViews();
	}
	
	private void initViews() {
		
		LayoutInflater inflater = LayoutInflater.from(activity);
		View rootView = inflater.inflate(R.layout.layout_change_charge_type_ballwill_card, new LinearLayout(activity), false);
		
		// MATCH_PARENT on both sides fills the screen; the empty background with the
		// outside-touchable and focusable settings lets the back key and outside touches close it.
		popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		
		cancelView = (TextView) rootView.findViewById(R.id.tv_cancle_charge_type_ballwill);
		confirmView = (TextView) rootView.findViewById(R.id.tv_sure_charge_type_ballwill);
		listView = (ListView) rootView.findViewById(R.id.lv_charge_type_ballwill);
		titleView = (TextView) rootView.findViewById(R.id.tv_title_charge_type_ballwill);
		
		adapter = new ChargeTypeAdapter(charges, activity);
		listView.setAdapter(adapter);
		
		if (deleteMode == 1) {
			titleView.setText("删除收费类型");
		}
		
		cancelView.setOnClickListener(new ChargeTypePopupCancelListener2(this));
		
		listView.setOnItemClickListener(new ItemClickDelegate(this));
	}
	
	public void setConfirmListener(View.OnClickListener listener) {
		confirmView.setOnClickListener(listener);
	}
	
	// 返回选中的收费类型
	public BallWillAddChargeTypeBean getSelectedCharge() {
		// Throws IndexOutOfBoundsException when charges has no entry at the selected index, for
		// example an empty list with the default index 0.
		return charges.get(adapter.getSelectedPosition());
	}
	
	
	public void show() {
		// Dismissing first means repeated show() calls always start from a closed window.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
	public void dismiss() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Delegates to the adapter, which redraws every row so only the given row shows the checked
	 * image; the position is not range-checked.
	 */
	public void setSelectedPosition(int position) {
		adapter.setSelectedPosition(position);
	}
	
	
}
