/*
 * Sets up two cyclic hour wheels (0 to 23) inside a caller-supplied view and reads them back as a
 * begin-end hour string. screenheight must be assigned before initHourIntervalPicker, which sizes
 * the wheel text from it. getHourIntervalStr only works after initHourIntervalPicker, because the
 * wheels stay null until then.
 */
package com.valsavia.www.advanced.pickview;

import android.content.Context;
import android.view.View;

import com.valsavia.www.R;

/**
 * 小时滚轮控件类
 * 
 */
public class HourIntervalWheelMain {

	private View view;
	private Context context;
	private WheelView wv_beginHour;
	private WheelView wv_endHour;
	public int screenheight;// 用于记录屏幕高度，适配超小屏手机

	public HourIntervalWheelMain(Context context, View view) {
		this.context = context;
		this.view = view;
	}

	public void initHourIntervalPicker() {
		// Integer division comes first: a height of 1920 gives 19 * 3 = 57, while 1280 gives 36;
		// an unset height of 0 gives size 0.
		int textSize = (screenheight/100)*3;
		
		wv_beginHour = (WheelView) view.findViewById(R.id.wv_beginHour);
		wv_beginHour.setLabel("时");
		wv_beginHour.setCyclic(true);// 设置循环
		wv_beginHour.setAdapter(new NumericWheelAdapter(0, 23));// 设置"时"的显示数据
		wv_beginHour.TEXT_SIZE = textSize;

		wv_endHour = (WheelView) view.findViewById(R.id.wv_endHour);
		wv_endHour.setLabel("时");
		wv_endHour.setCyclic(true);// 设置循环
		wv_endHour.setAdapter(new NumericWheelAdapter(0, 23));// 设置"时"的显示数据
		wv_endHour.TEXT_SIZE = textSize;

		OnWheelChangedListener wheelListener_beginhour = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		};

		OnWheelChangedListener wheelListener_endhour = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		};

		wv_beginHour.addChangingListener(wheelListener_beginhour);
		wv_endHour.addChangingListener(wheelListener_endhour);
	
	}

	/**
	 * @Title: getHourIntervalStr
	 * @Description: 获取当前时间区间 eg：18时-19时
	 */
	public String getHourIntervalStr() {
		// The selected item index is used directly as the hour value.
		int beginHour = wv_beginHour.getCurrentItem();
		int endHour = wv_endHour.getCurrentItem();
		// Begin 18 and end 19 give "18时-19时"; nothing checks order, so "22时-3时" is possible.
		return beginHour + "时" + "-" + endHour + "时";
	}

}
