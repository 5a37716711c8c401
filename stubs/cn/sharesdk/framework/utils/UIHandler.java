// Stand-in for ShareSDK's UIHandler: delivers a message to a callback on the main thread.
package cn.sharesdk.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {

	private static Handler handler;

	private static Handler main() {
		if (handler == null)
			handler = new Handler(Looper.getMainLooper());
		return handler;
	}

	public static boolean sendMessage(Message msg, Handler.Callback callback) {
		return sendMessageDelayed(msg, 0, callback);
	}

	public static boolean sendMessageDelayed(final Message msg, long delayMillis, final Handler.Callback callback) {
		return main().postDelayed(new Runnable() {
			@Override
			public void run() {
				callback.handleMessage(msg);
			}
		}, delayMillis);
	}
}
