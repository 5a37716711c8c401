/*
 * Converts dp to pixels by rounding to nearest and reads the screen width in pixels, both from the
 * context's display metrics.
 */
package com.valsavia.utils;

import android.content.Context;

/** Density-independent pixels to pixels, and the screen width. */
public class DensityUtil {

	public static int dpToPx(Context context, float dp) {
		// 10dp at density 2.75 is 27.5, plus 0.5 gives 28.0, so the result is 28 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
