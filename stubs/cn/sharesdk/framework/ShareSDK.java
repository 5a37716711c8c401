// Stand-in for the ShareSDK (Mob) social sharing library's entry class, which no registry serves.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

	private static Context appContext;
	private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

	public static void initSDK(Context context) {
		appContext = context.getApplicationContext();
	}

	/** One platform object per name; null for a name the SDK does not know. */
	public static synchronized Platform getPlatform(Context context, String name) {
		Platform p = platforms.get(name);
		if (p == null) {
			Context ctx = appContext != null ? appContext : context.getApplicationContext();
			if (QQ.NAME.equals(name))
				p = new QQ(ctx);
			else if (SinaWeibo.NAME.equals(name))
				p = new SinaWeibo(ctx);
			else if (QZone.NAME.equals(name))
				p = new QZone(ctx);
			else if (Wechat.NAME.equals(name))
				p = new Wechat(ctx);
			else if (WechatMoments.NAME.equals(name))
				p = new WechatMoments(ctx);
			if (p != null)
				platforms.put(name, p);
		}
		return p;
	}
}
