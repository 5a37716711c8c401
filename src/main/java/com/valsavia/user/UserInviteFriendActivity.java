/*
 * Shows the user's invite QR image and invite code and lets the user share them. loadInviteCode
 * first shows values cached in preferences under keys built from the user id, then fetchInviteInfo
 * always requests fresh ones. showInviteInfo needs inviteBean set; it writes the fresh values to
 * the views and the cache and only then attaches the share listeners. Each share row passes the
 * parameters from buildShareParams to ShareUtils, and the SMS row opens the messaging app.
 */
package com.valsavia.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.valsavia.session.UserSession;
import com.valsavia.user.result.UserInviteFriendBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.ShareUtils;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;

import java.util.HashMap;

public class UserInviteFriendActivity extends BaseActivity implements
		OnClickListener {

	private CustomActionBar actionBar;
	private ImageView qrImage;
	private TextView inviteCodeText;
	private LinearLayout shareCircleLayout;
	private LinearLayout shareQzoneLayout;
	private LinearLayout shareWechatLayout;
	private LinearLayout shareQqLayout;
	private LinearLayout shareWeiboLayout;
	private LinearLayout shareSmsLayout;

	/**
	 * QR image URL, taken first from the cache and then from inviteBean. It is used as the share
	 * image and as the SMS body.
	 */
	private String qrUrl;
	UserInviteFriendBean inviteBean;
	/**
	 * Set in loadInviteCode and used by showInviteInfo to build cache keys. fetchInviteInfo uses
	 * its own local id instead.
	 */
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_invite_friend);

		bindViews();
		setupViews();
	}

	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.bar_usercenter_invite);
		qrImage = (ImageView) findViewById(R.id.imgv_qr_usercenter_invite);
		inviteCodeText = (TextView) findViewById(R.id.tv_invite_code_invite);

		shareCircleLayout = (LinearLayout) findViewById(R.id.ll_share_wechat_circle_usercenter_invite);
		shareQzoneLayout = (LinearLayout) findViewById(R.id.ll_share_qzone_usercenter_invite);
		shareWechatLayout = (LinearLayout) findViewById(R.id.ll_share_weichat_usercenter_invite);
		shareQqLayout = (LinearLayout) findViewById(R.id.ll_share_qq_usercenter_invite);
		shareWeiboLayout = (LinearLayout) findViewById(R.id.ll_share_weibo_usercenter_invite);
		shareSmsLayout = (LinearLayout) findViewById(R.id.ll_share_sms_usercenter_invite);
	}

	private void setupViews() {
		actionBar.setTitleName("邀请好友");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
				new UserInviteFriendBackListener(this));
		// The right button is hidden.
		actionBar.setRightButton("创建球会", View.GONE, null);

		loadInviteCode();
	}

	/**
	 * Without a user id, this class is recorded in AppContext.activityClass and the login screen
	 * opens. Otherwise cached values are read; for id 42 the keys are urlQR42 and inviteCodeQR42.
	 * The fetch at the end runs in both cases.
	 */
	private void loadInviteCode() {
		userId = UserSession.getInstance(getApplicationContext()).getUserId();
		if (userId == null) {
			AppContext.activityClass = getClass();
			ActivityLauncher.openLogin((Context) this);
		} else {
			qrUrl = mApplication.getPreferences().getString(
					String.format("urlQR%s", userId), "");

			String inviteCode = mApplication.getPreferences().getString(
					String.format("inviteCodeQR%s", userId),
					"");

			if (inviteCode != null && !"".equals(inviteCode)) {
				inviteCodeText.setText(String.format("邀请码: %s", inviteCode));
			}
		}

		// In the login case qrUrl is still null, so no image is loaded.
		if (qrUrl != null && !"".equals(qrUrl)) {
			loadUrlPic(qrImage, qrUrl);
		}

		fetchInviteInfo();
	}

	private void fetchInviteInfo() {
		UserInviteFriendLoadHandler handler = new UserInviteFriendLoadHandler(
				this);

		UserSession session = UserSession
				.getInstance(getApplicationContext());
		String userId = "";
		String tokenKey = "";
		if (session != null) {
			userId = session.getUserId();
			tokenKey = session.getTokenKey();
		}
		// Empty id and token are sent when there is no session.
		ApiRequests.customerTdImage(handler, userId, tokenKey);
	}

	/**
	 * The code text changes only when the new code is non-empty. Both cache entries are
	 * overwritten even so, the code entry possibly with an empty value.
	 */
	protected void showInviteInfo() {
		qrUrl = inviteBean.getStdimageurl();
		if (inviteBean.getSinvitecode() != null
				&& !"".equals(inviteBean.getSinvitecode())) {
			inviteCodeText
					.setText(String.format("邀请码: %s", inviteBean.getSinvitecode()));
		}
		loadUrlPic(qrImage, qrUrl);

		mApplication.getPreferences().putString(String.format("urlQR%s", userId),
				qrUrl);
		mApplication.getPreferences().putString(String.format("inviteCodeQR%s", userId),
				inviteBean.getSinvitecode());

		// Share listeners are attached last, after inviteBean has been read above.
		shareCircleLayout.setOnClickListener(this);
		shareQzoneLayout.setOnClickListener(this);
		shareWechatLayout.setOnClickListener(this);
		shareQqLayout.setOnClickListener(this);
		shareWeiboLayout.setOnClickListener(this);
		shareSmsLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The share parameters read inviteBean, so without it a click only shows a toast.
		if (inviteBean == null) {
			showToast("网络状况不佳，请稍后再试", Toast.LENGTH_SHORT);
			return;
		}
		switch (v.getId()) {
		case R.id.ll_share_wechat_circle_usercenter_invite:
			ShareUtils.showWXShare(this, WechatMoments.NAME,
					buildShareParams());
			break;
		case R.id.ll_share_qzone_usercenter_invite:
			ShareUtils.showShare(this, QZone.NAME,
					buildShareParams());
			break;
		case R.id.ll_share_weichat_usercenter_invite:
			ShareUtils.showWXShare(this, Wechat.NAME,
					buildShareParams());
			break;
		case R.id.ll_share_qq_usercenter_invite:
			ShareUtils.showShare(this, QQ.NAME,
					buildShareParams());
			break;
		case R.id.ll_share_weibo_usercenter_invite:
			ShareUtils.showShare(this, SinaWeibo.NAME,
					buildShareParams());
			break;
		case R.id.ll_share_sms_usercenter_invite:
			sendSms();
			break;
		}
	}

	/**
	 * Builds the title, image URL, text and link. With code AB12 the text is the code label with
	 * AB12 followed by the fixed slogan, and the link ends in invid=AB12. With a null code the
	 * text is the slogan alone.
	 */
	private HashMap<String, Object> buildShareParams() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("title", "羽球生活");
		map.put("imageurl", qrUrl);

		String invitePrefix = (inviteBean != null && inviteBean.getSinvitecode() != null) ? String
				.format("邀请码%s", inviteBean.getSinvitecode()) : "";
		String inviteSuffix = "打羽毛球，就上羽球生活！";

		map.put("text", invitePrefix + inviteSuffix);
		map.put("url", "http://www.sportsapp.example/ht/invitationcode.html?invid=" + inviteBean.getSinvitecode());
		return map;
	}

	/**
	 * Opens a SENDTO intent with an empty smsto: recipient, so the user picks one. The body is the
	 * QR URL followed by a fixed source note.
	 */
	protected void sendSms() {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.SENDTO");
		String shareUrlRole = "(来自羽球生活  http://www.sportsapp.example)";
		intent.putExtra("sms_body", qrUrl + shareUrlRole);
		intent.setData(Uri.parse(String.format("smsto:%s", "")));
		startActivity(intent);
	}
}
