/*
 * Shows a coach's profile in a compact layout with call, contact and order actions and a heart
 * icon for following. The header image URL comes from the launching intent's "imgurl" extra, and
 * the profile comes from a "coachdetail" request for the coach id stored in preferences.
 * showCoachDetail renders coachDetail, sets collected, and posts message 1 or 2 to handler, whose
 * handling swaps the heart through showCollectedIcon or showUncollectedIcon. Click listeners are
 * attached only after rendering. Every request reuses the inherited reqMap and clears it first,
 * and toggleCollect uses collected to choose the follow or unfollow endpoint.
 */
package com.valsavia.model.coach;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.BitmapUtils;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.SharePopup2;
import com.valsavia.widget.dialog.CoachContactPopup;
import com.valsavia.widget.dialog.CoachOrderPopup;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.server.object1.ResCoachDetail;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教练详情页面
 * 
 */
public class CoachDetailsNewActivity extends BaseActivity implements
		OnClickListener {

	private CustomActionBar2 actionBar;

	private RoundedCornersImage headImage;
	private TextView nameText;
	private TextView infoText;
	private TextView fromText;
	private TextView describeText;
	private TextView honorText;
	private TextView venueNameText;
	private TextView priceText;
	private TextView remarkText;
	private TextView callText;
	private TextView contactText;
	private TextView payText;

	List<String> messages = new ArrayList<String>();

	ResCoachDetail coachDetail;

	boolean collected;
	private String coachId;

	/**
	 * Receives what 1 when the coach is followed and what 2 when not; both are posted from
	 * showCoachDetail.
	 */
	Handler handler = new CoachDetailsNewHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_detail_new);

		// readIntent has to run before showCoachDetail, because the header image is loaded from
		// imageUrl and not from the detail's simageurl.
		readIntent();
		initViews();
		initActionBar();
		loadCoachDetail();
	}

	private String imageUrl;

	private void readIntent() {
		Intent intent = getIntent();
		// Null when the launching intent has no "imgurl" extra.
		imageUrl = intent.getStringExtra("imgurl");
	}

	private void initViews() {
		actionBar = (CustomActionBar2) findViewById(R.id.topbar);

		headImage = (RoundedCornersImage) findViewById(R.id.img_head_coach);
		nameText = (TextView) findViewById(R.id.tv_name_coach_detail);
		infoText = (TextView) findViewById(R.id.tv_info_coach_detail);
		fromText = (TextView) findViewById(R.id.tv_from_coach_detail);
		describeText = (TextView) findViewById(R.id.tv_describe_coach_detail);
		honorText = (TextView) findViewById(R.id.tv_honor_coach_detail);
		venueNameText = (TextView) findViewById(R.id.tv_name_venue_coach);
		priceText = (TextView) findViewById(R.id.tv_price_coach);
		remarkText = (TextView) findViewById(R.id.tv_remark_coach);

		callText = (TextView) findViewById(R.id.tv_no_match_content);
		contactText = (TextView) findViewById(R.id.tv_contact_coach);
		payText = (TextView) this.findViewById(R.id.tv_pay_coach_order);
	}

	private void initActionBar() {
		actionBar.setTipCircleVisible(false);
		actionBar.setTitleName("教练详情");

		// Slot 2 holds share. Slot 1 starts as an unfilled heart with no listener until
		// showCoachDetail posts the real follow state.
		actionBar.setRightButton(2, R.drawable.icon_share_logo, 0,
				new CoachDetailsNewActionListener(this));
		actionBar.setRightButton(1, R.drawable.img_no_collect_venue, 0, null);

		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
				new CoachDetailsNewFinishListener(this));
	}

	/**
	 * Same request as the older detail screen: sporttype "0", the stored coach id, and the current
	 * user id.
	 */
	private void loadCoachDetail() {
		CoachDetailsResponseHandler handler = new CoachDetailsResponseHandler(
				this);

		coachId = mApplication.getPrefs().getString("CoachId", "");
		String userId = UserSession.getInstance(getApplicationContext())
				.getUserId();
		reqMap.clear();
		reqMap.put("sporttype", "0");
		reqMap.put("iid", coachId);
		reqMap.put("iuserid", userId);

		ApiRequests.sendMap(handler, "coachdetail", reqMap);
	}

	/**
	 * The info line joins sex, age when it is not "0" or missing, and years. For example, sex "0",
	 * age "30" and coarchyears "5" give "男 30 5年教龄"; with age "0" it is "男 5年教龄".
	 */
	protected void showCoachDetail() {
		ImageLoaderHelper.displayImage(imageUrl, headImage);

		if ("0".equals(valueOrDefault(coachDetail.getIscollect(), "0"))) {
			collected = false;
		} else {
			collected = true;
		}

		nameText.setText(coachDetail.getName());
		StringBuffer info = new StringBuffer();
		// 性别
		if ("0".equals(valueOrDefault(coachDetail.getSex(), "0"))) {
			info.append("男");
		} else {
			info.append("女");
		}
		// 年龄
		if (!"0".equals(valueOrDefault(coachDetail.getAge(), "0"))) {
			info.append(" ").append(coachDetail.getAge());
		}
		info.append(" ").append(coachDetail.getCoarchyears()).append("年教龄");

		infoText.setText(info.toString());

		// 教练标签
		fromText.setText(valueOrDefault(coachDetail.getTags(), ""));
		// 详细描述
		describeText.setText(valueOrDefault(coachDetail.getRemark(), "暂无"));
		// 教练荣誉
		honorText.setText(valueOrDefault(coachDetail.getHonours(), "暂无"));
		// 常驻球馆
		venueNameText.setText(coachDetail.getVenuesname());
		// 收费标准
		showPrice(coachDetail.getPrice());
		// 授课时间
		remarkText.setText(valueOrDefault(coachDetail.getTeachtime(), "暂无"));

		// 显示心形图标
		if ("0".equals(valueOrDefault(coachDetail.getIscollect(), "0"))) {
			collected = false;
			handler.sendEmptyMessage(2);
		} else {
			collected = true;
			handler.sendEmptyMessage(1);
		}

		callText.setOnClickListener(this);
		contactText.setOnClickListener(this);
		payText.setOnClickListener(this);
	}

	/**
	 * 显示收费标准
	 * 
	 * @param price
	 */
	private void showPrice(String price) {
		try {
			String[] priceStr = price.split("\\|");
			String[] coachPriceStr = priceStr[0].split("&");
			String[] playerPriceStr = priceStr[1].split("&");

			StringBuffer priceInfo = new StringBuffer();
			priceInfo.append(coachPriceStr[0]).append(" ")
					.append(coachPriceStr[1]).append("元/小时 ")
					.append(playerPriceStr[0]).append(" ")
					.append(playerPriceStr[1]).append("元/小时 ");
			priceText.setText(priceInfo.toString());
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"价格信息格式异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	// 显示关注图标
	final void showCollectedIcon() {
		// 显示亮心
		actionBar.setRightButton(1, R.drawable.img_collect_venue, 0,
				new CoachDetailsVenueClickListener(this));
	}

	// 显示暗心
	final void showUncollectedIcon() {
		// Each heart state installs its own click listener in slot 1 along with its icon.
		actionBar.setRightButton(1, R.drawable.img_no_collect_venue, 0,
				new CoachDetailsVenueClickListener2(this));
	}

	// 【关注】点击关注或取消关注教练
	final void toggleCollect() {
		String tocken = UserSession.getInstance(getApplicationContext())
				.getTokenKey();
		String userId = UserSession.getInstance(getApplicationContext())
				.getUserId();
		reqMap.clear();
		reqMap.put("iid", mApplication.getPrefs().getString("CoachId", ""));
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tocken);
		reqMap.put("type", 1);
		CoachDetailsFollowResponseHandler handler = new CoachDetailsFollowResponseHandler(
				this);
		if (collected) {// 取消收藏
			ApiRequests.sendMap(handler, "cancelcollect", reqMap);
		} else {// 收藏
			ApiRequests.sendMap(handler, "coachcollect", reqMap);
		}
	}

	@Override
	public void onClick(View v) {
		//屏蔽重复点击
		if (ClickDebouncer.isRepeatClick(v.getId())) {
			return;
		}

		switch (v.getId()) {
		// Unlike the other actions this needs no login.
		case R.id.tv_no_match_content:// 致电教练
			// ACTION_DIAL only opens the dialer with the number filled in and places no call, so
			// no call permission is needed.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + coachDetail.getTelephone())));
			break;
		case R.id.tv_contact_coach:// 联系教练
			// 判断是否登录
			if (StringUtils.isNotLoggedIn(mApplication)) {
				AppContext.activityClass = CoachDetailsNewActivity.class;
				ActivityLauncher.openLogin((Context) this);
				return;
			}
			// 判断是否绑定手机
			String phone = UserSession.getInstance(mApplication).getFactMobile();
			if (!StringUtils.isMobileNumber(phone)) {
				showBindPhoneDialog();
				return;
			}
			showContactDialog();
			break;
		case R.id.tv_pay_coach_order:// 约球下单
			// 判断是否登录
			if (StringUtils.isNotLoggedIn(mApplication)) {
				AppContext.activityClass = CoachDetailsNewActivity.class;
				ActivityLauncher.openLogin((Context) this);
				return;
			}
			// 判断是否绑定手机
			phone = UserSession.getInstance(mApplication).getFactMobile();
			if (!StringUtils.isMobileNumber(phone)) {
				showBindPhoneDialog();
				return;
			}
			showPayDialog();
			break;
		}
	}

	CoachContactPopup contactDialog;

	/**
	 * The message entry is hidden when the coach user id is null, empty or "0", because
	 * sendMessage addresses the message to that id.
	 */
	private void showContactDialog() {
		contactDialog = new CoachContactPopup(this, coachDetail.getSimageurl(),
				coachDetail.getName(), coachDetail.getTelephone());
		
		if(coachDetail.getIcoachuserid() == null || "".equals(coachDetail.getIcoachuserid()) || "0".equals(coachDetail.getIcoachuserid())) {
			contactDialog.setMessageVisibility(View.GONE);
		} else {
			contactDialog.setMessageVisibility(View.VISIBLE);
		}
		
		contactDialog.setSubmitListener(new CoachDetailsSendListener(this));
		contactDialog.show();
	}

	/**
	 * Posts content to the "messageto" endpoint, addressed by itocustomerid to the coach's user id
	 * and signed with the current user's id and token.
	 */
	protected void sendMessage(String content) {
		CoachChatResponseHandler handler = new CoachChatResponseHandler(this);

		UserSession session = UserSession.getInstance(getApplicationContext());
		String userId = session.getUserId();
		String tocken = session.getTokenKey();

		reqMap.clear();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tocken);
		reqMap.put("itocustomerid", coachDetail.getIcoachuserid());
		reqMap.put("scontent", content);

		ApiRequests.sendMap(handler, "messageto", reqMap);
	}

	CoachOrderPopup payDialog;

	/**
	 * The popup gets the coach's raw price string, not the formatted text.
	 */
	private void showPayDialog() {
		payDialog = new CoachOrderPopup(this, coachDetail.getName(),
				coachDetail.getPrice());
		payDialog.setSubmitListener(new CoachDetailsNewOrderClickListener(this));
		payDialog.show();
	}

	/**
	 * 分享
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void share() {
		// Same share flow as the older screen; the saved image is the rounded head view's bitmap,
		// and imagepath is null when it cannot be saved.
		if (coachDetail == null) {
			return;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("title", "羽球生活");
		map.put("text", buildShareText(coachDetail));
		map.put("imageurl", coachDetail.getSimageurl());
		map.put("url", "http://www.share-host.example/share/coach.html?id="
				+ mApplication.getPrefs().getString("CoachId", ""));
		String imagePath = null;
		try {
			imagePath = BitmapUtils.saveBitmap("Venue",
					((BitmapDrawable) headImage.getDrawable()).getBitmap());
			map.put("imagepath", imagePath);
		} catch (Exception e) {
			map.put("imagepath", imagePath);
		}

		SharePopup2 popup = new SharePopup2(this, coachDetail.getName(), map, 3);
		popup.setExitButton(false, null);
		popup.showPopup();
	}

	private String buildShareText(ResCoachDetail detail) {
		StringBuffer buffer = new StringBuffer();

		buffer.append(valueOrDefault(coachDetail.getName(), ""));

		if (!isEmpty(coachDetail.getCoarchyears())) {
			buffer.append(String.format(", 教龄%s", coachDetail.getCoarchyears()));
		}
		if (!isEmpty(coachDetail.getVenuesname())) {
			buffer.append(String.format(", 常驻球馆%s", coachDetail.getVenuesname()));
		}
		if (!isEmpty(coachDetail.getRegional())) {
			buffer.append(String.format(", 地址%s", coachDetail.getRegional(), ""));
		}
		if (!isEmpty(coachDetail.getHonours())) {
			buffer.append(String.format(", 所得荣誉%s", coachDetail.getHonours()));
		}
		if (!isEmpty(coachDetail.getRemark())) {
			buffer.append(String.format(", 简介%s", coachDetail.getRemark()));
		}

		return buffer.toString();
	}

	/**
	 * Only null and "" count as missing.
	 */
	private String valueOrDefault(String content, String defaultStr) {
		if (content == null || "".equals(content)) {
			return defaultStr;
		}

		return content;
	}

	private boolean isEmpty(String content) {
		if (content == null || "".equals(content)) {
			return true;
		}

		return false;
	}

	/**
	 * Not cancelable, so the user has to choose bind or ignore.
	 */
	private void showBindPhoneDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.init();
		builder.setContentText(getResources().getString(R.string.need_bind_phone));
		builder.setConfirmButton("去绑定", new CoachDetailsNewLoginDialogListener(this));
		builder.setCancelButton("忽略", new CoachDetailsNewCancelDialogListener(this));
		builder.setDialogCancelable(false);
		builder.create().show();
	}
}
