/*
 * Background service that opens an XMPP connection, listens for incoming message packets and
 * raises status-bar notifications. onStartCommand builds the connection and loads preferences
 * before registering the listener on that same connection, so the order matters. The connection
 * sits in a public static field that each start replaces. showNotification picks the target screen
 * from the count and the alert style from stored sound and vibration switches.
 */
package com.valsavia.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StrictMode;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.valsavia.model.ballwill.friends.BallFriendsMainActivity;
import com.valsavia.model.sysinfo.NewsInfoActivity;
import com.valsavia.www.R;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;

public class NotifyService extends Service {
	/**
	 * Shared across the process and reassigned on every initConnection call.
	 */
	public static XMPPConnection connection;

	static String accountSuffix = "88888888@";

	private int notifyCount = 0;
	private int failCount = 0;
	private NotificationManager notificationManager;

	/**
	 * Null until initConnection runs, so calling showNotification before then would throw
	 * NullPointerException.
	 */
	SharedPreferences preferences;

	@Override
	public IBinder onBind(Intent intent) {
		// The service is started, not bound; returning null refuses binding clients.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Must run first: registerListener adds its listener to the connection built here.
		initConnection();

		registerListener();
		return super.onStartCommand(intent, flags, startId);
	}

	@SuppressLint("NewApi")
	private void initConnection() {
		preferences = getSharedPreferences("notifyState", Context.MODE_PRIVATE);
		
		// Host and port come from system properties, falling back to the built-in defaults when
		// those are unset.
		ConnectionConfiguration config = new ConnectionConfiguration(System.getProperty("valsavia.xmpp.host", "203.0.113.17"), Integer.getInteger("valsavia.xmpp.port", 5222));
		config.setReconnectionAllowed(true);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);// 登录加密
		config.setSASLAuthenticationEnabled(false);
		config.setCompressionEnabled(false);
		connection = new XMPPConnection(config);

		if ("http://www.app-server.example".equals("http://www.app-server.example")) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
					.detectNetwork().penaltyLog().build());
		}

		// Further setup runs in NotifyInitRunnable on a new thread, so this method returns without
		// waiting for it.
		new Thread(new NotifyInitRunnable(this)).start();
	}

	private void registerListener() {
		notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

		// Only Message packets pass this filter to the listener.
		org.jivesoftware.smack.filter.PacketTypeFilter filter = new org.jivesoftware.smack.filter.PacketTypeFilter(Message.class);

		IncomingMessageListener listener = new IncomingMessageListener(this);

		connection.addPacketListener(listener, filter);

	}

	protected void showNotification(int notificationCount, String body, String messageType) {

		Intent intent = new Intent(this, NewsInfoActivity.class);

		// A unique data URI per call keeps this intent distinct, so the PendingIntent for request
		// code 0 is not merged with an older one.
		intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent
				.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

		Intent intent2 = new Intent(this, BallFriendsMainActivity.class);

		intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		Bundle bundle = new Bundle();
		bundle.putString("from", "notify");
		bundle.putString("notifyType", messageType);
		intent2.putExtras(bundle);
		intent2.putExtra("notifyType", messageType);
		// Same idea as the data URI: a time-based action makes each intent distinct.
		intent2.setAction(String.valueOf(System.currentTimeMillis()));
		PendingIntent pending = PendingIntent.getActivity(getApplicationContext(), 0, intent2,
				PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

		builder.setSmallIcon(R.drawable.valsavia_logo);

		Notification notification = builder.getNotification();
		// A count of 1 opens NewsInfoActivity; any other count, say 3, opens
		// BallFriendsMainActivity with the notifyType extra.
		if (notificationCount == 1) {
			notification.setLatestEventInfo(this, "羽球生活", body, pendingIntent);
		} else {
			notification.setLatestEventInfo(this, "羽球生活", body, pending);
		}
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		// Both switches default to true when unset. With isSound true and isShock false the first
		// branch is skipped and the second is taken, so the alert plays sound without vibration.
		if (preferences.getBoolean("isSound", true) && preferences.getBoolean("isShock", true)) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.defaults |= Notification.DEFAULT_SOUND;
			Log.i("noti", "0");
		} else if (preferences.getBoolean("isSound", true)) {
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.vibrate = null;
			Log.i("noti", "1");
		} else if (preferences.getBoolean("isShock", true)) {
			notification.sound = null;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			Log.i("noti", "2");
		} else {
			notification.sound = null;
			notification.vibrate = null;
			Log.i("noti", "3");
		}
		// The count doubles as the notification id, so a later call with the same count replaces
		// the earlier notification instead of adding one.
		notificationManager.notify(notificationCount, notification);

	}

	final String getCurrentTime() {
		// Formats the current time in the default locale, with three spaces between the date and
		// the time.
		return new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss", Locale.getDefault()).format(new Date(System
				.currentTimeMillis()));
	}
}
