// Stand-in for xUtils 2's ViewUtils under its obfuscated name.
package com.lidroid.xutils;

import android.view.View;

public class e {
	public static void a(Object target, View root) {
		ViewUtils.inject(target, root);
	}
}
