/*
 * Bottom share sheet: a full-screen PopupWindow whose grid lists share targets from
 * AppConfig.getShareItems(0). A tapped item reaches SharePopupItemClickListener, which calls
 * shareToWeChat for WeChat chat or Moments, shareByOneKey for the ShareSDK platforms, or
 * shareBySms. Each share reads its title, text and image from shareData. handleMessage turns
 * handler messages into toasts and status notifications.
 */
package com.valsavia.widget;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valsavia.context.AppConfig;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.wxapi.Util;

import java.util.HashMap;

public class SharePopup implements Handler.Callback, PlatformActionListener {
    private Activity activity;
    private GridView gridView;
    private SimpleAdapter adapter;
    PopupWindow popupWindow;
    private Button cancelButton;
    private final String wxAppId = "YOUR_WECHAT_APP_ID";
    private IWXAPI wxApi;
    private String text = "";
    private String content;
    private HashMap<String, Object> shareData;


    public SharePopup(Activity activity, String content,
                      HashMap<String, Object> shareData) {
        super();
        this.activity = activity;
        initViews();
        // The WeChat API is created and registered with the same app id once per popup; the third
        // argument turns off signature checking.
        wxApi = WXAPIFactory.createWXAPI(this.activity, wxAppId, false);
        wxApi.registerApp(wxAppId);
        // Assigning shareData after initViews works because the share methods read it only when an
        // item is tapped.
        this.content = content;
        this.shareData = shareData;
    }

    private void initViews() {
        View view = LayoutInflater.from(activity).inflate(R.layout.share_layout, null);
        cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        popupWindow = new PopupWindow(view,
                BaseActivity.screenWidth, BaseActivity.screenHeight);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        gridView = (GridView) view.findViewById(R.id.share_gridView);
        // Each item map carries "imageId" and "name"; SharePopupItemClickListener switches on
        // imageId, so it also serves as the target key.
        adapter = new SimpleAdapter(activity,
                AppConfig.getShareItems(0),
                R.layout.text_imageview, new String[]{"imageId", "name"},
                new int[]{R.id.share_image_view, R.id.name_text});
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new SharePopupItemClickListener(this));
        cancelButton.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Prefixes the current time in milliseconds with type: "webpage" at time 12345 gives
     * "webpage12345"; a null type yields the bare number.
     */
    private String buildTransactionId(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    protected void shareToWeChat(String type) {

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://www.share-site.example/transition.html";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = (String) this.shareData.get("title");
        // "text" is joined as an Object, so a missing key shows up as "null" in the description.
        msg.description = this.shareData.get("text") + "(来自羽球生活  http://www.share-site.example)";
        Bitmap img = null;
        // The file at "imagepath" is used when present; decodeFile returns null for a missing or
        // undecodable file, and then the app logo is used.
        if (((String) this.shareData.get("imagepath")) != null) {
            img = BitmapFactory.decodeFile((String) this.shareData.get("imagepath"));
        }
        if (img == null) {
            img = BitmapFactory.decodeResource(this.activity.getResources(),
                    R.drawable.valsavia_logo);
        }
        // WeChat receives an 80x80 thumbnail; both bitmaps are recycled after conversion to bytes,
        // so neither may be used afterwards.
        Bitmap scal = Bitmap.createScaledBitmap(img, 80, 80, true);
        msg.thumbData = Util.bmpToByteArray(scal, true);
        img.recycle();
        scal.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        // type must be non-null: the Moments name posts to the timeline, any other value to a
        // single chat.
        req.scene = type.equals(WechatMoments.NAME) ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }


    public void show4() {
        View rootView = activity.getWindow().getDecorView();
        popupWindow.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
    }

    /**
     * 一键分享
     */
    final void shareByOneKey(boolean silent, String platform,
                             boolean canEditImage) {
        // The image goes by URL from "imageurl", not from the local "imagepath" used for WeChat;
        // title, link and site are fixed values or come from shareData.
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle((String) this.shareData.get("title"));
        oks.setTitleUrl("http://www.share-site.example/transition.html");
        oks.setText(this.shareData.get("text") + "#羽球生活# http://www.share-site.example#APP官方下载# http://www.share-site.example/transition.html");
        String imageurl = (String) this.shareData.get("imageurl");
        oks.setImageUrl(imageurl);
        oks.setUrl("http://www.share-site.example/transition.html");
        oks.setComment("分享");
        oks.setSite("羽球生活");
        oks.setSiteUrl("http://www.share-site.example");
        oks.setSilent(silent);
        // With a null platform, no target platform is set on OnekeyShare.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // Runs in dialog mode, authorises without single sign-on, and uses the activity's decor
        // view as the edit page background.
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        oks.setEditPageBackground(getRootView());
        oks.show(this.activity);
    }

    private View getRootView() {
        return activity.getWindow().getDecorView();
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        // The toast text is platform, action and res joined as strings with no separators.
        String name = "" + platform + action + res;
        Toast.makeText(activity, name, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {

    }

    @Override
    public boolean handleMessage(Message msg) {

        // msg.what selects the job: 1 toasts msg.obj as text; 2 posts a status notification chosen
        // by arg1 (1 complete, 2 failed, 3 cancelled, other values nothing); 3 cancels
        // notification arg1 on the NotificationManager carried in msg.obj.
        switch (msg.what) {
            case 1: {
                //执行弹出Toast的操作
                String text = String.valueOf(msg.obj);
                Toast.makeText(this.activity, text, Toast.LENGTH_SHORT).show();
            }
            break;
            case 2: {
                //提示操作
                switch (msg.arg1) {
                    case 1:
                        showShareNotification(2000, "分享完成");
                        break;
                    case 2:
                        showShareNotification(2000, "分享失败");
                        break;
                    case 3:
                        showShareNotification(2000, "取消分享");
                        break;
                }
            }
            break;
            case 3: {
                // 通知取消
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
            }
            break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    /**
     * 显示分享结果的通知
     *
     * @param text 通知显示的文本内容
     */
    private void showShareNotification(long id, String text) {
        try {
            Context context = this.activity.getApplicationContext();
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // One fixed id is cancelled and then reused, so each new status replaces the previous
            // one instead of stacking.
            int notificationID = 165191050;
            nm.cancel(notificationID);
            long when = System.currentTimeMillis();
            int icon = R.drawable.ic_launcher;
            Notification notification = new Notification(icon, text, when);
            // The PendingIntent wraps an empty Intent, and FLAG_AUTO_CANCEL removes the
            // notification when it is tapped.
            PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(), 0);
            notification.setLatestEventInfo(context, "sharesdk test", text, pi);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            nm.notify(notificationID, notification);

        } catch (Exception e) {
            // A failure here, such as a missing notification service, is printed and ignored.
            e.printStackTrace();
        }
    }

    protected void shareBySms() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SENDTO);
        sendIntent.putExtra("sms_body", this.shareData.get("text") + "(来自羽球生活  http://www.share-site.example)");
        // smsto with an empty recipient opens an SMS composer with the body filled in and leaves
        // the recipient to the user; if no app handles it, startActivity throws
        // ActivityNotFoundException to the caller.
        Uri data = Uri.parse(String.format("smsto:%s", ""));
        sendIntent.setData(data);
        activity.startActivity(sendIntent);
    }
}
