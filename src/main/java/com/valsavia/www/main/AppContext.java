/*
 * Application object that keeps process-wide state in static fields: the visible activities,
 * location values, the network flag, the device id and one shared toast. onCreate starts the share
 * SDK, records the main thread and a handler, and installs UpdateDialogHost as the default
 * uncaught exception handler. It then configures the image loader, starts location updates and
 * loads the unread-news flags from the valsavia_setting store; release stops location and writes
 * those flags back. It also sends event-detail requests, drops a repeat of the same event within
 * 200 ms, and supplies fixed coordinates when no positive reading is known.
 */
package com.valsavia.www.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.common.base.AppLocationListener;
import com.common.base.CacheStore;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.connect.auth.QQAuth;
import com.valsavia.home.NewsReceiver;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.ChatManager;
import com.valsavia.utils.UpdateDialogHost;
import com.valsavia.www.R;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class AppContext extends Application {

	/**
	 * Read by getSystemId, showToast and EventDetailCallback; it may be null, and each of those
	 * readers checks for that.
	 */
	public static BaseActivity currentActivity;
	/** The last activity shown; unlike currentActivity it stays set while the app is paused. */
	public static BaseActivity curActivity;
	public static BaseActivity m_Activity;
	public static Class activityClass;
	public static Class toNextAct;

	/**
	 * 全局共用的toast
	 */
	public static Toast toast;
	public static String locationFailedMessage = "定位失败,点击刷新重新定位！";
	
	/**
	 * Raw readings sent with event-detail requests; getLatitude and getLongitude replace values
	 * that are not above 0 with fallbacks.
	 */
	public static double latitude;
	public static double longitude;
	public static double mLatitude;
	public static double mLongitude;
	/*** 定位地址 ***/
	public static String address = "";
	public static String mAddress = "";
	public static String currentCity;
	private static String pendingKey = null;
	/**
	 * Together with lastRequestTime, this lets loadEventDetail drop a repeat request for the same
	 * event id that comes within 200 ms.
	 */
	private static String lastRequestKey = null;
	private static long lastRequestTime;
	public static int selectedIndex = -1;
	public static boolean offlineMode = false;
	public static boolean networkEnabled = true;
	private static AppContext instance = null;
	/**
	 * Built on the first successful getSystemId call and then reused for the life of the process.
	 */
	private static String deviceId;

	public LocationClient locationClient = null;
	public BDLocationListener locationListener = null;
	
	boolean autoLocate = true;
	/**
	 * Written by setLocationCallback, setServerDb and setServerDB, and read by
	 * getLocationCallback.
	 */
	private static ChatManager locationCallback;
	
	/*** QQ ***/
	public static QQAuth qqAuth;
	/**
	 * Created by initPrefs in onCreate; getPrefs also creates it if it is still null.
	 */
	private CacheStore prefs;

	/**
	 * These four are captured in onCreate, which runs on the main thread, so the handler posts to
	 * that thread's looper.
	 */
	private static Handler mainHandler = null;
	private static Looper mainLooper = null;
	private static Thread mainThread = null;
	private static int mainThreadId = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		ShareSDK.initSDK(this);
		instance = this;
		mainHandler = new Handler();
		mainLooper = getMainLooper();
		mainThread = Thread.currentThread();
		mainThreadId = android.os.Process.myTid();
		UpdateDialogHost ch = UpdateDialogHost.getInstance();
		ch.init(getApplicationContext());
		// UpdateDialogHost receives the application context before it becomes the handler for
		// uncaught exceptions on any thread that has none of its own.
		Thread.setDefaultUncaughtExceptionHandler(ch);
		initImageLoader(getApplicationContext());
		
		/**启动定位**/
		initLocation();
		// initLocation creates the client, so start can only follow it; requestLocation then asks
		// for a fix at once if the client already reports that it has started.
		locationClient.start();
		requestLocation();
		initPrefs();
		// This must follow initPrefs because it reads prefs directly instead of going through
		// getPrefs.
		initNewsFlags();
	}
		
	/** 初始未读消息标识 **/
	private void initNewsFlags() {
		NewsReceiver.newsArrived = prefs.getBoolean("hasSysNews", false);
		NewsReceiver.friendsArrived = prefs.getBoolean("hasFriendsNews", false);
	};
	
	/** 初始化本地偏好设置数据 **/
	private void initPrefs() {
		prefs = new CacheStore(getApplicationContext(), "valsavia_setting");
	}

	/** 读取本地偏好设置 **/
	public CacheStore getPrefs() {
		// The aliases below all return this same store object.
		if (prefs == null)
			prefs = new CacheStore(getApplicationContext(), "valsavia_setting");
		
		return prefs;
	}

	public CacheStore getSharePreUtils() {
		return getPrefs();
	}

	public CacheStore getPreferences() {
		return getPrefs();
	}

	public CacheStore getSettings() {
		return getPrefs();
	}

	public CacheStore getConfig() {
		return getPrefs();
	}

	public CacheStore getCacheStore() {
		return getPrefs();
	}

	public CacheStore getSharedData() {
		return getPrefs();
	}

	public CacheStore getDataStore() {
		return getPrefs();
	}

	/** The device id sent as system_id (named so as not to hide Context.getDeviceId()). */
	public static String getSystemId() {
		// Returns null while no activity is current on the first call; once built, the cached
		// value is returned even if the current activity changes.
		if (deviceId == null && currentActivity != null) {
			TelephonyManager tm = (TelephonyManager) currentActivity
					.getSystemService(Context.TELEPHONY_SERVICE);
			String tmDevice, tmSerial, androidId;
			// Concatenating with an empty string turns a null result into the text null, so the
			// hashCode calls below still have a string to work on.
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = ""
					+ android.provider.Settings.Secure.getString(
							currentActivity.getContentResolver(),
							android.provider.Settings.Secure.ANDROID_ID);
			// The ANDROID_ID hash fills the high 64 bits. The low 64 bits OR the device-id hash,
			// shifted up 32 bits, with the SIM serial hash, which is an int widened with its sign.
			UUID deviceUuid = new UUID(androidId.hashCode(),
					((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
			deviceId = "android" + deviceUuid.toString() + "_2.1";
		}
		return deviceId;
	}

	private void initLocation() {
		// The client and its listener are created only once; a later call only replaces the
		// options.
		if (locationClient == null) {
			locationClient = new LocationClient(getApplicationContext());
			locationListener = new AppLocationListener(locationClient);
			locationClient.registerLocationListener(locationListener);
		}
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setOpenGps(true);// 打开gps
		option.setIsNeedAddress(true);
		option.setCoorType("bd09ll"); // 设置坐标类型
		// The scan span is in milliseconds: 1000 * 600 = 600000, so the client makes one periodic
		// fix every ten minutes.
		option.setScanSpan(1000 * 600);
		locationClient.setLocOption(option);
	}

	public void initImageLoader(Context context) {

		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
				"mhyt/ImageCache");
		DisplayImageOptions op = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.showImageOnLoading(R.drawable.bg_home_pic)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default)
				.build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024)
				.diskCacheSize(60 * 1024 * 1024).diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO).diskCacheFileCount(100).defaultDisplayImageOptions(op)
				.diskCache(createDiskCache(cacheDir)).build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	private static DiskCache createDiskCache(File cacheDir) {
		try {
			// Same size and file limits as the builder, with no reserve directory and MD5-named
			// files.
			return new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(), 60 * 1024 * 1024, 100);
		} catch (IOException e) {
			// Null lets the loader build its default cache from diskCacheSize and diskCacheFileCount.
			return null;
		}
	}

	public void requestLocation() {
		if (locationClient != null && locationClient.isStarted())
			locationClient.requestLocation();
		else
			locationClient.start();
	}

	public void loadEventDetail(Context c, String e, boolean isClubEvent) {
		long thisTime = System.currentTimeMillis();
		
		// The id e must not be null. Example: calls for event 42 at 1000 ms and 1150 ms send one
		// request; a third call at 1250 ms sends again, because a dropped call does not move
		// lastRequestTime.
		if (e.equals(lastRequestKey) && thisTime - lastRequestTime < 200)
			return;
		
		lastRequestKey = e;
		lastRequestTime = thisTime;
		EventDetailCallback myresponseHandle = new EventDetailCallback(this, e, c);
		// Empty strings are sent as uid and token when no session exists.
		String tokenKey = "", uid = "";
		UserSession us = UserSession.getInstance(getApplicationContext());
		
		if (us != null) {
			uid = us.getUserId();
			tokenKey = us.getTokenKey();
		}
		// isClubEvent chooses which API function code the request names.
		String fcode = isClubEvent ? "clubzeventsdata" : "clubeventsdetail";
		ApiRequests.clubEventsDetail(myresponseHandle, fcode, uid, tokenKey, e, latitude, longitude, "0");
	}
	
	public void getEventDetail(Context c, String e, boolean isClubEvent) {
		loadEventDetail(c, e, isClubEvent);
	}

	/** Asks for a new fix, which reaches the location callbacks. */
	public void updateListener() {
		requestLocation();
	}

	/** When the home screen closes: stops locating and keeps the unread flags for the next start. */
	public void release() {
		if (locationClient != null)
			locationClient.stop();
		saveNewsFlags();
	}

	public static void showProgressDialog(String title, String content) {
		if (curActivity != null)
			curActivity.showProgressDialog(title, content);
	}

	public static void dissmissProgressDialog() {
		if (curActivity != null)
			curActivity.dissmissProgressDialog();
	}

	public static void reportEvent(String eventName, String eventData) {
		
	}
	
    public static void reset() {
    }
    
	/**
	 * Returns the shared static flag set by setNetworkEnabled, not the live connectivity state
	 * that isNetworkAvailable checks.
	 */
	public boolean getNetworkEnabled() {
		
		return networkEnabled;
	}

	public void setNetworkEnabled(boolean b) {
		AppContext.networkEnabled = b;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
		// No active network means false.
		if (activeNetwork != null) {
			return activeNetwork.isAvailable();
		}
		return false;
	}
	
	/**
	 * 显示报错
	 * @param msg
	 * @param type
	 */
    public static void showToast(String msg, int type){
    	// The previous toast is cancelled first, so rapid calls replace one another instead of
    	// queueing.
    	if(toast != null){
    		toast.cancel();
    		toast = null;
    	}
    	// Falls back to the application object when no activity is current; type is passed on as
    	// the toast duration.
    	toast = Toast.makeText(getCurrentActivity() != null ? getCurrentActivity() : instance, msg, type);
		toast.show();
    }
		
	/**
	 * 获得当前定位纬度
	 * @return
	 */
	public static Double getLatitude() {
		// An unset (0.0) or negative reading is replaced with a fixed fallback coordinate.
		String flatitude = latitude > 0.0 ? latitude + "" : "22.537449";
		return Double.parseDouble(flatitude);
	}

	/**
	 * 获得当前定位经度
	 */
	public static Double getLongitude() {
		// An unset (0.0) or negative reading is replaced with a fixed fallback coordinate.
		String flongitude = longitude > 0.0 ? longitude + "" : "114.016273";
		return Double.parseDouble(flongitude);
	}

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	public static BaseActivity getCurActivity() {
		return curActivity;
	}

	/**
	 * These four return the same values as getLatitude and getLongitude, fallbacks included,
	 * unboxed to double.
	 */
	public static double getGisX() {
		return getLatitude();
	}

	public static double getGisY() {
		return getLongitude();
	}

	public static double getIgisx() {
		return getLatitude();
	}

	public static double getIgisy() {
		return getLongitude();
	}

	public void setLocationCallback(ChatManager locationCallback) {
		AppContext.locationCallback = locationCallback;
	}

	public void setServerDb(ChatManager serverDb) {
		setLocationCallback(serverDb);
	}

	public void setServerDB(ChatManager serverDb) {
		setLocationCallback(serverDb);
	}

	public static ChatManager getLocationCallback() {
		return AppContext.locationCallback;
	}

	public void saveNewsFlags() {

		// Writes to prefs directly, so this must not run before onCreate has called initPrefs.
		prefs.putBoolean("hasSysNews", NewsReceiver.newsArrived);
		prefs.putBoolean("hasFriendsNews", NewsReceiver.friendsArrived);
	}

    /**
     * Getter to the main instance, the application object.
     */
    public static AppContext getInstance() {
        // Null until onCreate has run.
        return instance;
    }
    
    public static Handler getMainHandler()
    {
        return mainHandler;
    }
    
    public static int getMainThreadId()
    {
        // 0 until onCreate has run; holds the thread id from Process.myTid, not Thread.getId.
        return mainThreadId;
    }
}
