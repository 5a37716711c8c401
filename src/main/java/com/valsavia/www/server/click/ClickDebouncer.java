/*
 * Reports a click as a repeat when the same ID was accepted under 800 ms earlier.
 */
package com.valsavia.www.server.click;

public class ClickDebouncer {

	private static long lastClickTime;
	private static int lastClickId;
	private static boolean enabled = false;

	public static boolean isRepeatClick(int currentID) {
		long currentTime = System.currentTimeMillis();
		long interval = currentTime - lastClickTime;
		// A repeat leaves lastClickTime alone, so ID 5 at 0 ms and again at 500 ms is a repeat,
		// while a third click at 900 ms is accepted.
		if (lastClickId == currentID && interval < 800) {
			return true;
		} else {
			lastClickId = currentID;
			lastClickTime = currentTime;
			return false;
		}
	}

}
