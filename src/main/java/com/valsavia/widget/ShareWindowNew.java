/*
 * Shows a full-screen popup whose grid lists share targets, and routes each tap to a share path
 * chosen by the item's image resource. WeChat chat and moments get a request built directly with
 * the WeChat API, while QQ, QZone and Sina Weibo go through OnekeyShare. The friend entry opens an
 * in-app invite screen, and the Excel entry writes event data to a file and hands it to QQ. The
 * constructors fill the shared fields and curType, which selects the grid entries and several
 * later branches. Share SDK cancel and error callbacks are posted back through UIHandler to
 * handleMessage, which raises a short-lived status bar notification.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valsavia.beans.EventBean;
import com.valsavia.context.Constants;
import com.valsavia.model.event.result.EventJoinMemBean;
import com.valsavia.module.ballwill.BallWillDetailActivity;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.ExportToExcelUtils;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.wxapi.Util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import jxl.write.WriteException;

/**
 * Acts as its own share SDK listener and UIHandler callback, so callbacks and the messages they
 * post are handled by the same instance.
 */
public class ShareWindowNew implements PlatformActionListener,Handler.Callback {

	private PopupWindow popupWindow;
	private GridView gridView;
	private SimpleAdapter adapter;

	private TextView tvExitBallWill;
	private TextView tvExit;
	private View line;

	private Activity context;
	/**
	 * Each constructor creates it and registers it with APP_ID; showWXShare and showWXText send
	 * their requests through it.
	 */
	private IWXAPI api;
	private final String APP_ID = "YOUR_WECHAT_APP_ID";

	private String title;
	/**
	 * Share payload, read by the keys url, title, text, imagepath, imageurl and comment; any of
	 * these keys may be absent.
	 */
	private HashMap<String, Object> data;
	private String iclubId;
	private String ieventsid;

	/** 活动对象，仅用来导出活动数据 */
	private EventBean eventBean;
	/**
	 * Passed with eventBean to ExportToExcelUtils; of the constructors, only the seven-argument
	 * one sets either field.
	 */
	private List<EventJoinMemBean> memberList;

	/**
	 * Set to 1 by the club constructor, 2 by the event one and 4 by the export one, or to any
	 * value passed to the first; mode 5 switches WeChat and OnekeyShare to sharing the comment
	 * text. OnCreate reads it once to build the grid, so later changes do not alter the entries
	 * shown.
	 */
	private int curType = 0;

	private boolean flagQQ = false;
	private boolean flagWeibo = false;
	private boolean flagWeixin = false;

	private String AppName = "";

	/**
	 * Lets the caller pick curType directly; among the constructors, this is the only way to reach
	 * mode 5.
	 */
	public ShareWindowNew(Activity context, String title,HashMap<String, Object> data,int type) {
		this.context = context;
		curType = type;
		api = WXAPIFactory.createWXAPI(context, APP_ID, false);
		api.registerApp(APP_ID);
		this.title = title;
		this.data = data;
		OnCreate();
	}

	public ShareWindowNew(Activity context, String title,HashMap<String, Object> data,String iclubId) {
		this.context = context;
		api = WXAPIFactory.createWXAPI(context, APP_ID, false);
		api.registerApp(APP_ID);
		this.title = title;
		this.data = data;
		this.iclubId = iclubId;
		curType = 1;
		OnCreate();
	}

	/**
	 * Builds the popup before the API, payload, ids and curType are assigned, so OnCreate sees
	 * curType as 0 when it picks the grid entries, while the click handlers read curType 2 later.
	 */
	public ShareWindowNew(Activity context, String title,HashMap<String, Object> data,String iclubId,String ieventsid) {
		this.context = context;
		OnCreate();
		api = WXAPIFactory.createWXAPI(context, APP_ID, false);
		api.registerApp(APP_ID);
		this.title = title;
		this.data = data;
		this.iclubId = iclubId;
		this.ieventsid =ieventsid;
		curType = 2;
	}

	public ShareWindowNew(Activity context, String title,HashMap<String, Object> data,String iclubId,String ieventsid
			,EventBean eventBean,List<EventJoinMemBean> memberList) {
		this.context = context;
		api = WXAPIFactory.createWXAPI(context, APP_ID, false);
		api.registerApp(APP_ID);
		this.title = title;
		this.data = data;
		this.iclubId = iclubId;
		this.ieventsid =ieventsid;
		this.eventBean = eventBean;
		this.memberList = memberList;
		curType = 4;
		OnCreate();
	}

	/** 所有属性初始化 */
	private void OnCreate() {
		//popup
		View popupView = LayoutInflater.from(context).inflate(R.layout.layout_pop_ballwill_detail, null);

		tvExitBallWill = (TextView) popupView.findViewById(R.id.tv_exit_ballwill_pop);
		line = popupView.findViewById(R.id.line_pop);

		tvExit = (TextView) popupView.findViewById(R.id.tv_cancel_pop);

		popupWindow = new PopupWindow(popupView,BaseActivity.screenWidth,BaseActivity.screenHeight);

		// The background drawable matters because, on older Android versions, a PopupWindow
		// without a background does not dismiss on an outside touch; focusable lets it receive the
		// back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		gridView = (GridView)popupView.findViewById(R.id.share_gridView);

		// 添加进适配器
		adapter = new SimpleAdapter(context, Constants.getSharePaltrmData(curType),R.layout.text_imageview, new String[] { "imageId", "name" },
				new int[] { R.id.share_image_view, R.id.name_text });
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each grid row is a map from Constants.getSharePaltrmData, and its imageId
				// drawable doubles as the action key, so the switch keys on drawable ids rather
				// than positions.
				int imgId = (Integer)((HashMap<String, Object>)parent.getItemAtPosition(position)).get("imageId");
				switch (imgId) {
				case R.drawable.share_excel:
					exportExcelDialog(); //导出excel				
					break;
				case R.drawable.share_friend:
					//判断登录
					if (CommonUtils.checkNeedLogin((AppContext) context.getApplication())) {
						AppContext.toNextAct = BallWillDetailActivity.class;
						ActivitySwitcher.goLogin(context);
						return;
					}	
					// 分享球友邦球会
					if (curType == 1)
						shareBallWill();
					// 分享球友邦活动
					else if (curType ==2){
						shareEvent();
					}
					break;
				case R.drawable.share_wechat:
					// WeChat gets plain text only in mode 5 with a comment present; in every other
					// case it gets a webpage card.
					if (data != null && data.get("comment") != null && curType == 5) {
						showWXText(Wechat.NAME);
					} else {
						showWXShare(Wechat.NAME);
					}
					break;
				case R.drawable.share_friend_circle:
					showWXShare(WechatMoments.NAME);					
					break;
				case R.drawable.share_qq:
					showShare(false, QQ.NAME,false);					
					break;
				case R.drawable.share_qzone:
					showShare(false, QZone.NAME,false);
					break;
				case R.drawable.share_weibo_xinlang:
					showShare(false, SinaWeibo.NAME,false);									
					break;
				default:
					break;
				}	
				popupWindow.dismiss();//关闭弹窗
			}
		});

		tvExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();//关闭弹窗		
			}
		});
	}

	/** 分享约球邦 */
	private void shareBallWill(){
		Bundle bundle = new Bundle();
		bundle.putString("Data1", iclubId);
		bundle.putInt("Action", 1);
		ActivitySwitcher.goBallWillFriendAct(context, bundle);
	}

	private void shareEvent(){
		Bundle bundle = new Bundle();				
		bundle.putString("iclubid",iclubId);
		bundle.putString("inviteType", "2");
		bundle.putString("iclubeventsid", ieventsid);	
		ActivitySwitcher.goInviteBallFriendAct(context, bundle);
	}

	/** 退出邀约的单击回调事件 */
	public void setExitBallWillListener(boolean isMyBallWill, View.OnClickListener listener) {
		// The listener is attached only for the owner; for anyone else, the exit entry and its
		// divider are set to GONE, so they take no space.
		if (isMyBallWill) {
			tvExitBallWill.setOnClickListener(listener);
		} else {
			line.setVisibility(View.GONE);
			tvExitBallWill.setVisibility(View.GONE);
		}		
	}

	private String buildTransaction(String type){  
		// Appends the current time in milliseconds to the type; for example, "webpage" at time
		// 1234 gives "webpage1234", and a null type yields the digits alone.
		return(type==null) ? String.valueOf(System.currentTimeMillis()) : type+System.currentTimeMillis();  
	}


	/**
	 * Sends a webpage card built from the url (with the getUrl fallback), the title, the text with
	 * a fixed source suffix, and a thumbnail.
	 */
	protected void showWXShare(String wechatId) {

		// 初始化一个WXWebpageObject对象
		WXWebpageObject web=new WXWebpageObject();
		//设置URL
		web.webpageUrl = getUrl((String)data.get("url"));
		// 用WXMediaMessage包装WXWebpageObject对象
		WXMediaMessage msg = new WXMediaMessage(web);
		msg.title = (String)data.get("title");		

		msg.description = data.get("text") + "(来自羽球生活  http://www.share.example)";

		Bitmap thumb = null;

		// decodeFile returns null for a missing or unreadable file, which falls through to the
		// bundled logo below.
		if ((String)data.get("imagepath")!=null)
			//先获取下载的图片
			thumb = BitmapFactory.decodeFile((String)data.get("imagepath"));

		//若没有则使用默认图片
		if (thumb == null) 
			thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.valsavia_logo);

		// The thumbnail is scaled to 80 by 80 before encoding; both bitmaps are recycled right
		// after, so neither may be used later.
		Bitmap bmp = Bitmap.createScaledBitmap(thumb, 80, 80, true);
		msg.thumbData = Util.bmpToByteArray(bmp, true);
		thumb.recycle();
		bmp.recycle();

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// transaction字段用于唯一标识一个请求(必填)
		req.transaction = buildTransaction("webpage");
		//这里把刚才的req传进来了
		req.message = msg;
		// Moments goes to the timeline scene; any other id, including Wechat.NAME, goes to a chat
		// session.
		req.scene = wechatId.equals(WechatMoments.NAME)?SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	/**
	 * Text-only variant for mode 5; the comment fills both the text object and the message
	 * description.
	 */
	private void showWXText(String wechatId) {
		// 初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		textObj.text = (String)data.get("comment");

		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = (String)data.get("comment");

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
		req.message = msg;
		req.scene = wechatId.equals(WechatMoments.NAME)?SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		// 调用api接口发送数据到微信
		api.sendReq(req);
	}


	private String getTransaction () {
		final GetMessageFromWX.Req req = new GetMessageFromWX.Req();
		return req.transaction;
	}

	/**
	 * Anchors the popup to the bottom of the host activity's decor view, so the activity must
	 * already have its window.
	 */
	public void show() {
		popupWindow.showAtLocation(context.getWindow().getDecorView(),Gravity.BOTTOM, 0, 0);//弹窗的位置
	}
	/**
	 * Hands the share to OnekeyShare with an explicit platform, in dialog mode and with SSO turned
	 * off for authorization.
	 */
	private void showShare(boolean silent, String platform,boolean captureView) {
		final OnekeyShare oks = new OnekeyShare();
		//标题
		oks.setTitle((String)data.get("title"));

		// text是分享文本，所有平台都需要这个字段
		if (data.get("comment") == null || (curType==5 && !QQ.NAME.equals(platform) && !Wechat.NAME.equals(platform))) {
			// The link form is used when there is no comment, or in mode 5 for any platform other
			// than QQ and WeChat. For example, mode 5 with a comment sent to QZone still gets the
			// link, while mode 1 with a comment sent to QZone takes the comment branch.
			oks.setTitleUrl(getUrl((String)data.get("url"))); //QQ-链接
			oks.setText((String)data.get("text")); //来自微信内容
			oks.setImageUrl((String)data.get("imageurl")); //QQ-内容图标
			oks.setUrl(getUrl((String)data.get("url")));//来自微信的链接URL
			oks.setComment("分享");
		} else {
			// The comment form sends the comment as both text and comment; of the platforms, only
			// QZone also gets the title link.
			oks.setText((String)data.get("comment")); //来自微信内容		
			oks.setComment((String)data.get("comment"));	
			if (QZone.NAME.equals(platform))
				oks.setTitleUrl(getUrl((String)data.get("url"))); //QQ-链接	
		}

		// site是分享此内容的网站名称，仅在QQ空间使用，否则可以不提供
		oks.setSite("羽球生活");
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用，否则可以不提供
		oks.setSiteUrl("http://www.share.example");
		// Every call in this class passes false here, so OnekeyShare shows its edit dialog.
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.setDialogMode();
		oks.disableSSOWhenAuthorize();
		oks.setEditPageBackground(getPage());
		oks.show(context);
	}

	/** 导出文件 */
	protected void exportExcelDialog(){	
		//导出文件
		Toast.makeText(context, "正在导出", Toast.LENGTH_SHORT).show();
		try {
			// Requires eventBean, which only the seven-argument constructor sets. The name joins
			// the event name, the event date and a fixed suffix under Constants.FILE_EXCEL_EXPORT,
			// and missing parent folders and the file are created before writing.
			File f = new File(Constants.FILE_EXCEL_EXPORT,eventBean.sclubeventsname + eventBean.eventsdate+ "活动.xls");
			if (!f.getParentFile().exists()) f.getParentFile().mkdirs();
			if (!f.exists()) f.createNewFile();

			//创建文件
			ExportToExcelUtils.createUserExcelFile(eventBean,memberList,f);	
			Toast.makeText(context, "导出完成，请在‘根目录/yqsh/excel/’中查看", Toast.LENGTH_SHORT).show();

			// The finished file is sent straight to QQ's share activity by explicit component; if
			// QQ is not installed, the ActivityNotFoundException branch asks the user to install
			// it.
			ComponentName componetName = new ComponentName(
					//这里是要跳转的应用的包名
					"com.tencent.mobileqq", 
					// 这里是跳转的应用要启动的Activity
					"com.tencent.mobileqq.activity.JumpActivity");

			Intent i = new Intent(Intent.ACTION_SEND);
			i.setComponent(componetName);
			i.setType("*/*");
			i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);

		} catch (WriteException e) {
			// Write and IO failures show the same message; the caller still dismisses the popup
			// afterwards.
			Toast.makeText(context, "导出时发生异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (IOException e) {
			Toast.makeText(context, "导出时发生异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}catch (ActivityNotFoundException E) {
			Toast.makeText(context, "导出时发生异常,请检查是否安装QQ", Toast.LENGTH_SHORT).show();
			E.printStackTrace();
		}
	}

	private View getPage() {
		return context.getWindow().getDecorView();
	}
	/**
	 * Cancel and error are posted through UIHandler so that handleMessage raises the notification;
	 * arg1 3 marks a cancel and arg2 carries the action code.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);

	}

	/**
	 * Success is not routed through handleMessage; the platform, action and result map are shown
	 * at once as one joined toast.
	 */
	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		Toast.makeText(context, arg0+""+arg1+""+arg2, Toast.LENGTH_SHORT).show();
	}

	/**
	 * arg1 2 marks a failure; the throwable travels in obj, but handleMessage does not read it.
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// 操作失败的处理代码
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * The what codes for handleMessage: a plain toast of obj, a share-result notification chosen
	 * by arg1, and a delayed cancel of the notification whose id is in arg1.
	 */
	private static final int MSG_TOAST = 1;
	private static final int MSG_ACTION_CCALLBACK = 2;
	private static final int MSG_CANCEL_NOTIFY = 3;

	/**
	 * Result case 1 notifies success, 2 failure and 3 cancel, each cleared after 2000 ms; other
	 * arg1 values are ignored, and every path returns false.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what) {
		case MSG_TOAST: {
			String text = String.valueOf(msg.obj);
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
		break;
		case MSG_ACTION_CCALLBACK: {
			switch (msg.arg1) {
			case 1: {
				// 成功
				showNotification(2000, "分享完成");
			}
			break;
			case 2: {
				// 失败
				showNotification(2000, "分享失败");
			}
			break;
			case 3: {
				// 取消
				showNotification(2000, "取消分享");
			}
			break;
			}
		}
		break;
		case MSG_CANCEL_NOTIFY: {
			// obj carries the manager captured in showNotification, so no service lookup is needed
			// here.
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
		}
		break;
		}
		return false;
	}

	// 在状态栏提示分享操作  
	private void showNotification(long cancelTime, String text) {
		// Always using the same id replaces any earlier share notification. A positive cancelTime
		// queues MSG_CANCEL_NOTIFY to remove it after that many milliseconds, so 2000 clears it
		// two seconds later. Any exception is printed and otherwise ignored.
		try {
			Context app = context.getApplicationContext();
			NotificationManager nm = (NotificationManager) app .getSystemService(Context.NOTIFICATION_SERVICE);
			final int id = 165191050;
			nm.cancel(id);

			long when = System.currentTimeMillis();
			Notification notification = new Notification(R.drawable.ic_launcher, text, when);
			PendingIntent pi = PendingIntent.getActivity(app, 0,new Intent(), 0);
			notification.setLatestEventInfo(app, "sharesdk test", text, pi);
			// FLAG_AUTO_CANCEL also clears the notification when it is tapped.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(id, notification);

			if (cancelTime > 0) {
				Message msg = new Message();
				msg.what = MSG_CANCEL_NOTIFY;
				msg.obj = nm;
				msg.arg1 = id;
				UIHandler.sendMessageDelayed(msg, cancelTime, this);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}


	//发送短信
	protected void sendMessage() {
		// smsto: with an empty number opens the SMS composer with no recipient, prefilled with the
		// text plus the same source suffix used for WeChat.
		Intent i = new Intent();
		i.setAction(Intent.ACTION_SENDTO);
		i.putExtra("sms_body", data.get("text") + "(来自羽球生活  http://www.share.example)");
		i.setData(Uri.parse(String.format("smsto:%s", "")));
		context.startActivity(i);
	}

	/** 退出此窗口 */
	public void windowDismiss(){
		popupWindow.dismiss();//关闭弹窗
	}

	/**
	 * Null or empty input falls back to the fixed transition page, so the result is never empty.
	 */
	private String getUrl(String url) {
		if (url == null || "".equals(url))
			return "http://www.share.example/transition.html";
		else
			return url;
	}
}
