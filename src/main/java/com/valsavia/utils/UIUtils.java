package com.valsavia.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.valsavia.www.main.AppContext;

/** The application context, its main thread and the screen's metrics. */
public class UIUtils {

	public static Context getContext() {
		return AppContext.getInstance();
	}

	public static Drawable getDrawable(int resId) {
		return getContext().getResources().getDrawable(resId);
	}

	public static boolean postDelayed(Runnable task, long delayMillis) {
		return AppContext.getMainHandler().postDelayed(task, delayMillis);
	}

	public static void removeCallbacks(Runnable task) {
		AppContext.getMainHandler().removeCallbacks(task);
	}

	public static boolean isMainThread() {
		return android.os.Process.myTid() == AppContext.getMainThreadId();
	}

	/** Runs the task now when on the main thread, else posts it there. */
	public static void runOnUiThread(Runnable task) {
		if (isMainThread())
			task.run();
		else
			AppContext.getMainHandler().post(task);
	}

	/** 0: screen width in pixels, 1: height in pixels, 2: density. */
	public static float getScreenData(Context context, int which) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return which == 0 ? dm.widthPixels : which == 1 ? dm.heightPixels : dm.density;
	}
}
