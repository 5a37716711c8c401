/*
 * Shares a page either through ShareSDK's OnekeyShare dialog or straight through the WeChat SDK.
 * Both paths read the title, url, text and imagepath keys of the same map. Both send a fixed
 * transition page when url is null or empty. showWXShare builds a webpage message with an 80x80
 * thumbnail and picks the WeChat scene from the platform name in title.
 */
package com.valsavia.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valsavia.www.R;
import com.valsavia.www.wxapi.Util;

import java.util.HashMap;

public class ShareUtils {
	
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";// 微信id
	
	public static void showShare(Activity fa,String title,HashMap<String, Object> shareMap){
		final OnekeyShare oks = new OnekeyShare();
		// Map values are cast to String, so a value of another type under these keys throws
		// ClassCastException.
		oks.setTitle((String)shareMap.get("title"));
		oks.setTitleUrl(getUrl((String)shareMap.get("url")));// 标题的超链接
		oks.setText((String)shareMap.get("text"));
		oks.setImagePath((String)shareMap.get("imagepath"));
		oks.setImageUrl((String)shareMap.get("imageurl")); 
		oks.setUrl(getUrl((String)shareMap.get("url")));
		oks.setComment("分享");
		oks.setSite("示例球馆");
		oks.setSiteUrl("http://www.shuttle.example");
		oks.setSilent(true);
		// With a null title no platform is set on the share.
		if(title != null){
			oks.setPlatform(title);
		}
		
		// 令编辑页面显示为Dialog模式
		 oks.setDialogMode();

		// 在自动授权时可以禁用SSO方式
		 oks.disableSSOWhenAuthorize();
		 
		 oks.setEditPageBackground(getPage(fa));

		oks.show(fa);
	}
	
	/**
	 * Example: null or "" gives the transition page; any other string, even one of blanks, is
	 * returned as is.
	 */
	private static String getUrl(String url){
		if(url == null||"".equals(url))
			return "http://www.shuttle.example/transition.html";
		return url;
	}
	
	private static View getPage(Activity fa){
		return fa.getWindow().getDecorView();
	}
	
	/**
	 * 生成带时间戳的事务标识
	 * @param title
	 * @return
	 */
	private static String buildTransaction(final String title) {
		// For "webpage" at millisecond time 123456 this gives "webpage123456", and a null title
		// gives just "123456".
		return (title == null) ? String.valueOf(System.currentTimeMillis()) : title + System.currentTimeMillis();
	}
	
	/**
	 * 微信分享（朋友圈或好友）
	 * @param fa
	 * @param title
	 * @param shareMap
	 */
	public static void showWXShare(Activity fa,String title,HashMap<String, Object> shareMap){
		IWXAPI api = WXAPIFactory.createWXAPI(fa, APP_ID, false);
		api.registerApp(APP_ID);
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = getUrl((String)shareMap.get("url"));
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = (String)shareMap.get("title");
		msg.description = shareMap.get("text") + "(来自示例球馆  http://www.shuttle.example)";
		Bitmap thumb = null;
		// If imagepath is missing or cannot be decoded, the app logo resource is used instead.
		if((String)shareMap.get("imagepath") != null)
		thumb = BitmapFactory.decodeFile((String)shareMap.get("imagepath"));
		if(thumb == null){
			thumb = BitmapFactory.decodeResource(fa.getResources(), R.drawable.valsavia_logo);
		}
		
		Bitmap bmp = Bitmap.createScaledBitmap(thumb, 80, 80, true);
		msg.thumbData = Util.bmpToByteArray(bmp, true);
		
		thumb.recycle();
		bmp.recycle();
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// title must not be null here. When it equals WechatMoments.NAME the share goes to the
		// timeline; anything else goes to a chat session.
		req.scene = (title.equals(WechatMoments.NAME))?SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
		
		api.sendReq(req);
	}
}
