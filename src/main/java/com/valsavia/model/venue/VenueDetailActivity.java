/*
 * Shows one venue's detail screen and starts its booking, favorite, share and map actions.
 * onCreate reads the booktype extra, binds views, sets up the action bar and sends a
 * "venuesdetail2_1" request built from the venue id stored in preferences plus the session's user
 * id and token. bindVenueData expects venueDetails to be filled first; it writes the views, builds
 * the service, price and VIP rows, sets collected and bookType, and only then attaches the click
 * listeners. onClick uses that loaded state: the sub-screens are gated on their counts, and
 * booking also requires login, a mobile number and canbook. toggleCollect and loadVenueDetail both
 * clear and reuse the inherited reqMap.
 */
package com.valsavia.model.venue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.model.coach.CoachMainActivity;
import com.valsavia.model.other.VenueLocationActivity;
import com.valsavia.model.venue.result.VenueDetailsBean;
import com.valsavia.model.venue.result.VenuePriceItemBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.BitmapUtils;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.widget.SharePopup2;
import com.valsavia.widget.dialog.ConfirmDialog;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.HashMap;
import java.util.List;

public class VenueDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Holds the dialog last built by showCannotBookDialog; each call replaces it with a new
	 * instance.
	 */
	ConfirmDialog dialog;
	private CustomActionBar2 actionBar;
	private ImageView venueImage;
	private TextView imageCountText;
	private LinearLayout serviceContainer;
	private RelativeLayout locationLayout;
	private TextView locationText;
	private LinearLayout coachLayout;
	private TextView coachCountText;
	private LinearLayout ballwillLayout;
	private TextView ballwillCountText;
	private LinearLayout eventLayout;
	private TextView eventCountText;
	private LinearLayout trainLayout;
	private TextView trainCountText;
	private TextView submitButton;
	private LinearLayout priceContainer;
	private TextView businessInfoText;
	private TextView businessText;
	private TextView materialText;
	private TextView describeText;
	private LinearLayout vipPriceLayout;
	private LinearLayout vipPriceContainer;
	private TextView noticeText;
	/**
	 * Mirrors the server's iscollect flag; toggleCollect reads it to choose between the cancel and
	 * the add request, and does not change it itself.
	 */
	boolean collected;
	VenueDetailsBean venueDetails;
	private String venueId;
	private String venueName;
	/**
	 * Starts as "1", may be replaced by the intent extra and is replaced again by bnewbook in
	 * bindVenueData; on booking, "0" opens VenueOrderActivity2 and any other value opens
	 * VenueOrderFirstActivity.
	 */
	private String bookType = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_detail_new);

		// bindViews must run before setupActionBar because setupActionBar uses the actionBar field
		// that bindViews assigns.
		readIntentExtras();
		bindViews();
		setupActionBar();
		loadVenueDetail();
	}

	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// If the bundle has no booktype key, this stores null, which onClick treats like any
			// value other than "0"; bindVenueData overwrites it once data loads.
			bookType = bundle.getString("booktype");
		}
	}

	private void bindViews() {
		actionBar = (CustomActionBar2) findViewById(R.id.topbar_venue_details);
		venueImage = (ImageView) findViewById(R.id.img_venue_details);
		imageCountText = (TextView) findViewById(R.id.tv_imgcount_venue_details);
		serviceContainer = (LinearLayout) findViewById(R.id.ll_venuedateContent);
		locationLayout = (RelativeLayout) findViewById(R.id.rl_location_venue_details);
		locationText = (TextView) findViewById(R.id.tv_location_venue_details);
		coachLayout = (LinearLayout) findViewById(R.id.ll_coach_venue_details);
		coachCountText = (TextView) findViewById(R.id.tv_count_coach_venue_details);
		ballwillLayout = (LinearLayout) findViewById(R.id.ll_ballwill_venue_details);
		ballwillCountText = (TextView) findViewById(R.id.tv_count_ballwill_venue_details);
		eventLayout = (LinearLayout) findViewById(R.id.ll_event_venue_details);
		eventCountText = (TextView) findViewById(R.id.tv_count_event_venue_details);
		trainLayout = (LinearLayout) findViewById(R.id.ll_train_venue_details);
		trainCountText = (TextView) findViewById(R.id.tv_count_train_venue_details);
		submitButton = (TextView) findViewById(R.id.tv_submit_venue_details);
		priceContainer = (LinearLayout) findViewById(R.id.ll_price_venue);
		vipPriceLayout = (LinearLayout) findViewById(R.id.ll_vip_price_venue_detail);
		vipPriceContainer = (LinearLayout) findViewById(R.id.ll_vip_price_venue);
		businessInfoText = (TextView) findViewById(R.id.tv_businfo_venue_info);
		businessText = (TextView) findViewById(R.id.tv_business_venue_info);
		materialText = (TextView) findViewById(R.id.tv_material_venue_info);
		describeText = (TextView) findViewById(R.id.tv_describe_venue_info);
		noticeText = (TextView) findViewById(R.id.tv_notice_content);
	}

	@SuppressLint("NewApi")
	private void setupActionBar() {
		// Falls back to an empty string when the preference is unset; the same name is reused as
		// the share popup title, the share text prefix and the map screen title.
		venueName = mApplication.getPrefs().getString("VenueName", "");
		actionBar.setTipCircleVisible(false);
		actionBar.setTitleName(venueName);
		// Slot 2 is the share button; slot 1 gets a plain, not-favorited icon with no listener
		// until bindVenueData replaces it with the icon and listener that match the loaded state.
		actionBar.setRightButton(2, R.drawable.icon_share_logo, 0,
				new DetailBookListener(this));
		actionBar.setRightButton(1, R.drawable.img_no_collect_venue, 0, null);
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback,
				new DetailCloseListener(this));
	}

	private void loadVenueDetail() {
		VenueDetailLoadHandler loadHandler = new VenueDetailLoadHandler(this);
		// Kept in a field so the coach branch of onClick can pass it on without reading
		// preferences again.
		venueId = mApplication.getPrefs().getString("VenueId", "");
		String userId = UserSession.getInstance(getApplicationContext())
				.getUserId();
		String tokenKey = UserSession.getInstance(getApplicationContext())
				.getTokenKey();
		// reqMap is shared with toggleCollect, so it is cleared to keep keys from an earlier
		// request, such as type, out of this one.
		reqMap.clear();
		reqMap.put("ivenuesid", venueId);
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokenKey);
		ApiRequests.sendMap(loadHandler, "venuesdetail2_1", reqMap);
	}

	/**
	 * Requires venueDetails to be non-null. Missing counts show as "0", missing text as "暂无". The
	 * three add methods append views without clearing, so each call adds another set of rows.
	 */
	protected void bindVenueData() {
		ImageLoaderHelper.displayImage(venueDetails.simageurl,
				venueImage);
		locationText.setText(venueDetails.address);
		// For example, a null icoachqty shows "( 0 )" and "3" shows "( 3 )".
		coachCountText.setText(String.format("( %s )",
				valueOrDefault(venueDetails.icoachqty, "0")));

		ballwillCountText.setText(String.format("( %s )",
				valueOrDefault(venueDetails.iclubqty, "0")));

		eventCountText.setText(String.format("( %s )",
				valueOrDefault(venueDetails.ieventsqty, "0")));

		trainCountText.setText(String.format("( %s )",
				valueOrDefault(venueDetails.itrainqty, "0")));
		businessInfoText.setText(StringUtils.formatText(valueOrDefault(
				venueDetails.businfo, "暂无")));
		businessText.setText(valueOrDefault(venueDetails.business, "暂无"));
		materialText.setText(valueOrDefault(venueDetails.meta, "暂无"));
		describeText.setText(valueOrDefault(venueDetails.remark, "暂无"));
		// Only "0", null or empty counts as not favorited; any other value, for example "1", marks
		// the venue as favorited and shows the filled icon.
		if ("0".equals(valueOrDefault(venueDetails.iscollect, "0"))) {
			collected = false;
			showUncollectedIcon();
		} else {
			collected = true;
			showCollectedIcon();
		}

		addServiceIcons(venueDetails.character);
		addPriceItems(venueDetails.priceitems);
		addVipPriceItems(venueDetails.vipprices);
		// The notice row is hidden for null or empty content instead of showing a placeholder.
		if (venueDetails.noticecontent == null
				|| "".equals(venueDetails.noticecontent)) {
			noticeText.setVisibility(View.GONE);
		} else {
			noticeText.setVisibility(View.VISIBLE);
			noticeText.setText(venueDetails.noticecontent);
		}
		// Only the exact string "1" keeps the newer booking flow; null, empty or any other value
		// selects "0".
		if ("1".equals(venueDetails.bnewbook)) {
			bookType = "1";
		} else {
			bookType = "0";
		}
		// Listeners are attached only after the data is bound, so these taps, which read
		// venueDetails fields, cannot happen before the load completes.
		venueImage.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		coachLayout.setOnClickListener(this);
		ballwillLayout.setOnClickListener(this);
		eventLayout.setOnClickListener(this);
		trainLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * The codes are "&"-separated integers, each mapped to one icon in the given order; for
	 * example "1&11&3" adds parking, wifi and washing. Numbers outside 1 to 12 are skipped. A
	 * non-numeric code throws NumberFormatException, which is caught and shows a toast, and icons
	 * added before it stay; for example "1&x" leaves the parking icon and then shows the toast.
	 */
	private void addServiceIcons(String serviceCodes) {
		if (serviceCodes != null && !"".equals(serviceCodes)) {
			try {
				String[] codeArray = serviceCodes.split("&");
				for (String code : codeArray) {
					TextView textView = (TextView) View.inflate(this,
							R.layout.item_venue_details_service, null);
					switch (Integer.parseInt(code)) {
					case 1:
						textView.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.icon_service_parking_new, 0, 0);
						textView.setText("停车");
						serviceContainer.addView(textView);
						break;
					case 2:
						textView.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.icon_service_food_new, 0, 0);
						textView.setText("饮品");
						serviceContainer.addView(textView);
						break;
					case 3:
						textView.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.icon_service_wash_new, 0, 0);
						textView.setText("洗浴");
						serviceContainer.addView(textView);
						break;
					case 4:
						textView.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.icon_service_rest_new, 0, 0);
						textView.setText("休息");
						serviceContainer.addView(textView);
						break;
					case 5:
						textView.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.icon_service_smoking_new, 0, 0);
						textView.setText("吸烟区");
						serviceContainer.addView(textView);
						break;
					case 6:
						textView.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.icon_service_locker_new, 0, 0);
						textView.setText("储物柜");
						serviceContainer.addView(textView);
						break;
					case 7:
						textView.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.icon_service_vip_new, 0, 0);
						textView.setText("VIP场地");
						serviceContainer.addView(textView);
						break;
					case 8:
						textView.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.icon_new_venue, 0, 0);
						textView.setText("新场馆");
						serviceContainer.addView(textView);
						break;
					case 9:
						textView.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.icon_service_light_new, 0, 0);
						textView.setText("侧光源");
						serviceContainer.addView(textView);
						break;
					case 10:
						textView.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.icon_dianguangyuan, 0, 0);
						textView.setText("点光源");
						serviceContainer.addView(textView);
						break;
					case 11:
						textView.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.icon_service_wifi_new, 0, 0);
						textView.setText("wifi");
						serviceContainer.addView(textView);
						break;
					case 12:
						textView.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.icon_service_dress_new, 0, 0);
						textView.setText("更衣室");
						serviceContainer.addView(textView);
						break;
					default:
						break;
					}
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "场馆特色信息格式异常",
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		} else {
			// With no codes, the whole horizontal service scroller is hidden rather than left
			// empty.
			findViewById(R.id.hsv_service_venue_detail).setVisibility(
					View.GONE);
		}
	}

	/**
	 * Adds one row per item. Each price shows as "N 元/小时", or as "-" when it is null, empty or
	 * "999"; for example price1 "80" and price2 "999" give "80 元/小时" and "-". Any exception, such
	 * as a null item, shows a toast, and rows added before it remain.
	 */
	private void addPriceItems(List<VenuePriceItemBean> priceItems) {
		try {
			if (priceItems != null && !priceItems.isEmpty()) {
				for (VenuePriceItemBean item : priceItems) {
					View itemView = LayoutInflater.from(this).inflate(
							R.layout.item_venue_details_price_new, null);
					TextView timeText = (TextView) itemView
							.findViewById(R.id.tv_time_price_venue_details);
					TextView priceFixedText = (TextView) itemView
							.findViewById(R.id.tv_price1_venue_details);
					TextView priceScoreText = (TextView) itemView
							.findViewById(R.id.tv_price2_venue_details);

					timeText.setText(item.timeperiod);
					if (item.price1 == null || "".equals(item.price1)
							|| "999".equals(item.price1)) {
						priceFixedText.setText("-");
					} else {
						priceFixedText
								.setText(String.format("%s 元/小时", item.price1));
					}
					if (item.price2 == null || "".equals(item.price2)
							|| "999".equals(item.price2)) {
						priceScoreText.setText("-");
					} else {
						priceScoreText
								.setText(String.format("%s 元/小时", item.price2));
					}
					priceContainer.addView(itemView);
				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "场地价格格式化异常",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same row layout and price rules as addPriceItems, but fills the VIP container and
	 * makes its section visible only when the list is non-empty; otherwise the section keeps its
	 * layout default.
	 */
	private void addVipPriceItems(List<VenuePriceItemBean> priceItems) {
		try {
			if (priceItems != null && !priceItems.isEmpty()) {
				vipPriceLayout.setVisibility(View.VISIBLE);
				for (VenuePriceItemBean item : priceItems) {
					View itemView = LayoutInflater.from(this).inflate(
							R.layout.item_venue_details_price_new, null);
					TextView timeText = (TextView) itemView
							.findViewById(R.id.tv_time_price_venue_details);
					TextView priceFixedText = (TextView) itemView
							.findViewById(R.id.tv_price1_venue_details);
					TextView priceScoreText = (TextView) itemView
							.findViewById(R.id.tv_price2_venue_details);

					timeText.setText(item.timeperiod);
					if (item.price1 == null || "".equals(item.price1)
							|| "999".equals(item.price1)) {
						priceFixedText.setText("-");
					} else {
						priceFixedText
								.setText(String.format("%s 元/小时", item.price1));
					}
					if (item.price2 == null || "".equals(item.price2)
							|| "999".equals(item.price2)) {
						priceScoreText.setText("-");
					} else {
						priceScoreText
								.setText(String.format("%s 元/小时", item.price2));
					}
					vipPriceContainer.addView(itemView);
				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "场地价格格式化异常",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		// Debounced per view id, so a quick second tap on the same view is dropped before any
		// navigation.
		if (ClickDebouncer.isRepeatClick(view.getId())) {
			return;
		}

		switch (view.getId()) {
		// 查看场馆大图
		case R.id.img_venue_details:
			// A null or empty ipictureqty counts as "0", so the image viewer opens only when the
			// server reports a non-"0" count.
			if ("0".equals(valueOrDefault(venueDetails.ipictureqty,
					"0"))) {
				showToast("暂无大图", Toast.LENGTH_SHORT);
				return;
			} else {
				startActivity(new Intent(this, VenueImageShowActivity.class));
			}
			break;

		// 查看驻场教练
		case R.id.ll_coach_venue_details:
			if ("0".equals(valueOrDefault(venueDetails.icoachqty, "0"))) {
				showToast("暂无驻场教练", Toast.LENGTH_SHORT);
				return;
			} else {
				Intent coachIntent = new Intent(this, CoachMainActivity.class);
				coachIntent.putExtra("venuesid", venueId);
				startActivity(coachIntent);
			}
			break;

		// 查看常驻球会
		case R.id.ll_ballwill_venue_details:
			if ("0".equals(valueOrDefault(venueDetails.iclubqty, "0"))) {
				showToast("暂无常驻球会", Toast.LENGTH_SHORT);
				return;
			} else {
				Bundle ballwillBundle = new Bundle();
				// Reads the same "VenueId" preference that loadVenueDetail stored in venueId; it
				// is read again here instead of using the field.
				ballwillBundle.putString("ivenuesid", mApplication.getPrefs()
						.getString("VenueId", ""));
				ActivityLauncher.openBallWillMain(this, ballwillBundle);
			}
			break;

		// 查看活动
		case R.id.ll_event_venue_details:
			if ("0".equals(valueOrDefault(venueDetails.ieventsqty, "0"))) {
				showToast("暂无活动", Toast.LENGTH_SHORT);
				return;
			} else {
				Bundle eventBundle = new Bundle();
				eventBundle.putString("ivenuesid", mApplication.getPrefs()
						.getString("VenueId", ""));
				eventBundle.putString("isFinish", "1");
				ActivityLauncher.openEventBallWillList(this, eventBundle);
			}
			break;

		// 查看培训
		case R.id.ll_train_venue_details:
			if ("0".equals(valueOrDefault(venueDetails.itrainqty, "0"))) {
				showToast("暂无培训", Toast.LENGTH_SHORT);
				return;
			} else {
				Bundle b = new Bundle();
				// The whole bean is passed in serialized form under "VenueInfo";
				// VenueDetailsTrainActivity reads trainitems from it and closes itself if that
				// list is missing or empty.
				b.putSerializable("VenueInfo", venueDetails);
				ActivityLauncher.openVenueDetailsTrain((Context) this, b);
			}
			break;

		// 打开场馆地址
		case R.id.rl_location_venue_details:
			openLocation();
			break;

		// 立即预订
		case R.id.tv_submit_venue_details:

			// 没有登录先登录
			if (StringUtils.needLogin(mApplication) == true) {
				AppContext.activityClass = VenueDetailActivity.class;
				ActivityLauncher.openLogin((Context) this);
				return;
			}
			if (!StringUtils.isMobileNumber(UserSession.getInstance(mApplication)
					.getFactMobile())) {
				showBindPhoneDialog();
				return;
			}
			// A null or empty canbook counts as "0", so booking goes ahead only when the server
			// sends some other value.
			if (venueDetails != null
					&& "0".equals(valueOrDefault(venueDetails.canbook, "0"))) {
				showCannotBookDialog();
				return;
			}

			// 删除场馆选择的日期
			if ("0".equals(bookType)) {
				mApplication.getPrefs().putString("VenueDate", "");
				startActivity(new Intent(this, VenueOrderActivity2.class));
			} else {
				// Tells VenueOrderFirstActivity that no order of it is submitted yet.
				VenueOrderFirstActivity.orderSubmitted = false;
				mApplication.getPrefs().putString("VenueDate", "");
				startActivity(new Intent(this, VenueOrderFirstActivity.class));
			}

			break;
		}
	}

	/**
	 * Builds the share map with title, text, image URL, page URL and a saved copy of the displayed
	 * image, then opens SharePopup2; if details have not loaded, it only shows a toast.
	 */
	protected void shareVenue() {

		HashMap<String, Object> shareMap = new HashMap<String, Object>();
		shareMap.put("title", "场馆分享");
		if (venueDetails == null) {
			showToast("网络异常", Toast.LENGTH_SHORT);
		} else {
			shareMap.put("text", buildShareText(venueDetails));
			shareMap.put("imageurl", venueDetails.simageurl);
			shareMap.put(
					"url",
					"http://www.share.example/share/venuesdetial.html?id="
							+ mApplication.getPrefs().getString("VenueId", ""));
			String filePath = null;
			// The cast fails, or getDrawable returns null, while the image view holds no
			// BitmapDrawable; the catch then stores imagepath as null, so the popup still opens.
			try {
				filePath = BitmapUtils.saveBitmap("Venue",
						((BitmapDrawable) venueImage.getDrawable()).getBitmap());
				shareMap.put("imagepath", filePath);
			} catch (Exception e) {
				shareMap.put("imagepath", filePath);
			}
			SharePopup2 popup = new SharePopup2(this, venueName, shareMap, 3);
			popup.setExitButton(false, null);
			popup.showPopup();
		}
	}

	/**
	 * igisx is read as latitude and igisy as longitude. A missing or empty one counts as 0, and any
	 * other value must be a numeric string because parseDouble throws otherwise. A zero or
	 * Double.MIN_VALUE in either one means the venue has no location.
	 */
	private void openLocation() {
		double latitude = StringUtils.isNotEmpty(venueDetails.igisx) ? Double.parseDouble(venueDetails.igisx) : 0;
		double longitude = StringUtils.isNotEmpty(venueDetails.igisy) ? Double.parseDouble(venueDetails.igisy) : 0;
		if (latitude == 0 || longitude == 0 || latitude == (Double.MIN_VALUE)
				|| longitude == (Double.MIN_VALUE)) {
			Toast.makeText(getApplicationContext(), "该场馆暂无位置信息",
					Toast.LENGTH_SHORT).show();
		} else {
			// The coordinates are passed as strings, for example 31.2 becomes "31.2" under "lat".
			Intent locationIntent = new Intent(this,
					VenueLocationActivity.class);
			locationIntent.putExtra("title", venueName);
			locationIntent.putExtra("lat", String.valueOf(latitude));
			locationIntent.putExtra("lon", String.valueOf(longitude));
			startActivity(locationIntent);
		}
	}

	/**
	 * Sends "cancelcollect" with iid, iuserid, tokenkey and type 0 when favorited, otherwise
	 * "venuescollect" with the same three keys and no type. The venue id comes from the "VenueId"
	 * preference, not the venueId field.
	 */
	final void toggleCollect() {
		if (collected) {
			reqMap.clear();
			reqMap.put("iid",
					mApplication.getPrefs().getString("VenueId", ""));
			reqMap.put("iuserid",
					UserSession.getInstance(getApplicationContext())
							.getUserId());
			reqMap.put("tokenkey",
					UserSession.getInstance(getApplicationContext())
							.getTokenKey());
			reqMap.put("type", 0);
			ApiRequests.sendMap(new VenueCancelFavoriteHandler(this),
					"cancelcollect", reqMap);
		} else {
			reqMap.clear();
			reqMap.put("iid",
					mApplication.getPrefs().getString("VenueId", ""));
			String tokenKey = UserSession.getInstance(getApplicationContext())
					.getTokenKey();
			String userId = UserSession.getInstance(getApplicationContext())
					.getUserId();

			reqMap.put("iuserid", userId);
			reqMap.put("tokenkey", tokenKey);
			ApiRequests.sendMap(new VenueFavoriteHandler(this),
					"venuescollect", reqMap);
		}
	}

	/**
	 * A message-only dialog with no header and a single call button whose action belongs to
	 * VenueDialClickListener.
	 */
	private void showCannotBookDialog() {
		dialog = new ConfirmDialog(VenueDetailActivity.this);
		dialog.setHeaderVisibility(View.GONE);
		dialog.setIcon(R.drawable.img_helpless);
		dialog.setMessage(getResources().getString(R.string.can_not_reserve_venue));
		dialog.setButton(R.drawable.icon_call_phone, "打电话");
		dialog.setOnButtonClickListener(new VenueDialClickListener(this));
		dialog.show();
	}

	/**
	 * Reads the venueDetails field and skips blank parts; for example name "A", address "B", no
	 * phone and remark "C" give "A, 地址B, 简介C".
	 */
	private String buildShareText(VenueDetailsBean venueDetailsBean) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(venueName);
		if (!isBlank(venueDetails.address)) {
			stringBuffer.append(String.format(", 地址%s", venueDetails.address));
		}
		if (!isBlank(venueDetails.telephone)) {
			stringBuffer
					.append(String.format(", 电话%s", venueDetails.telephone));
		}
		if (!isBlank(venueDetails.remark)) {
			stringBuffer.append(String.format(", 简介%s",
					valueOrDefault(venueDetails.remark, "")));
		}
		return stringBuffer.toString();
	}

	/**
	 * Swaps slot 1 to the favorited icon with its own listener; showUncollectedIcon does the
	 * reverse, and bindVenueData picks one from iscollect.
	 */
	final void showCollectedIcon() {
		actionBar.setRightButton(1, R.drawable.img_collect_venue, 0,
				new VenueLoginClickListener(this));
	}

	final void showUncollectedIcon() {
		actionBar.setRightButton(1, R.drawable.img_no_collect_venue, 0,
				new VenueDetailLoginClickListener(this));
	}

	/**
	 * Only null and "" are replaced; a string of spaces such as " " is returned unchanged.
	 */
	private String valueOrDefault(String value, String defaultValue) {
		return value == null || "".equals(value) ? defaultValue : value;
	}

	/**
	 * Uses the same test as valueOrDefault, so whitespace-only text counts as not blank.
	 */
	private boolean isBlank(String text) {
		return text == null || "".equals(text);
	}

	private void showBindPhoneDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.init();
		builder.setMessageText(getResources().getString(R.string.need_bind_phone));
		builder.setConfirmButton("去绑定",
				new VenueDetailLoginDialogListener(this));
		builder.setCancelButton("忽略", new DetailDialogDismissListener(this));
		// The dialog cannot be cancelled, so the user must pick one of its two buttons.
		builder.setCancelableOption(false);
		builder.create().show();
	}

}
