/*
 * Receives change callbacks from the end-hour wheel and keeps the picker that registered it.
 */
package com.valsavia.www.advanced.pickview;

class EndHourListener implements OnWheelChangedListener {
	final HourRangePicker picker;
	
	EndHourListener(HourRangePicker picker) {
		this.picker = picker;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

	}

}
