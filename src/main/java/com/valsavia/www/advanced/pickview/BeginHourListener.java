/*
 * Receives change callbacks from the begin-hour wheel and keeps the picker that registered it.
 */
package com.valsavia.www.advanced.pickview;

class BeginHourListener implements OnWheelChangedListener {
	final HourRangePicker picker;
	
	BeginHourListener(HourRangePicker picker) {
		this.picker = picker;
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

	}

}
