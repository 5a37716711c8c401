/*
 * Full-screen popup holding a cyclic wheel of the numbers 0 to 35 and a confirm button. The wheel
 * listeners write the chosen item into selectedIndex, which getSelectedValue returns as a string,
 * and TimeWheelListener skips that update while ignoreScroll is true. show anchors the popup to
 * the current activity's decor view and can attach a dismiss listener first.
 */
package com.valsavia.model.pk;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

public class TimePickerPopup {
	private Button confirmButton;
	private Context context;
	PopupWindow popup;

	AbstractWheel wheel;

	/**
	 * Starts at 0 until the wheel reports a change; because the adapter starts at 0, the item
	 * index equals the number shown.
	 */
	int selectedIndex;

	/**
	 * While true, TimeWheelListener leaves selectedIndex unchanged.
	 */
	boolean ignoreScroll = false;

	public TimePickerPopup(Context context) {
		this.context = context;

		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.activity_pk_wheel, null);

		popup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// A background is set because older PopupWindow versions ignore setOutsideTouchable
		// without one; together with focusability, outside touches and the back key dismiss the
		// popup.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);

		wheel = (AbstractWheel) view.findViewById(R.id.wheel_pk);
		wheel.setViewAdapter(new NumericWheelAdapter(context, 0, 35));
		wheel.setCyclic(true);
		confirmButton = (Button) view.findViewById(R.id.btn_sure_time);

		bindListeners();
	}

	private void bindListeners() {
		wheel.addChangingListener(new TimeWheelListener(this));
		wheel.addClickingListener(new WheelChangeListener(this));
		wheel.addScrollingListener(new WheelScrollStateListener(this));
		confirmButton.setOnClickListener(new PopupCancelClickListener(this));
	}

	public String getSelectedValue() {
		return String.valueOf(selectedIndex);
	}

	public void show(PopupWindow.OnDismissListener dismissListener) {
		if (dismissListener != null) {
			// A null argument leaves any previously set dismiss listener in place.
			popup.setOnDismissListener(dismissListener);
		}

		// Anchors to whatever AppContext reports as the current activity, not to the context given
		// to the constructor.
		popup.showAtLocation(AppContext.getCurrentActivity().getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
	}
}
