/*
 * Downloads the package named by a ResAndroidVersion extra on a new thread while an ongoing
 * notification is shown. The worker thread never touches the UI. It posts the percent and
 * completion to progressHandler, and failure codes to errorHandler. Both handlers and apkFile must
 * be set before that thread starts. onDownloadFinished opens the installer for a complete file and
 * then stops the service.
 */
package com.valsavia.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.valsavia.context.AppConfig;
import com.valsavia.www.R;
import com.valsavia.www.server.object1.ResAndroidVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version named by extra "appVersion" (its url) into AppConfig.downloadDir, shows
 * speed and percent in notification 0 while it runs, and hands the file to the package installer.
 */
public class UpdateService extends Service {

	private static final String CHANNEL = "update";

	Context context;
	Notification notification;
	NotificationManager notificationManager;
	ProgressHandler progressHandler;
	ErrorHandler errorHandler;
	/** Bytes per second of the last second of the download. */
	long downloadSpeed;
	private ResAndroidVersion appVersion;
	File apkFile;

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		context = this;
		// A null intent, or a version without a url, ends the service before any notification is
		// posted.
		appVersion = intent == null ? null : (ResAndroidVersion) intent.getSerializableExtra("appVersion");
		if (appVersion == null || appVersion.getUrl() == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Android 8 and later need a channel for a notification to show; low importance keeps the
		// progress silent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			notificationManager.createNotificationChannel(
					new NotificationChannel(CHANNEL, "版本更新", NotificationManager.IMPORTANCE_LOW));
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_update);
		Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(this, CHANNEL)
				: new Notification.Builder(this);
		notification = builder.setSmallIcon(R.drawable.ic_launcher).setTicker("正在下载新版本")
				.setContent(views).setOngoing(true).build();
		notification.contentView = views;
		// Posting under id 0 means any later notify with id 0 replaces this notice instead of
		// adding a second one.
		notificationManager.notify(0, notification);
		progressHandler = new ProgressHandler(this);
		errorHandler = new ErrorHandler(this);
		// For versionname "2.1" the file is valsavia_2.1.apk, so downloading the same version
		// again writes over it.
		apkFile = new File(AppConfig.downloadDir, "valsavia_" + appVersion.getVersionname() + ".apk");
		// Networking runs on its own thread because Android refuses network calls on the main
		// thread.
		new Thread(new UpdateRunnable(this)).start();
		return START_NOT_STICKY;
	}

	/** Runs on a worker thread: fetches the file and reports progress, the end or the failure. */
	void download() {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(appVersion.getUrl()).openConnection();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
				errorHandler.sendEmptyMessage(1);
				return;
			}
			// getContentLength gives -1 when the server sends no length; then no percent is
			// reported, only completion.
			long total = conn.getContentLength();
			apkFile.getParentFile().mkdirs();
			in = conn.getInputStream();
			out = new FileOutputStream(apkFile);
			byte[] buffer = new byte[8192];
			long done = 0, secondStart = System.currentTimeMillis(), secondBytes = 0;
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				done += n;
				secondBytes += n;
				long now = System.currentTimeMillis();
				if (now - secondStart >= 1000) {
					// The speed is averaged over the elapsed window: 300000 bytes in 1200 ms give
					// 250000 bytes per second.
					downloadSpeed = secondBytes * 1000 / (now - secondStart);
					secondStart = now;
					secondBytes = 0;
					// With done 5000000 of total 20000000 this sends what 0 with arg1 25; the long
					// product keeps done*100 from overflowing an int.
					if (total > 0)
						progressHandler.sendMessage(Message.obtain(progressHandler, 0, (int) (done * 100 / total), 0));
				}
			}
			// The streams close before message 1 so the file is fully written when the installer
			// reads it; the finally block closes them again on failure paths.
			out.close();
			in.close();
			progressHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			// Any failure, including a connection broken mid-file, reports code 0; a 404 reported
			// code 1 above.
			errorHandler.sendEmptyMessage(0);
		} finally {
			FileUtils.closeQuietly(out);
			FileUtils.closeQuietly(in);
			if (conn != null)
				conn.disconnect();
		}
	}

	/** state 1: the file is complete and goes to the installer. The service ends either way. */
	void onDownloadFinished(int state) {
		if (state == 1) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			// A Service has no task of its own, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(install);
		}
		stopSelf();
	}

	/** Size for people: "512B", "1.5KB", "2.3MB". */
	static String formatSize(long size) {
		if (size < 1024)
			return size + "B";
		if (size < 1024 * 1024)
			return String.format("%.1fKB", size / 1024.0);
		return String.format("%.1fMB", size / (1024.0 * 1024));
	}
}
