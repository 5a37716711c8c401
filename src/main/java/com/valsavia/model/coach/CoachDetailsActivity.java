/*
 * Shows one coach's profile and the follow, booking and chat actions for that coach. onCreate
 * binds the views, sets up the action bar and posts a "coachdetail" request for the coach id
 * stored under the "CoachId" preference, with CoachDetailResponseHandler given this activity.
 * showCoachDetail renders the coachDetail field, which must be set before it runs, and only then
 * attaches the click listeners. Every request reuses the inherited reqMap and clears it first. The
 * collected flag, set while rendering, decides whether toggleCollect sends a follow or an unfollow
 * request.
 */
package com.valsavia.model.coach;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.BitmapUtils;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.widget.SharePopup2;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.server.object1.ResCoachDetail;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 球教练详情页面
 *
 */
public class CoachDetailsActivity extends BaseActivity implements OnClickListener {

	private CustomActionBar2 actionBar;

	private ImageView headImage;
	private LinearLayout collectLayout;
	TextView collectText;
	private LinearLayout focuseLayout;
	private TextView focusTitle;
	TextView focuseCount;
	private LinearLayout shareLayout;
	private TextView shareTitle;
	private TextView shareCount;
	private LinearLayout coachAgeLayout;
	private TextView coachAgeTitle;
	private TextView coachAgeCount;

	private TextView ageText;
	private ImageView sexImage;
	private ImageView styleImage;
	private TextView locationText;
	private TextView remarkText;

	private LinearLayout infoLayout;
	private LinearLayout chatLayout;
	private LinearLayout reserveLayout;

	private TextView teachPriceText;
	private TextView playerPriceText;
	private TextView venueText;
	private TextView regionalText;
	private TextView honorText;
	private TextView markText;

	private TextView submitText;

	/**
	 * Holds the loaded detail. share returns early while it is null; the click paths read it
	 * directly, which works because their listeners are attached only at the end of
	 * showCoachDetail.
	 */
	ResCoachDetail coachDetail;

	/**
	 * True when the server's iscollect value is anything other than "0"; a null or empty value
	 * counts as "0", so it reads as not followed.
	 */
	boolean collected;
	private String coachId;

	/**
	 * initViews must run before initActionBar because it assigns actionBar; the detail request
	 * comes last, once every view it will fill exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_details);

		initViews();
		initActionBar();
		loadCoachDetail();
	}

	private void initViews() {
		actionBar = (CustomActionBar2) findViewById(R.id.topbar);

		headImage = (ImageView) findViewById(R.id.imgv_head_coach_details);
		collectLayout = (LinearLayout) findViewById(R.id.ll_collect_coach_details);
		collectText = (TextView) findViewById(R.id.tv_collect_coach_details);
		// The three stat items share one item layout, so each title and count is looked up inside
		// its own container with the same ids.
		focuseLayout = (LinearLayout) findViewById(R.id.item_focuse_coach_details);
		focusTitle = (TextView) focuseLayout.findViewById(R.id.tv_title_item_text);
		focuseCount = (TextView) focuseLayout.findViewById(R.id.tv_count_item_text);
		shareLayout = (LinearLayout) findViewById(R.id.item_share_coach_details);
		shareTitle = (TextView) shareLayout.findViewById(R.id.tv_title_item_text);
		shareCount = (TextView) shareLayout.findViewById(R.id.tv_count_item_text);
		coachAgeLayout = (LinearLayout) findViewById(R.id.item_coachage_coach_details);
		coachAgeTitle = (TextView) coachAgeLayout.findViewById(R.id.tv_title_item_text);
		coachAgeCount = (TextView) coachAgeLayout.findViewById(R.id.tv_count_item_text);

		ageText = (TextView) findViewById(R.id.tv_age_coach_details);
		sexImage = (ImageView) findViewById(R.id.imgv_sex_coach_details);
		styleImage = (ImageView) findViewById(R.id.imgv_style_coach_details);
		locationText = (TextView) findViewById(R.id.tv_location_coach_details);
		remarkText = (TextView) findViewById(R.id.tv_remark_coach_details);

		teachPriceText = (TextView) findViewById(R.id.tv_teach_price_coach_details);
		playerPriceText = (TextView) findViewById(R.id.tv_player_price_coach_details);
		venueText = (TextView) findViewById(R.id.tv_venue_coach_details);
		regionalText = (TextView) findViewById(R.id.tv_locaiton_coach_details);
		honorText = (TextView) findViewById(R.id.tv_honor_coach_details);
		markText = (TextView) findViewById(R.id.tv_mark_coach_details);

		submitText = (TextView) findViewById(R.id.tv_submit_coach_details);

		infoLayout = (LinearLayout) findViewById(R.id.ll_info_coach_details);
		chatLayout = (LinearLayout) findViewById(R.id.ll_chat_coach_details);
		reserveLayout = (LinearLayout) findViewById(R.id.ll_reserve_coach_details);
	}

	private void initActionBar() {
		actionBar.setTipCircleVisible(false);
		// The title stays empty until showCoachDetail sets it to the coach's name.
		actionBar.setTitleName("");
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new CoachDetailsFinishListener(this));
		actionBar.setRightButton(1, R.drawable.icon_share_logo, 0, new CoachDetailsActionListener(this));
		actionBar.setRightButton(2, R.drawable.img_top_search2, 8, null);
	}

	/**
	 * Stores the coach id in the coachId field and always sends sporttype "0". The preference
	 * defaults to an empty string, so with no id stored the request carries an empty iid.
	 */
	private void loadCoachDetail() {
		CoachDetailResponseHandler handler = new CoachDetailResponseHandler(this);

		coachId = mApplication.getPrefs().getString("CoachId", "");
		String userId = UserSession.getInstance(getApplicationContext()).getUserId();
		// reqMap is shared with the other requests; clearing it keeps keys such as tokenkey or
		// type from an earlier call out of this one.
		reqMap.clear();
		reqMap.put("sporttype", "0");
		reqMap.put("iid", coachId);
		reqMap.put("iuserid", userId);

		ApiRequests.sendMap(handler, "coachdetail", reqMap);
	}

	/**
	 * Fills every view from coachDetail, with valueOrDefault turning null or empty fields into
	 * fixed fallbacks. For example, age "25" shows "年龄: 25岁", while an age of "0" or a missing age
	 * hides the age text. A sex or coachtype of "0" or missing picks the first icon; any other
	 * value picks the second.
	 */
	protected void showCoachDetail() {

		actionBar.setTitleName(valueOrDefault(coachDetail.getName(), ""));

		// The default picture is set first, so it stays on screen until the URL image loads or if
		// the URL is empty. The load goes through AppContext.currentActivity and not through this
		// activity.
		headImage.setImageResource(R.drawable.iv_default);
		AppContext.currentActivity.loadUrlPic(headImage, valueOrDefault(coachDetail.getSimageurl(), ""));

		if ("0".equals(valueOrDefault(coachDetail.getIscollect(), "0"))) {
			collected = false;
		} else {
			collected = true;
		}

		focusTitle.setText("关注");
		focuseCount.setText(valueOrDefault(coachDetail.getAttention(), "0"));
		shareTitle.setText("分享");
		shareCount.setText(valueOrDefault(coachDetail.getShareqty(), "0"));
		coachAgeTitle.setText("教龄");
		// For example, coarchyears "3" shows "3年", and a missing value shows "0年".
		coachAgeCount.setText(String.format("%s年", valueOrDefault(coachDetail.getCoarchyears(), "0")));

		if ("0".equals(valueOrDefault(coachDetail.getAge(), "0"))) {
			ageText.setVisibility(View.GONE);
		} else {
			ageText.setText(String.format("年龄: %s岁", valueOrDefault(coachDetail.getAge(), "0")));
		}
		if ("0".equals(valueOrDefault(coachDetail.getSex(), "0"))) {
			sexImage.setImageResource(R.drawable.icon_men_coach);
		} else {
			sexImage.setImageResource(R.drawable.icon_women_coach);
		}
		if ("0".equals(valueOrDefault(coachDetail.getCoachtype(), "0"))) {
			styleImage.setImageResource(R.drawable.icon_teach_coach);
		} else {
			styleImage.setImageResource(R.drawable.icon_player_coach);
		}
		// No fallback here: a null venuesname leaves the text empty, while venueText below shows
		// "无" for the same case.
		locationText.setText(coachDetail.getVenuesname());
		remarkText.setText(String.format("标签: %s", valueOrDefault(coachDetail.getTags(), "无")));

		showPrice(coachDetail.getPrice());

		// Chooses the follow button's icon and label from the same iscollect test and sets
		// collected again, so the flag always matches the button.
		if ("0".equals(valueOrDefault(coachDetail.getIscollect(), "0"))) {
			collected = false;
			collectText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collect_02, 0, 0, 0);
			collectText.setText("关注");
		} else {
			collected = true;
			collectText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collected_venue, 0, 0, 0);
			collectText.setText("已关注");
		}

		venueText.setText(valueOrDefault(coachDetail.getVenuesname(), "无"));
		regionalText.setText(valueOrDefault(coachDetail.getRegional(), "暂无资料"));
		honorText.setText(valueOrDefault(coachDetail.getHonours(), "暂无资料"));
		markText.setText(valueOrDefault(coachDetail.getTags(), "暂无资料"));

		// Listeners are attached only after rendering, so taps before the detail arrives do
		// nothing.
		collectLayout.setOnClickListener(this);
		chatLayout.setOnClickListener(this);
		reserveLayout.setOnClickListener(this);
		submitText.setOnClickListener(this);
	}

	/**
	 * Expects a "label&amount|label&amount" string, teaching price first. For example,
	 * "A&100|B&80" gives "A:100元/小时" and "B:80元/小时". A null price, a missing "|" or a missing "&"
	 * throws; the error is caught and a toast is shown. If only the second half lacks "&", the
	 * teaching price is already set when the exception occurs.
	 */
	private void showPrice(String price) {
		try {
			String[] priceStr = price.split("\\|");
			String[] coachPriceStr = priceStr[0].split("&");
			String[] playerPriceStr = priceStr[1].split("&");

			teachPriceText.setText(coachPriceStr[0] + ":" + coachPriceStr[1] + "元/小时");
			playerPriceText.setText(playerPriceStr[0] + ":" + playerPriceStr[1] + "元/小时");
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "价格信息格式异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * Taps are debounced per view id before any action runs.
	 */
	@Override
	public void onClick(View v) {
		
		//屏蔽重复点击
		if (ClickDebouncer.isRepeatClick(v.getId())) {
			return;
		}
		
		switch (v.getId()) {
		// 点击关注
		case R.id.ll_collect_coach_details:
			// 判断是否登录
			if (StringUtils.isNotLoggedIn(mApplication)) {
				// When the user is not logged in, this class is recorded in
				// AppContext.activityClass, the login screen opens and the tap ends; the follow
				// request is not retried here.
				AppContext.activityClass = CoachDetailsActivity.class;
				ActivityLauncher.openLogin((Context) this);
				return;
			}
			toggleCollect();
			break;
		// 点击预约教练
		case R.id.ll_reserve_coach_details:
		// Both the reserve row and the submit text lead to the order screen after the same two
		// checks: logged in, and a bound number that passes isMobileNumber.
		case R.id.tv_submit_coach_details:
			// 判断是否登录
			if (StringUtils.isNotLoggedIn(mApplication)) {
				AppContext.activityClass = CoachDetailsActivity.class;
				ActivityLauncher.openLogin((Context) this);
				return;
			}
			// 判断是否绑定手机
			String phone = UserSession.getInstance(mApplication).getFactMobile();
			if (!StringUtils.isMobileNumber(phone)) {
				showBindPhoneDialog();
				return;
			}
			startActivity(new Intent(this, CoachOrderActivity2.class));
			break;
		// 点击发信息
		case R.id.ll_chat_coach_details:
			// 判断是否登录
			if (StringUtils.isNotLoggedIn(mApplication)) {
				AppContext.activityClass = CoachDetailsActivity.class;
				ActivityLauncher.openLogin((Context) this);
				return;
			}
			// Passes the coach's user id, name and image URL to the chat screen under these keys.
			Bundle bundle = new Bundle();
			bundle.putString("chatUserId", coachDetail.getIcoachuserid());
			bundle.putString("chatUserName", coachDetail.getName());
			bundle.putString("chatImg", coachDetail.getSimageurl());
			ActivityLauncher.openChat((Context) this, bundle);
			break;
		default:
			break;
		}
	}

	/**
	 * 分享
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void share() {
		// Does nothing until the detail has loaded.
		if (coachDetail == null) {
			return;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("title", "羽球生活");
		map.put("text", buildShareText(coachDetail));
		map.put("imageurl", coachDetail.getSimageurl());
		map.put("url", "http://www.share-host.example/share/coach.html?id=" + mApplication.getPrefs().getString("CoachId", ""));
		String imagePath = null;
		try {
			// Saves the currently shown head bitmap to a file for the share popup. If the drawable
			// is not a BitmapDrawable or the save throws, imagepath is stored as null and the
			// popup still opens.
			imagePath = BitmapUtils.saveBitmap("Venue", ((BitmapDrawable) headImage.getDrawable()).getBitmap());
			map.put("imagepath", imagePath);
		} catch (Exception e) {
			map.put("imagepath", imagePath);
		}

		SharePopup2 popup = new SharePopup2(this, coachDetail.getName(), map, 3);
		popup.setExitButton(false, null);
		popup.showPopup();
	}

	/**
	 * 切换关注状态请求控制器
	 */
	private void toggleCollect() {
		// This only sends the request and does not change collected. Unfollowing sends type 1;
		// following sends the same three keys without type.
		if (collected) {// 取消收藏
			String tocken = UserSession.getInstance(getApplicationContext()).getTokenKey();
			String userId = UserSession.getInstance(getApplicationContext()).getUserId();
			reqMap.clear();
			reqMap.put("iid", mApplication.getPrefs().getString("CoachId", ""));
			reqMap.put("iuserid", userId);
			reqMap.put("tokenkey", tocken);
			reqMap.put("type", 1);
			CancelFollowResponseHandler handler = new CancelFollowResponseHandler(this);
			ApiRequests.sendMap(handler, "cancelcollect", reqMap);
		} else {// 收藏
			String tocken = UserSession.getInstance(getApplicationContext()).getTokenKey();
			String userId = UserSession.getInstance(getApplicationContext()).getUserId();
			reqMap.clear();
			reqMap.put("iid", mApplication.getPrefs().getString("CoachId", ""));
			reqMap.put("iuserid", userId);
			reqMap.put("tokenkey", tocken);
			FollowResponseHandler handler = new FollowResponseHandler(this);
			ApiRequests.sendMap(handler, "coachcollect", reqMap);

		}
	}

	/**
	 * Builds the text from coachDetail: the name, then ", label value" for each non-empty field in
	 * a fixed order. For example, a coach with name "Coach A", coarchyears "5" and nothing else
	 * gives "Coach A, 教龄5".
	 */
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
	 * Treats only null and "" as missing; a string of spaces is returned as it is.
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
	 * The dialog cannot be dismissed by back or an outside tap, so the user has to choose either
	 * the bind or the ignore button.
	 */
	private void showBindPhoneDialog() {
		// 显示绑定手机号码对话框
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.init();
		builder.setContentText(getResources().getString(R.string.need_bind_phone));
		builder.setConfirmButton("去绑定", new CoachDetailsLoginDialogListener(this));
		builder.setCancelButton("忽略", new CoachDetailsCancelDialogListener(this));
		builder.setDialogCancelable(false);
		builder.create().show();
	}
}
