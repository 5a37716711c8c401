// Stand-in for the Umeng analytics SDK (no registry serves it): MobclickAgent under its obfuscated
// name, as one screen calls it (b = onResume, a = onPause). Records nothing.
package com.umeng.analytics;

import android.content.Context;

public class f {

	public static void b(Context context) {
		MobclickAgent.onResume(context);
	}

	public static void a(Context context) {
		MobclickAgent.onPause(context);
	}
}
