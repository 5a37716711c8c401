/*
 * Shows one venue's details. The venue id and name are read from shared preferences, and the
 * details are requested from the server with the user's id and token. The JSON reply is parsed
 * into the bean field. When the reply has no error, fillData writes the bean into the views and
 * builds the service tags and price rows. Only then does it attach this activity as the click
 * listener of the tappable sections, so every click path can read the bean. Clicks open pictures,
 * a map, coach, club, event or training lists, or the booking flow once the login, phone-binding
 * and can-book checks pass. The action bar also holds a collect button that toggles through two
 * server calls, and a share button that passes text, a link and a saved copy of the shown image to
 * a share window.
 */
package com.valsavia.model.venue;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.coach.CoachMainActivity;
import com.valsavia.model.other.VenueLocationActivity;
import com.valsavia.model.venue.result.VenueDetailsBean;
import com.valsavia.model.venue.result.VenuePriceItemBean;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.BitmapUtils;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.CustomActionBar2;
import com.valsavia.widget.ShareWindowNew;
import com.valsavia.widget.popview.ShowContentInfoPopView;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.object1.ResBase;
import com.valsavia.www.server.util.FastDoubleClick;
import com.valsavia.www.view.dialog.BaseCustomeDialogBuilder;

import java.util.HashMap;
import java.util.List;

/**
 * Handles clicks for all content sections itself in onClick; the action-bar buttons use their own
 * anonymous listeners instead.
 */
public class VenueDetailNewActivity extends BaseActivity implements OnClickListener{
	public static final String TAG = "VenueDetailNewActivity";

	private ImageView imgVenue;
	private TextView tvImgCount;
	
	// 场馆服务
	private LinearLayout llService;
	
	private RelativeLayout rlLocation;
	private TextView tvLocation;
	
	private LinearLayout llCoachDetails;
	private TextView tvCoachCount;
	
	private LinearLayout llBallwillDetails;
	private TextView tvBallwillDetails;
	
	private LinearLayout llEventDetails;
	private TextView tvEventCount;

	private LinearLayout llTrainDetails;
	private TextView tvTrainDetails;
	
	// 收藏
	private CustomActionBar2 topBar;
	/**
	 * Mirrors the server's collected state. It is set from iscollect in fillData and flipped only
	 * after a collect or cancel request succeeds. initCollect reads it to choose which of the two
	 * requests to send.
	 */
	private boolean isCollect;

	// 提交
	private TextView tvSubmit;
	
	/**
	 * Set in initData from the "VenueId" preference and used only for the coach screen; the other
	 * paths read the preference again.
	 */
	private String iid; //场馆id
	private String venueName; //场馆名称
	
	//标准价格
	private LinearLayout llPrice;
	//VIP价格
	private LinearLayout llVipPriceView;
	private LinearLayout llVipPriceList;
	//场馆信息
	private TextView tvBus,tvBusiness,tvMaterial,tvDescribe;
	
	//预定类型，"0"进入VenueOrderActivity2，其余进入VenueOrderFirstActivity
	private String bookType="1";
	//场馆详情
	private VenueDetailsBean bean;
	
	//对不起  该场馆不可 预定 弹窗
	private ShowContentInfoPopView contentPop;
	
	
	
	
	/**
	 * The order matters: extras first so bookType is known, then views are found before initUI
	 * touches topBar, and the request goes last, with its reply arriving later through the
	 * handler.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_detail_new);
		
		loadBundleData();
		
		findViewByIds();
		
		initUI();
		initData();
	}
	private void loadBundleData(){
		// Without extras bookType keeps "1". If the extras exist but lack "booktype", it becomes
		// null, which onClick routes like any value other than "0".
		Bundle extras = getIntent().getExtras();
		if (extras!=null) {
			bookType = extras.getString("booktype");
		}
	}
	private void findViewByIds() {
		//场馆抬头
		topBar = (CustomActionBar2) findViewById(R.id.topbar_venue_details);
		//场馆图片
		imgVenue = (ImageView) findViewById(R.id.img_venue_details);
		tvImgCount = (TextView) findViewById(R.id.tv_imgcount_venue_details);

		//服务name
		llService = (LinearLayout) findViewById(R.id.ll_venuedateContent);

		//地址
		rlLocation = (RelativeLayout) findViewById(R.id.rl_location_venue_details);
		tvLocation = (TextView) findViewById(R.id.tv_location_venue_details);

		//驻场教练
		llCoachDetails = (LinearLayout) findViewById(R.id.ll_coach_venue_details);
		tvCoachCount = (TextView) findViewById(R.id.tv_count_coach_venue_details);

		//常驻球会
		llBallwillDetails = (LinearLayout) findViewById(R.id.ll_ballwill_venue_details);
		tvBallwillDetails = (TextView) findViewById(R.id.tv_count_ballwill_venue_details);

		//场馆活动
		llEventDetails = (LinearLayout) findViewById(R.id.ll_event_venue_details);
		tvEventCount = (TextView) findViewById(R.id.tv_count_event_venue_details);

		// 场馆培训
		llTrainDetails = (LinearLayout) findViewById(R.id.ll_train_venue_details);
        tvTrainDetails = (TextView) findViewById(R.id.tv_count_train_venue_details);

		//提交
		tvSubmit = (TextView) findViewById(R.id.tv_submit_venue_details);

		//标准价格
		llPrice = (LinearLayout) findViewById(R.id.ll_price_venue);
		//VIP价格
		llVipPriceView = (LinearLayout) findViewById(R.id.ll_vip_price_venue_detail);
		llVipPriceList = (LinearLayout) findViewById(R.id.ll_vip_price_venue);
		// 场馆信息
		tvBus = (TextView) findViewById(R.id.tv_businfo_venue_info);
		tvBusiness = (TextView) findViewById(R.id.tv_business_venue_info);
		tvMaterial = (TextView) findViewById(R.id.tv_material_venue_info);
		tvDescribe = (TextView) findViewById(R.id.tv_describe_venue_info);
	}
	
	@SuppressLint("NewApi")
	private void initUI(){
		// Title text falls back to an empty string when no name is stored; venueName is reused for
		// the share window, the map title and the start of the share text.
		venueName = mApplication.getSharePreUtils().getString(
				"VenueName", "");
		
		topBar.isNew(false);
		topBar.setTitleName(venueName);
		// This button works before the details arrive, so initShare must check bean for null
		// itself.
		topBar.setRightBtnAttribute(2, R.drawable.icon_share_logo, 0, new OnClickListener() {

			@Override
			public void onClick(View v) {

				initShare();
			}
		});
		// Starts with the not-collected icon and a null listener; after the reply, fillData
		// replaces it through setCollected or setNoCollect with a listener that runs the login
		// check and initCollect.
		topBar.setRightBtnAttribute(1, R.drawable.img_no_collect_venue, 0, null);
		topBar.setLeftAttribute(0,R.drawable.bg_status_left_goback, new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	
	private void initData(){
		
		 // Only a 200 reply that passes CommonUtils.getResultVail is parsed. A null bean shows a
		 // network toast. An errinfo is shown as a toast, and if it contains the not-logged-in
		 // phrase, AppContext.toNextAct is set to this class before login opens. Every path except
		 // fillData leaves the sections without click listeners.
		 AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
			 @Override
				@Deprecated
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					if (statusCode == 200) {
					    if (CommonUtils.getResultVail(content)) {
			                bean = JSONObject.parseObject(content,
			                        VenueDetailsBean.class);
			                if (bean == null) {
								showToast("网络异常", Toast.LENGTH_SHORT);
							}else {
								if(bean.errinfo == null){
									fillData();
								}else{
									showToast(bean.errinfo, Toast.LENGTH_SHORT);
									if (bean.errinfo.contains("未登录")) {
										AppContext.toNextAct=VenueDetailNewActivity.class;
										ActivitySwitcher.goLogin(VenueDetailNewActivity.this);
									}
								}
							}
			            }
				    }
				}
		     };
		     
		     // The request sends the venue id, user id and token under the server's field names,
		     // calling the "venuesdetail2_1" action.
		     iid = mApplication.getSharePreUtils().getString(
					"VenueId", "");
		     String iuserid = LocalUserInfo.getInstance(getApplicationContext()).getUserId();
	    	 String tokenkey = LocalUserInfo.getInstance(getApplicationContext()).getTokenKey();
	    	 // reqMap is a field shared by every request on this screen, so it is cleared first
	    	 // and keys from an earlier request are not sent again.
	    	 reqMap.clear();
		     reqMap.put("ivenuesid", iid);
		     reqMap.put("iuserid", iuserid);
		     reqMap.put("tokenkey", tokenkey);
		     HttpClient.reqestServer(mHandler, "venuesdetail2_1", reqMap);
		     
	}
	
	//用数据填充页面
	protected void fillData() {
		
		// Counts fall back to "0" and info texts to the placeholder when the bean field is null or
		// empty, so a missing coach count shows "( 0 )". onClick uses the same "0" fallback to
		// decide between opening a section and showing a toast.
		ImageManager.Load(bean.simageurl,imgVenue);
		tvImgCount.setText(String.format("( %s张 )", getStr(bean.ipictureqty,"0")));
		tvLocation.setText(bean.address);
		tvCoachCount.setText(String.format("( %s )", getStr(bean.icoachqty,"0")));
		tvBallwillDetails.setText(String.format("( %s )", getStr(bean.iclubqty,"0")));
		tvEventCount.setText(String.format("( %s )", getStr(bean.ieventsqty,"0")));
        tvTrainDetails.setText(String.format("( %s )", getStr(bean.itrainqty,"0")));
		tvBus.setText(CommonUtils.stringFilter(getStr(bean.businfo,"暂无")));
		tvBusiness.setText(getStr(bean.business,"暂无"));
		tvMaterial.setText(getStr(bean.meta,"暂无"));
		tvDescribe.setText(getStr(bean.remark,"暂无"));
		// A missing or empty iscollect counts as "0", not collected. Any other value, e.g. "1",
		// counts as collected.
		if("0".equals(getStr(bean.iscollect,"0"))){
			isCollect = false;
			setNoCollect();
		}else{
			isCollect = true;
			setCollected();
		}
		addCharacter(bean.character);
		initPrice1(bean.priceitems);
		initPrice2(bean.vipprices);

		// Listeners are attached only here, after bean is set, which is why the click paths read
		// bean fields without a null check.
		imgVenue.setOnClickListener(this);
		// 获取场馆地址
		rlLocation.setOnClickListener(this);
		// 场馆教练
		llCoachDetails.setOnClickListener(this);
		// 场馆球会
		llBallwillDetails.setOnClickListener(this);
		// 场馆活动
		llEventDetails.setOnClickListener(this);
        // 场馆培训
        llTrainDetails.setOnClickListener(this);
		// 提交场馆
		tvSubmit.setOnClickListener(this);
	}
	private void addCharacter(String character){
		// The character string is an "&"-separated list of integer codes, and each code adds one
		// icon tag to llService in order; e.g. "1&3&11" adds the tags for codes 1, 3 and 11. Null
		// or empty input adds nothing.
		if(character!=null&& !"".equals(character)){	
			try {
				String[] split = character.split("&");
				
				for (String info : split) {
					// The view is inflated before the token is parsed, so a bad token never gets
					// its view added.
					TextView textview = (TextView) View.inflate(this,
							R.layout.item_venue_details_service, null);
					// A non-numeric token throws here. "1&&3" splits into "1", "" and "3": tag 1
					// is added, the empty token throws, and tag 3 is never reached.
					int parseInt = Integer.parseInt(info);
					switch (parseInt) {
					//停车场
					case 1:
						textview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_service_parking_new, 0, 0);
						textview.setText("停车");
						llService.addView(textview);
						break;
					//食品
					case 2:
						textview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_service_food_new, 0, 0);
						textview.setText("饮品");
						llService.addView(textview);
						break;
					//洗浴
					case 3:
						textview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_service_wash_new, 0, 0);
						textview.setText("洗浴");
						llService.addView(textview);
						break;
					//休息区
					case 4:
						textview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_service_rest_new, 0, 0);
						textview.setText("休息");
						llService.addView(textview);
						break;
					//吸烟区
					case 5:
						textview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_service_smoking_new, 0, 0);
						textview.setText("吸烟区");
						llService.addView(textview);
						break;
					//储物柜
					case 6:
						textview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_service_locker_new, 0, 0);
						textview.setText("储物柜");
						llService.addView(textview);
						break;
					//VIP场地
					case 7:
						textview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_service_vip_new, 0, 0);
						textview.setText("VIP场地");
						llService.addView(textview);
						break;
					//新场馆
					case 8:
						textview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_new_venue, 0, 0);
						textview.setText("新场馆");
						llService.addView(textview);
						break;
					//侧光源
					case 9:
						textview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_service_light_new, 0, 0);
						textview.setText("侧光源");
						llService.addView(textview);
						break;
					//点光源
					case 10:
						textview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_dianguangyuan, 0, 0);
						textview.setText("点光源");
						llService.addView(textview);
						break;
					//wifi
					case 11:
						textview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_service_wifi_new, 0, 0);
						textview.setText("wifi");
						llService.addView(textview);
						break;
					//更衣室
					case 12:
						textview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_service_dress_new, 0, 0);
						textview.setText("更衣室");
						llService.addView(textview);
						break;
	
					// Codes outside 1 to 12 are skipped without a tag or a message.
					default:
						break;
					}
				}
			} catch (Exception e) {
				// Tags added before the failing token stay on screen; the toast only reports the
				// bad format.
				Toast.makeText(getApplicationContext(), "场馆特色信息格式异常", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	}
	/**
	 * 填充价格数据
	 * @param priceItem
	 */
	private void initPrice1(List<VenuePriceItemBean> priceItem){
		try {
			// Adds one row per item to llPrice. A null or empty list adds nothing and shows no
			// message.
			if (priceItem!=null && !priceItem.isEmpty()) {
				for (VenuePriceItemBean bean : priceItem) {
					View price = LayoutInflater.from(this).inflate(R.layout.item_venue_details_price_new, null);
					TextView tvTime = (TextView) price.findViewById(R.id.tv_time_price_venue_details);
					TextView tvPrice1 = (TextView) price.findViewById(R.id.tv_price1_venue_details);
					TextView tvPrice2 = (TextView) price.findViewById(R.id.tv_price2_venue_details);
					tvTime.setText(bean.timeperiod);
					// A price that is null, empty or exactly "999" shows "-". Any other value gets
					// the per-hour unit appended, e.g. "50" becomes "50 元/小时". Each of the two
					// price columns is checked on its own.
					if (bean.price1 == null || "".equals(bean.price1) || "999".equals(bean.price1)) {
						tvPrice1.setText("-");
					}else {
						tvPrice1.setText(String.format("%s 元/小时", bean.price1));
					}
					if (bean.price2 == null || "".equals(bean.price2) || "999".equals(bean.price2)) {
						tvPrice2.setText("-");
					}else {
						tvPrice2.setText(String.format("%s 元/小时", bean.price2));
					}
					llPrice.addView(price);
				}
			}
		} catch (Exception e) {
			// Rows added before the exception remain, so the list can end up partly filled.
			Toast.makeText(getApplicationContext(), "场地价格格式化异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	private void initPrice2(List<VenuePriceItemBean> vipprices){
		try {
			if (vipprices!=null && !vipprices.isEmpty()) {
				// The VIP section is made visible only when the list has at least one item;
				// otherwise its visibility stays as the layout sets it. Rows use the same format
				// as initPrice1.
				llVipPriceView.setVisibility(View.VISIBLE);
				for (VenuePriceItemBean bean : vipprices) {
					View price = LayoutInflater.from(this).inflate(R.layout.item_venue_details_price_new, null);
					TextView tvTime = (TextView) price.findViewById(R.id.tv_time_price_venue_details);
					TextView tvPrice1 = (TextView) price.findViewById(R.id.tv_price1_venue_details);
					TextView tvPrice2 = (TextView) price.findViewById(R.id.tv_price2_venue_details);
					tvTime.setText(bean.timeperiod);
					if (bean.price1 == null || "".equals(bean.price1) || "999".equals(bean.price1)) {
						tvPrice1.setText("-");
					}else {
						tvPrice1.setText(String.format("%s 元/小时", bean.price1));
					}
					if (bean.price2 == null || "".equals(bean.price2) || "999".equals(bean.price2)) {
						tvPrice2.setText("-");
					}else {
						tvPrice2.setText(String.format("%s 元/小时", bean.price2));
					}
					llVipPriceList.addView(price);
				}
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "场地价格格式化异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		// A click is dropped when FastDoubleClick.isFastDClick reports this view id as a fast
		// repeat.
		if (!FastDoubleClick.isFastDClick(v.getId())) {
			switch (v.getId()) {
				// 显示大图
				case R.id.img_venue_details:
					// The picture viewer opens only when ipictureqty is not null, empty or "0"; no
					// extras are passed to it here.
					if ("0".equals(getStr(bean.ipictureqty,"0"))) {
						showToast("暂无大图", Toast.LENGTH_SHORT);
					}else {
						Intent intent = new Intent(this,VenueImageShowActivity.class);
						startActivity(intent);
					}
					break;
				// 获取场馆地址
				case R.id.rl_location_venue_details: {
					getVenueAddress();
				}
				break;
				// 场馆教练
				case R.id.ll_coach_venue_details:
					if ("0".equals(getStr(bean.icoachqty,"0"))) {
						showToast("暂无驻场教练", Toast.LENGTH_SHORT);
					}else {
						// The coach screen receives the iid field under "venuesid".
						Intent coachIntent = new Intent(this, CoachMainActivity.class);
						coachIntent.putExtra("venuesid", iid);
						startActivity(coachIntent);
					}
					break;
				// 场馆球会
				case R.id.ll_ballwill_venue_details:
					if ("0".equals(getStr(bean.iclubqty,"0"))) {
						showToast("暂无常驻球会", Toast.LENGTH_SHORT);
					}else {
						// The club and event screens receive the venue id under "ivenuesid", read
						// from the preference rather than from iid.
						Bundle ballBundle = new Bundle();
						ballBundle.putString("ivenuesid", mApplication.getSharePreUtils().getString(
								"VenueId", ""));
						ActivitySwitcher.goBallMainAct(this,ballBundle);
					}
					break;
				// 场馆活动
				case R.id.ll_event_venue_details:
					if ("0".equals(getStr(bean.ieventsqty,"0"))) {
						showToast("暂无活动", Toast.LENGTH_SHORT);
					}else {
						Bundle eventBundle = new Bundle();
						eventBundle.putString("ivenuesid", mApplication.getSharePreUtils().getString(
								"VenueId", ""));
						ActivitySwitcher.goEventListAct(this,eventBundle);
					}
					break;
				// 场馆培训
				case R.id.ll_train_venue_details:
					if ("0".equals(getStr(bean.itrainqty,"0"))) {
						showToast("暂无培训", Toast.LENGTH_SHORT);
					} else {
						Bundle trainBundle = new Bundle();
						// The training screen receives the whole bean as a Serializable under
						// "VenueInfo".
						trainBundle.putSerializable("VenueInfo", bean);
						ActivitySwitcher.goVenueTrainAct(this, trainBundle);
					}
					break;
				case R.id.tv_submit_venue_details:
					// Booking is gated in order: login, then a real bound phone, then canbook.
					// Each failure stops before any order screen opens. A missing canbook counts
					// as "0" and shows the not-bookable dialog.
					if (CommonUtils.checkNeedLogin(mApplication)) {
						AppContext.toNextAct=VenueDetailNewActivity.class;
						ActivitySwitcher.goLogin(VenueDetailNewActivity.this);
					}else {
						if(!CommonUtils.checkIsRealBindPhone(LocalUserInfo.getInstance(mApplication).getUserPhone())){
							showNeedBindPhoneDialog();
							return;
						}
						//对 是否可预定的检查
						if (bean != null) {
							if ("0".equals(getStr(bean.canbook,"0"))) {
								showNoCanbookDialog();
								return;
							}
						}
						// A bookType of "0" opens VenueOrderActivity2. Anything else, including
						// null, opens VenueOrderFirstActivity after resetting its static
						// orderSubmitted flag. Both paths clear the "VenueDate" preference first.
						if ("0".equals(bookType)) {
							mApplication.getSharePreUtils().putString("VenueDate","");
							Intent intent = new Intent(this,VenueOrderActivity2.class);
							startActivity(intent);
						}else {
							VenueOrderFirstActivity.orderSubmitted = false;
							mApplication.getSharePreUtils().putString("VenueDate","");
							Intent intent = new Intent(this,VenueOrderFirstActivity.class);
							startActivity(intent);
						}
					}
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * 分享场馆详情
	 */
	protected void initShare(){
		HashMap<String, Object> shareParams = new HashMap<String, Object>();

		shareParams.put("title","羽球生活");// 分享的标题
		// A null bean means the details have not arrived or could not be parsed, so only a toast
		// is shown and no window opens.
		if (bean == null) {
			showToast("网络异常", Toast.LENGTH_SHORT);
		}else {
			shareParams.put("text", getStringText(bean));// 分享内容
			shareParams.put("imageurl", bean.simageurl);// 网络图片
			shareParams.put("url", "http://www.share.example/share/venuesdetial.html?id=" + mApplication.getSharePreUtils().getString(
				"VenueId", ""));// 网页连接
			
			String filePath = null;
			// The image path comes from saving the bitmap now shown in imgVenue. If the drawable
			// is null or not a BitmapDrawable, or saving throws, "imagepath" still gets put with
			// the filePath held at that moment, which stays null when saveBitmap did not return.
			try {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) imgVenue.getDrawable();
			    Bitmap bitmap = bitmapDrawable.getBitmap();
				
				filePath = BitmapUtils.saveBitmap("Venue", bitmap);
				shareParams.put("imagepath", filePath);
			} catch (Exception e) {
				shareParams.put("imagepath", filePath);
			} 
			

			// Opened only after every share parameter is in place; the window's title is the venue
			// name from the preferences.
			ShareWindowNew sw = new ShareWindowNew(this, venueName,
					shareParams, 3);
			sw.setExitBallWillListener(false, null);
			sw.show();
		}
	}
	/**
	 * 导航到定位地址
	 */
	private void getVenueAddress(){
		// A missing or empty coordinate counts as 0, and any other value must parse as a double.
		// Navigation opens only when neither is 0 nor Double.MIN_VALUE. Otherwise a toast is shown.
		double lat  = isStrNull(bean.igisx) ? 0 : Double.parseDouble(bean.igisx);//gis_x
		double lon = isStrNull(bean.igisy) ? 0 : Double.parseDouble(bean.igisy);//gis_y
		// Double.MIN_VALUE is the smallest positive double, so this check rejects only that value,
		// not negative coordinates.
		if(lat!=0&&lon!=0&&lat!=Double.MIN_VALUE&&lon!=Double.MIN_VALUE){
			Intent intent = new Intent(this,VenueLocationActivity.class);
			intent.putExtra("title", venueName);
			// Coordinates are passed as text of the parsed doubles, so "31" is sent as "31.0" and
			// "31.25" stays "31.25".
			intent.putExtra("lat", String.valueOf(lat));
			intent.putExtra("lon", String.valueOf(lon));
			startActivity(intent);
		}else{
			Toast.makeText(getApplicationContext(), "该场馆暂无位置信息", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 收藏/取消收藏场馆
	 */
	private void initCollect(){
		// Already collected sends "cancelcollect" with "type" 0; otherwise "venuescollect" is
		// sent. Both carry the venue id from the preference plus the user id and token. isCollect
		// and the icon change only after a 200 reply that passes validation, parses, and has no
		// errinfo. Any failure leaves both unchanged, so the next tap retries the same request.
		if(isCollect){
			//取消收藏
			AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler(){
				@Override
				public void onStart() {
					super.onStart();
					// The progress indicator shows in onStart and hides in onFinish, so it also
					// clears when the request fails.
					showPb();
				}

				@Override
				@Deprecated
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					Log.i("请求主页面数据", "结果-------"+content);
					if (statusCode == 200) {
					    if (CommonUtils.getResultVail(content)) {
					    	ResBase resBase = JSONObject.parseObject(content, ResBase.class);
				    		if (resBase==null) {
				    			Toast.makeText(getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
				    		}else {
								String errinfo = resBase.getErrinfo();
								if (errinfo!=null) {
									Toast.makeText(getApplicationContext(),errinfo, Toast.LENGTH_SHORT).show();
								}else {
							    	// The state flips before the icon changes, so the next tap on
							    	// the new listener sends the collect request.
							    	isCollect = false;
							    	Toast.makeText(getApplicationContext(),"取消收藏成功", Toast.LENGTH_SHORT).show();
							    	//未收藏样式
							    	setNoCollect();
								}
				    		}
			            }
				    }
				}

				@Override
				@Deprecated
				public void onFailure(int statusCode, Throwable error, String content) {
					super.onFailure(statusCode, error, content);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					hidePb();
				}
			};
			
			reqMap.clear();
			reqMap.put("iid",  mApplication.getSharePreUtils().getString("VenueId", ""));
			reqMap.put("iuserid", LocalUserInfo.getInstance(getApplicationContext()).getUserId());
			reqMap.put("tokenkey", LocalUserInfo.getInstance(getApplicationContext()).getTokenKey());
			// Only the cancel request carries "type"; the clear before each request keeps it out
			// of later ones.
			reqMap.put("type", 0);
			HttpClient.reqestServer(mHandler, "cancelcollect", reqMap);
		}else{
			//收藏
			
			reqMap.clear();
			reqMap.put("iid",  mApplication.getSharePreUtils().getString("VenueId", ""));
		    String token =LocalUserInfo.getInstance(getApplicationContext()).getTokenKey();
			String iuserid =LocalUserInfo.getInstance(getApplicationContext()).getUserId();
			reqMap.put("iuserid", iuserid);
			reqMap.put("tokenkey" , token);
			
			AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler(){
				@Override
				public void onStart() {
					super.onStart();
					showPb();
				}
				@Override
				@Deprecated
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					Log.i("请求主页面数据", "结果-------"+content);
					if (statusCode == 200) {
					    if (CommonUtils.getResultVail(content)) {
					    	ResBase resBase = JSONObject.parseObject(content, ResBase.class);
				    		if (resBase==null) {
				    			Toast.makeText(getApplicationContext(), "请求数据失败", Toast.LENGTH_SHORT).show();
				    		}else {
								String errinfo = resBase.getErrinfo();
								if (errinfo!=null) {
									Toast.makeText(getApplicationContext(),errinfo, Toast.LENGTH_SHORT).show();
								}else {
							    	isCollect = true;
							    	Toast.makeText(getApplicationContext(),"收藏成功", Toast.LENGTH_SHORT).show();
							    	//收藏样式
							    	setCollected();
								}
				    		}
			            }
				    }
				}
				@Override
				@Deprecated
				public void onFailure(int statusCode, Throwable error, String content) {
					super.onFailure(statusCode, error, content);
				}
				@Override
				public void onFinish() {
					super.onFinish();
					hidePb();
				}
			};
			HttpClient.reqestServer(mHandler, "venuescollect", reqMap);
		}
	}
	
	/**
	 * 对不起，该场馆不可预定弹窗
	 */
	private void showNoCanbookDialog(){
		// A new popup is built on every call, and contentPop keeps only the latest one so the
		// listener can dismiss it.
		contentPop = new ShowContentInfoPopView(this);
		contentPop.setTitleVisible(View.GONE);
		contentPop.setImageTitle(R.drawable.img_helpless);
		contentPop.setContent(getResources().getString(R.string.can_not_reserve_venue));
		contentPop.setSureLeftDrawable(R.drawable.icon_call_phone, "打电话");
		contentPop.setOnSureClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!FastDoubleClick.isFastDClick(v.getId())) {
					// Opens the dialer with the stored number filled in, using ACTION_DIAL, which
					// starts no call itself. A null telephone shows a toast instead. An empty
					// string passes the check and opens the dialer with no number.
					if (bean!=null && bean.telephone!=null) {
		            	Intent callIntent = new Intent();
		                callIntent.setAction(Intent.ACTION_DIAL);
		                callIntent.setData(Uri.parse(String.format("tel:%s", bean.telephone)));
		                startActivity(callIntent);
					}else {
						showToast("对不起，暂时没有该场馆电话", Toast.LENGTH_SHORT);
					}
	                // The popup closes after either outcome, but not when the tap is dropped as a
	                // fast repeat.
	                contentPop.disMiss();
				}
			}
		});
		contentPop.show();
	}
	
	/**
	 * 分享文字描述
	 */
	private String getStringText(VenueDetailsBean venueBean){
		// The text starts with venueName and adds address, telephone and remark, each only when
		// non-empty. A name "A", address "B", no phone and remark "C" give "A, 地址B, 简介C".
		StringBuffer buffer = new StringBuffer();
		buffer.append(venueName);
		if (!isStrNull(bean.address)) {
			buffer.append(String.format(", 地址%s", bean.address));
		}
		if (!isStrNull(bean.telephone)) {
			buffer.append(String.format(", 电话%s", bean.telephone));
		}
		if (!isStrNull(bean.remark)) {
			buffer.append(String.format(", 简介%s",  getStr(bean.remark,"")));
		}
		return buffer.toString();
	}
	/**
	 * 设置为收藏后的样式
	 */
	private void setCollected(){
		// setCollected and setNoCollect differ only in the icon. Both attach the same login check
		// followed by initCollect, so the button keeps working after every toggle.
		topBar.setRightBtnAttribute(1, R.drawable.img_collect_venue, 0,new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtils.checkNeedLogin(mApplication)) {
					AppContext.toNextAct=VenueDetailNewActivity.class;
					ActivitySwitcher.goLogin(VenueDetailNewActivity.this);
				}else {
					initCollect();
				}
			}
		});
		
	}
	/**
	 * 设置为没有收藏的样式
	 */
	private void setNoCollect(){
		topBar.setRightBtnAttribute(1, R.drawable.img_no_collect_venue, 0, new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtils.checkNeedLogin(mApplication)) {
					AppContext.toNextAct=VenueDetailNewActivity.class;
					ActivitySwitcher.goLogin(VenueDetailNewActivity.this);
				}else {
					initCollect();
				}
			}
		});
	} 
	/**
	 * 检查字符串是否有效，无效返回backStr，有效返回原有值
	 * @param str
	 * @param backStr
	 * @return
	 */
	private String getStr(String str,String backStr){
		// Returns backStr only for null or ""; whitespace such as " " counts as a real value. For
		// example, getStr(null, "0") gives "0" and getStr("5", "0") gives "5".
		String strReturn = "";
		if (str==null || "".equals(str)) {
			strReturn = backStr;
		}else {
			strReturn = str;
		}
		return strReturn;
	}
	/**
	 * 判断字符串是否为空
	 * @param str
	 * @return
	 */
	private boolean isStrNull(String str){ 
		// Uses the same emptiness rule as getStr, so the two helpers agree on which values count
		// as missing.
		return str==null || "".equals(str);
	}
	/**
	 * 你需要绑定手机号
	 */
	private void showNeedBindPhoneDialog() {
		// Shown when the stored phone fails CommonUtils.checkIsRealBindPhone; the booking stops,
		// and the user taps submit again after binding.
		BaseCustomeDialogBuilder builder = new BaseCustomeDialogBuilder(this);
		builder.setTitleInvisible();
		builder.setMessage(getResources().getString(R.string.need_bind_phone));
		builder.setPositiveButton("去绑定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The fast-click check here is keyed on the dialog button constants, not
						// on view ids.
						if (!FastDoubleClick
								.isFastDClick(DialogInterface.BUTTON_POSITIVE)) {
							ActivitySwitcher.goBindPhoneActforResult(VenueDetailNewActivity.this,new Bundle());
							dialog.dismiss();
						}
					}
				});
		builder.setNegativeButton("忽略",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (!FastDoubleClick
								.isFastDClick(DialogInterface.BUTTON_NEGATIVE)) {
							dialog.dismiss();
						}
					}
				});
		
		// Not cancelable, so the dialog closes only through the two buttons.
		builder.setCancelable(false);

		builder.create().show();
	}
}
