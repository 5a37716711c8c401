/*
 * Reacts to a day chosen in the date RadioGroup of VenueOrderActivity2: it scrolls the date strip,
 * sets selectedDate and reloads the order data for that day.
 */
package com.valsavia.model.venue;

import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;


/**
 * 日期选择处理 checked
 */
class VenueOrderDayCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final VenueOrderActivity2 activity;

	VenueOrderDayCheckedListener(VenueOrderActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		View btn = group.findViewById(checkedId);
		// Each button tag must be an Integer index into weekDates, or this cast fails.
		int index = (Integer) btn.getTag();//	 获取日期序号

		// The width per day is the measured width split evenly, e.g. 700 px over 7 dates gives
		// 100.
		int width = activity.dateGroup.getMeasuredWidth()/ activity.weekDates.size();
		activity.scrollToDate(index, width);

		Log.i("mRadioGroup", "index:" + index);
		activity.selectedDate = activity.weekDates.get(index);
		activity.loadOrderData();
	}
}
