/*
 * Sets up two cyclic hour wheels, each listing 0 to 23 with the label 时, inside a given root view,
 * and reads them back as one range string. Both wheels share a text size computed from
 * initialPosition, so a caller sets that field before calling initWheels; otherwise the size comes
 * out as 0. initWheels also assigns the wheel fields that getTimeRange reads, so it has to run
 * first. Each wheel gets its own change listener holding this picker.
 */
package com.valsavia.www.advanced.pickview;

import android.content.Context;
import android.view.View;

import com.valsavia.www.R;

public class HourRangePicker {
	private View rootView;
	private Context context;
	public int initialPosition;
	private WheelView beginHourWheel;
	private WheelView endHourWheel;

	public HourRangePicker(Context context, View rootView) {
		this.context = context;
		this.rootView = rootView;
	}

	public void initWheels() {
		// initialPosition holds the screen height: the text size is 3% of it (integer division).
		int textSize = initialPosition / 100 * 3;
		
		beginHourWheel = (WheelView) rootView.findViewById(R.id.wv_beginHour);
		beginHourWheel.setLabel("时");
		beginHourWheel.setCyclic(true);
		beginHourWheel.setAdapter(new NumericWheelAdapter(0, 23));
		beginHourWheel.TEXT_SIZE = textSize;
		
		endHourWheel = (WheelView) rootView.findViewById(R.id.wv_endHour);
		endHourWheel.setLabel("时");
		endHourWheel.setCyclic(true);
		endHourWheel.setAdapter(new NumericWheelAdapter(0, 23));
		endHourWheel.TEXT_SIZE = textSize;
		// 添加listener
		OnWheelChangedListener beginHourListener = new BeginHourListener(this);
		OnWheelChangedListener endHourListener = new EndHourListener(this);
		beginHourWheel.addChangingListener(beginHourListener);
		endHourWheel.addChangingListener(endHourListener);
	}

	/**
	 * 获取用户选择的时间范围
	 * @return 20时-21时 如此格式
	 */
	public String getTimeRange() {
		// Both adapters start at 0, so the item index is the hour itself: index 20 on the first
		// wheel and 21 on the second give 20时-21时.
		int beginHour = beginHourWheel.getCurrentItem();
		int endHour = endHourWheel.getCurrentItem();
		
		StringBuilder timeRange = 
				new StringBuilder().append(beginHour).append("时")
		                           .append("-").append(endHour).append("时"); 
		
		return timeRange.toString();
	}

}
