package com.valsavia.utils;

import android.content.Context;

/** An older name of StringUtils.getChannel. */
public class AppUtils {

	public static String getChannel(Context context) {
		return StringUtils.getChannel(context);
	}
}
