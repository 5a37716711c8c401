/*
 * Gives the spinner-wheel library's numeric adapter a name in this package and passes every
 * argument on unchanged.
 */
package com.fenbetec.widget.adapters;

import android.content.Context;

/**
 * The numbers min..max on a WheelView.
 */
public class NumericWheelAdapter extends antistatic.spinnerwheel.adapters.NumericWheelAdapter {
	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context, minValue, maxValue);
	}
}
