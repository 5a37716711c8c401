/*
 * Popup with an hour wheel from minHour to maxHour and a minute wheel from 0 to 59; it keeps the
 * chosen time in selectedHour and selectedMinute. initView builds the window and wheels, then
 * setupWheels seeds the selection and attaches the three listener classes, which update these
 * fields through package access. Callers attach a confirm listener, call show, and then read the
 * text getters.
 */
package com.valsavia.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.AbstractWheel;

import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

import java.util.Locale;

/**
 * 时间选择器 选择小时
 */
public class TimePickerPopup {
	/**
	 * Set by WheelScrollStateListener while either wheel scrolls; HourWheelChangeListener skips
	 * its updates while this is true.
	 */
	boolean scrolling = false;
	/**
	 * The listeners raise this only around their own field writes.
	 */
	boolean updating = false;
	private PopupWindow popupWindow;
	int minHour;
	private int maxHour;
	private Context context;
	private Button confirmButton;
	AbstractWheel hourWheel, minuteWheel;
	/**
	 * selectedHour holds the hour value, not the wheel index, while selectedMinute holds the
	 * minute wheel index.
	 */
	int selectedHour, selectedMinute;
	// 0:只能选择整点，1：整点或半点
	private int minuteMode = 0;
	private int initialMinute = 0;

	/**
	 * 时间选择器
	 * 
	 * @param minTime
	 *            最小时间
	 * @param maxTime
	 *            最大时间
	 * @param minuteMode
	 *            分钟模式
	 * @param initialMinute
	 *            初始分钟
	 */
	public TimePickerPopup(Context context, int minTime, int maxTime,
			int minuteMode, int initialMinute) {
		this.context = context;
		this.minHour = minTime;
		this.maxHour = maxTime;
		this.minuteMode = minuteMode;
		this.initialMinute = initialMinute;
		initView();
	}

	private void initView() {
		View applyDialogView = LayoutInflater.from(context).inflate(
				R.layout.window_wheel_time_hour_picker, null);
		this.popupWindow = new PopupWindow(applyDialogView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setFocusable(true);

		hourWheel = (AbstractWheel) applyDialogView
				.findViewById(R.id.start_hour);
		hourWheel.setViewAdapter(new antistatic.spinnerwheel.adapters.NumericWheelAdapter(context, minHour,
				maxHour));
		hourWheel.setCyclic(false);
		minuteWheel = (AbstractWheel) applyDialogView
				.findViewById(R.id.start_mins);
		minuteWheel.setViewAdapter(new antistatic.spinnerwheel.adapters.NumericMinWhellAdapter(context, 0, 59,
				"%02d"));
		minuteWheel.setCyclic(false);
		// Mode 0 disables the minute wheel, so the user can't move it away from initialMinute.
		if(minuteMode==0){
			minuteWheel.setEnabled(false);
		}
		confirmButton = (Button) applyDialogView.findViewById(R.id.btn_sure_time);
		setupWheels();
	}

	private void setupWheels() {
		// Starts at the first hour, minHour, and at minute index initialMinute. The fields are
		// seeded to match because no change event has fired yet.
		hourWheel.setCurrentItem(0);
		minuteWheel.setCurrentItem(initialMinute);
		this.selectedHour = minHour;
		this.selectedMinute = initialMinute;
		// A single change, click and scroll listener instance each is shared by both wheels.
		antistatic.spinnerwheel.OnWheelChangedListener onChangedListener = new HourWheelChangeListener(this);
		hourWheel.addChangingListener(onChangedListener);
		minuteWheel.addChangingListener(onChangedListener);
		antistatic.spinnerwheel.OnWheelClickedListener clickListener = new WheelScrollAdjustListener(this);
		hourWheel.addClickingListener(clickListener);
		minuteWheel.addClickingListener(clickListener);
		antistatic.spinnerwheel.OnWheelScrollListener onWheelScrollStateChangedListener = new WheelScrollStateListener(
				this);
		hourWheel.addScrollingListener(onWheelScrollStateChangedListener);
		minuteWheel.addScrollingListener(onWheelScrollStateChangedListener);
	}

	public String getHourText() {
		// Returns a two-digit hour, so 9 gives "09".
		return String.format(Locale.getDefault(), "%02d", selectedHour);
	}
	
	public String getTimeText() {

		StringBuffer buffer = new StringBuffer();
		buffer.append(String.format("%02d", selectedHour));
		buffer.append(":");
		// The minute part follows the parity of selectedMinute: index 0 or 2 gives "00", and 1 or
		// 3 gives "30". With hour 9 and index 1 the text is "09:30".
		buffer.append(selectedMinute % 2 == 0 ? "00" : "30");
		return buffer.toString();
	}

	public void setSelectedHour(int selectedHour) {
		// With minHour 8, a value of 10 moves the wheel to item 2. A value of 6 is below the range
		// and falls back to item 0 and hour 8.
		if (selectedHour - minHour >= 0) {
			hourWheel.setCurrentItem(selectedHour - minHour);
			this.selectedHour = selectedHour;
		} else {
			hourWheel.setCurrentItem(0);
			this.selectedHour = minHour;
		}
	}

	public void setConfirmListener(View.OnClickListener listener) {
		this.confirmButton.setOnClickListener(listener);
	}

	public void show() {
		// A window that is already showing is dismissed first, then reopened over the current
		// activity taken from AppContext.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		this.popupWindow.showAtLocation(AppContext.getCurrentActivity()
				.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	public void dismiss() {
		this.popupWindow.dismiss();
	}
}
