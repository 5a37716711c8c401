/*
 * Level-filtered wrappers over android.util.Log; a message is logged only when logLevel is at or
 * below the method's level.
 */
package com.valsavia.www.server.click;

import android.util.Log;

public class Logger {
	
	/**
	 * At 7, both info (4) and debug (3) stay silent until logLevel is lowered.
	 */
	public static int logLevel = 7;
	private static int LEVEL_ALL = 1;
	private static int LEVEL_VERBOSE = 0x2;
	private static int LEVEL_DEBUG = 0x3;
	private static int LEVEL_INFO = 0x4;
	private static int LEVEL_WARN = 0x5;
	private static int LEVEL_ERROR = 0x6;
	
	public static void info(String tag,String msg) {
		if (msg != null && logLevel <= LEVEL_INFO) {
			Log.i(tag, msg);
		}
	}
	
	public static void debug(String tag,String msg) {
		if (msg != null && logLevel <= LEVEL_DEBUG) {
			Log.d(tag, msg);
		}
	}
}
