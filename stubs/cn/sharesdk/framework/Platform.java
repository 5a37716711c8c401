// Stand-in for ShareSDK's Platform (a sign-in/share service no registry serves). The account of each
// platform is kept in the app's SharedPreferences; authorizing needs the platform's app, which the
// stand-in does not have, so authorize() reports an error to the listener.
package cn.sharesdk.framework;

import android.content.Context;

public abstract class Platform {

	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_SHARE = 9;

	protected final Context context;
	private PlatformActionListener listener;
	private PlatformDb db;

	protected Platform(Context context) {
		this.context = context;
	}

	public abstract String getName();

	public PlatformDb getDb() {
		if (db == null)
			db = new PlatformDb(context, getName());
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public PlatformActionListener getPlatformActionListener() {
		return listener;
	}

	/** True when an account was authorized and is still kept. */
	public boolean isValid() {
		return getDb().getUserId() != null;
	}

	public void authorize() {
		if (listener != null)
			listener.onError(this, ACTION_AUTHORIZING, new IllegalStateException(getName() + " client is not installed"));
	}

	public void removeAccount() {
		getDb().removeAccount();
	}

	@Override
	public String toString() {
		return getName();
	}
}
