/*
 * Reads the default display's metrics once, through the activity's window manager in the
 * constructor, and keeps width, height, density and density dpi. Only the height has a getter.
 */
package com.valsavia.www.advanced.pickview;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 获取屏幕 
 * 
 */
public class ScreenInfo {
	private Activity activity;
	private int screenWidth;
	private int screenHeight;
	private float density;
	private int densityDpi;

	public int getScreenHeight() {
		return screenHeight;
	}

	public ScreenInfo(Activity activity) {
		this.activity = activity;
		loadMetrics();
	}
	
	private void loadMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
		densityDpi = dm.densityDpi;
	}
}
