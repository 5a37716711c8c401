package com.valsavia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.valsavia.www.main.AppContext;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The crash hook: every uncaught exception is reported to the server's error log. A background
 * thread's failure is told to the user in a dialog while the app goes on; a failure of the main
 * thread goes on to the previous handler, which ends the process.
 */
public class UpdateDialogHost implements Thread.UncaughtExceptionHandler {

	private static UpdateDialogHost instance;
	private Context context;
	private Thread.UncaughtExceptionHandler previous;

	public static synchronized UpdateDialogHost getInstance() {
		if (instance == null)
			instance = new UpdateDialogHost();
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current != this)
			previous = current;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		Log.e("UpdateDialogHost", trace.toString());
		try {
			ApiRequests.errorLog(new com.loopj.android.http.AsyncHttpResponseHandler(), trace.toString());
			final android.app.Activity activity = AppContext.getCurActivity();
			if (activity != null && thread != Looper.getMainLooper().getThread()) {
				// The main thread still runs, so the notice can show there.
				AppContext.getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						new AlertDialog.Builder(activity).setTitle("提示").setMessage("程序出现异常，已上报")
								.setPositiveButton("确定", new DialogCancelListener(UpdateDialogHost.this)).show();
					}
				});
				return;
			}
		} catch (Throwable ignored) {
			// reporting must never fail the hook
		}
		if (previous != null)
			previous.uncaughtException(thread, ex);
	}
}
