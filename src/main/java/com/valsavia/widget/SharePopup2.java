/*
 * Bottom-anchored share sheet that lists share targets chosen by shareType. It sends content to
 * WeChat directly through its SDK, to other platforms through ShareSDK's OnekeyShare, or exports
 * an event sign-up sheet. Each constructor stores the data, sets shareType (passed in, 1 for club
 * shares, or 4 for event export) and builds the view. ShareItemClickListener then calls the
 * package methods below on this instance, which read the shared shareData map by key. Call
 * showPopup after construction to display it.
 */
package com.valsavia.widget;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valsavia.beans.EventBean;
import com.valsavia.context.AppConfig;
import com.valsavia.model.event.result.EventJoinMemBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.EventExcelExporter;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.wxapi.Util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import jxl.write.WriteException;

public class SharePopup2 implements Handler.Callback, PlatformActionListener {
	// 微信相关
	private IWXAPI wxApi;
	private final String wxAppId = "YOUR_WECHAT_APP_ID";
	// 分享数据
	private String shareId;
	/**
	 * Keys read are "url", "title", "text", "imagepath", "imageurl" and "comment". The share
	 * methods read it directly, so it must be non-null before any share runs.
	 */
	HashMap<String, Object> shareData;
	private TextView exitView, cancelView;
	private View lineView;
	// popupupwindow
	PopupWindow popupWindow;
	// 分享类型
	int shareType = 0;
	Activity activity;
	private GridView shareGridView;
	private SimpleAdapter adapter;
	private String clubId, eventId;
	private EventBean event;
	private List<EventJoinMemBean> members;
	private boolean checkedFlag = false;
	private boolean sharingFlag = false;
	private boolean dismissedFlag = false;
	private String text = "";

	public SharePopup2(Activity activity, String shareId,
			HashMap<String, Object> shareData, int shareType) {
		this.activity = activity;
		this.shareType = shareType;
		// The WeChat API is created and registered once per popup, and both WeChat share methods
		// send through this instance.
		this.wxApi = WXAPIFactory.createWXAPI(activity, wxAppId, false);
		this.wxApi.registerApp(wxAppId);
		this.shareId = shareId;
		this.shareData = shareData;
		initView();
	}

	public SharePopup2(Activity activity, String shareId,
			HashMap<String, Object> shareData, String clubId) {
		this.activity = activity;
		this.wxApi = WXAPIFactory.createWXAPI(activity, wxAppId, false);
		this.wxApi.registerApp(wxAppId);
		this.shareId = shareId;
		this.shareData = shareData;
		this.clubId = clubId;
		// Club share with fixed type 1, so the friend item opens the ball-friends page for clubId.
		this.shareType = 1;
		initView();
	}

	public SharePopup2(Activity activity, String shareId,
			HashMap<String, Object> shareData, String clubId, String eid,
			EventBean e, List<EventJoinMemBean> glist) {
		this.activity = activity;
		this.wxApi = WXAPIFactory.createWXAPI(activity, wxAppId, false);
		this.wxApi.registerApp(wxAppId);
		this.shareId = shareId;
		this.shareData = shareData;
		this.clubId = clubId;
		this.eventId = eid;
		this.event = e;
		this.members = glist;
		// Event share with type 4; it carries the event and members that exportExcel writes out.
		this.shareType = 4;
		initView();
	}

	private void initView() {
		View popupView = LayoutInflater.from(activity).inflate(
				R.layout.layout_pop_ballwill_detail, null);
		exitView = (TextView) popupView.findViewById(R.id.tv_exit_ballwill_pop);
		lineView = popupView.findViewById(R.id.line_pop);
		cancelView = (TextView) popupView.findViewById(R.id.tv_cancel_pop);
		// The window spans the screen size stored in BaseActivity. A background drawable, together
		// with the outside-touchable and focusable settings, lets a touch outside or a back press
		// close it.
		popupWindow = new PopupWindow(popupView, BaseActivity.screenWidth,
				BaseActivity.screenHeight);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		shareGridView = (GridView) popupView.findViewById(R.id.share_gridView);
		// The adapter maps each item's "imageId" and "name" into the image and text views, and the
		// click listener later switches on the same "imageId".
		adapter = new SimpleAdapter(activity, AppConfig.getShareItems(shareType),
				R.layout.text_imageview, new String[] { "imageId", "name" },
				new int[] { R.id.share_image_view, R.id.name_text });
		shareGridView.setAdapter(adapter);
		shareGridView.setOnItemClickListener(new ShareItemClickListener(this));
		cancelView.setOnClickListener(new CancelClickListener(this));
	}

	final void openBallwillDetail() {
		Bundle bundle = new Bundle();
		bundle.putString("Data1", clubId);
		bundle.putInt("Action", 1);
		ActivityLauncher.openBallFriends(activity, bundle);
	}

	/**
	 * Sends inviteType "2" with the club and event ids. eventId is set only by the event
	 * constructor and is null otherwise.
	 */
	final void openInvite() {
		Bundle bundle = new Bundle();
		bundle.putString("iclubid", clubId);
		bundle.putString("inviteType", "2");
		bundle.putString("iclubeventsid", eventId);
		ActivityLauncher.openInviteBallFriend(activity, bundle);
	}

	public void setExitButton(boolean enable, View.OnClickListener listener) {
		// When enabled, the exit row stays visible and gets the listener; when disabled, both the
		// exit row and its divider line are hidden.
		if (enable) {
			exitView.setOnClickListener(listener);
		} else {
			lineView.setVisibility(View.GONE);
			exitView.setVisibility(View.GONE);
		}
	}

	private String buildTransactionId(String type) {
		// Prefixes the millisecond clock with type, so "text" becomes "text" followed by the
		// digits; a null type gives the digits alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: new StringBuilder(type).append(System.currentTimeMillis())
						.toString();
	}

	/**
	 * 分享网页
	 */
	protected void shareWebpage(String platform) {
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		// A missing or empty "url" falls back to the default page.
		webpage.webpageUrl = urlOrDefault((String) shareData.get("url"));
		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = (String) shareData.get("title");
		// A null "text" shows up as the word null before the fixed suffix, because string
		// concatenation converts it.
		msg.description = shareData.get("text") + "(来自羽球生活  http://www.sample-site.example)";
		Bitmap bmp = null;
		if (shareData.get("imagepath") != null) {
			bmp = BitmapFactory.decodeFile((String) shareData.get("imagepath"));
		}
		// The logo is used when no path is given or the file can't be decoded, so bmp is non-null
		// before scaling.
		if (bmp == null) {
			bmp = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.valsavia_logo);
		}
		// Makes an 80 by 80 thumbnail; both bitmaps are recycled only after the thumbnail bytes
		// have been taken.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 80, 80, true);
		msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
		bmp.recycle();
		thumbBmp.recycle();
		// 构造req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// transaction字段用于唯一标识该次请求
		req.transaction = buildTransactionId("webpage");
		req.message = msg;
		// Scene 1 posts to Moments and 0 to a chat, matching the timeline and session constants
		// used in shareTextToWeChat.
		req.scene = platform.equals(cn.sharesdk.wechat.moments.WechatMoments.NAME) ? 1
				: 0;
		wxApi.sendReq(req);
	}

	/**
	 * 微信分享文本
	 */
	final void shareTextToWeChat(String platform) {
		// 初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		// Both the text and the description are the "comment" value; the click listener calls this
		// only when that value is non-null.
		textObj.text = (String) shareData.get("comment");
		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = (String) shareData.get("comment");

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransactionId("text");
		req.message = msg;
		req.scene = platform.equals(cn.sharesdk.wechat.moments.WechatMoments.NAME) ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;

		// 调用api接口发送数据到微信
		wxApi.sendReq(req);
	}

	public void showPopup() {
		activity.getWindow().getDecorView();
		this.popupWindow.showAtLocation(activity.getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);
	}

	final void shareByOneKey(boolean editMode, String platform, boolean silent) {
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle((String) shareData.get("title"));
		// Link content (title url, text, image url, url) is sent when there is no comment, or for
		// share type 5 to any platform other than QQ and WeChat. For example, type 5 with a
		// comment on QZone takes the link branch, while type 1 with a comment on QZone takes the
		// else branch with the comment plus a title url.
		if (shareData.get("comment") == null
				|| (shareType == 5
						&& (!QQ.NAME.equals(platform) && !Wechat.NAME
								.equals(platform)))) {
			oks.setTitleUrl(urlOrDefault((String) shareData.get("url")));
			oks.setText((String) shareData.get("text"));
			oks.setImageUrl((String) shareData.get("imageurl"));
			oks.setUrl(urlOrDefault((String) shareData.get("url")));
			oks.setComment("分享");
		} else {
			oks.setText((String) shareData.get("comment"));
			oks.setComment((String) shareData.get("comment"));
			if (QZone.NAME.equals(platform)) {
				oks.setTitleUrl(urlOrDefault((String) shareData.get("url")));
			}
		}
		oks.setSite("羽球生活");
		oks.setSiteUrl("http://www.sample-site.example");
		oks.setSilent(silent);
		// A null platform leaves the target unset on OnekeyShare.
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		oks.setEditPageBackground(getRootView());
		oks.show(activity);
	}

	protected void exportExcel() {
		Toast.makeText(activity, "正在导出", Toast.LENGTH_SHORT).show();
		File file;
		try {
			// The file name joins the event name, the event date and a fixed suffix inside
			// AppConfig.excelDir. Missing directories and the file are created before
			// EventExcelExporter fills it.
			file = new File(AppConfig.excelDir, event.sclubeventsname
					+ event.eventsdate + "活动.xls");
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			EventExcelExporter.exportEventExcel(event, members, file);
			Toast.makeText(activity, "导出完成，请在‘根目录/yqsh/excel/’中查看",
					Toast.LENGTH_SHORT).show();
			// The finished file is sent straight to the QQ app's send activity in a new task. If
			// QQ is absent, ActivityNotFoundException shows the install hint instead.
			ComponentName comp = new ComponentName("com.tencent.mobileqq",
					"com.tencent.mobileqq.activity.JumpActivity");
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setComponent(comp);
			intent.setType("*/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (WriteException e) {
			Toast.makeText(activity, "导出时发生异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (IOException e) {
			Toast.makeText(activity, "导出时发生异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "导出时发生异常,请检查是否安装QQ", Toast.LENGTH_SHORT)
					.show();
			e.printStackTrace();
		}
	}

	private View getRootView() {
		return activity.getWindow().getDecorView();
	}

	@Override
	public void onCancel(Platform platform, int action) {

	}

	/**
	 * Shows the platform, action and result joined into one toast; the cancel and error callbacks
	 * do nothing.
	 */
	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		Toast.makeText(activity, plat + "" + action + "" + res + "",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Message 1 toasts obj as text. Message 2 shows a notification chosen by arg1 (1 done, 2
		// failed, 3 cancelled, anything else nothing). Message 3 cancels notification arg1 through
		// the NotificationManager in obj. Every path returns false.
		switch (msg.what) {
		case 1: // 文本信息提示
		{
			String text = String.valueOf(msg.obj);
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
		}
			break;
		case 2: // 显示Notification消息
		{
			switch (msg.arg1) {
			case 0:
				break;
			case 1:
				showNotification(2000, "分享完成");
				break;
			case 2:
				showNotification(2000, "分享失败");
				break;
			case 3:
				showNotification(2000, "取消分享");
				break;
			}
		}
			return false;
		case 3: // 删除Notification消息
		{
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
		}
			break;
		}
		return false;
	}

	private void showNotification(long cancelTime, String text) {
		try {
			Context app = activity.getApplicationContext();
			NotificationManager nm = (NotificationManager) app
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Uses a fixed id and cancels the previous notification first, so only one from this
			// popup is shown at a time.
			final int id = 165191050;
			nm.cancel(id);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(
					R.drawable.ic_launcher, text, when);
			PendingIntent pi = PendingIntent.getActivity(app, 0, new Intent(),
					0);
			notification.setLatestEventInfo(app, "sharesdk test", text, pi);
			// FLAG_AUTO_CANCEL clears the notification when it is tapped.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(id, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 网页地址为空时使用默认地址 */
	private String urlOrDefault(String url) {
		// Null or empty gives the default transition page; any other value is returned unchanged.
		return (url == null || "".equals(url)) ? "http://www.sample-site.example/transition.html"
				: url;
	}
}
