package com.valsavia.utils;

import android.content.Context;

/** An older name of UIUtils.getScreenData. */
public class Utils {

	public static float getMetric(Context context, int which) {
		return UIUtils.getScreenData(context, which);
	}
}
