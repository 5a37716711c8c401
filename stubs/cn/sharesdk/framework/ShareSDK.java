// Stand-in for the ShareSDK (Mob) social sharing library's entry class, which no registry serves.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	private static Context appContext;

	public static void initSDK(Context context) {
		appContext = context.getApplicationContext();
	}
}
