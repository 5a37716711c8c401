package com.valsavia.utils;

import android.content.Context;

/** An older name of DensityUtil.dpToPx. */
public class DisplayUtils {

	public static int dipToPx(Context context, float dp) {
		return DensityUtil.dpToPx(context, dp);
	}
}
