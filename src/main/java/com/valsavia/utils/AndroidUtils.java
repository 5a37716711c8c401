/*
 * Each method passes its arguments unchanged to a UIUtils helper, so all of the behaviour lives in
 * UIUtils.
 */
package com.valsavia.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** An older name of UIUtils. */
public class AndroidUtils {

	public static Context getContext() {
		return UIUtils.getContext();
	}

	public static Drawable getDrawable(int resId) {
		return UIUtils.getDrawable(resId);
	}

	/**
	 * Returns UIUtils' result, so a failed post reaches the caller as false.
	 */
	public static boolean postDelayed(Runnable task, long delayMillis) {
		return UIUtils.postDelayed(task, delayMillis);
	}

	public static void removeCallbacks(Runnable task) {
		UIUtils.removeCallbacks(task);
	}

	public static boolean isMainThread() {
		return UIUtils.isMainThread();
	}

	public static void runOnUiThread(Runnable task) {
		UIUtils.runOnUiThread(task);
	}

	/**
	 * The only renamed call: UIUtils names it getScreenData and receives the same context and
	 * which argument.
	 */
	public static float getDisplayMetric(Context context, int which) {
		return UIUtils.getScreenData(context, which);
	}
}
