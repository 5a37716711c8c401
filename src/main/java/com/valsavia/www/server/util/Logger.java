/*
 * Forwards i to click.Logger.info and d to click.Logger.debug, passing tag and message unchanged.
 */
package com.valsavia.www.server.util;

/** The short names of click.Logger. */
public class Logger {

	public static void i(String tag, String msg) {
		com.valsavia.www.server.click.Logger.info(tag, msg);
	}

	public static void d(String tag, String msg) {
		com.valsavia.www.server.click.Logger.debug(tag, msg);
	}
}
