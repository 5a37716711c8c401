/*
 * Shows the signed-in user's profile page and routes taps on it to other screens. Each onResume
 * refills the fixed grid rows, hides the two manager rows and requests user info with the stored
 * id and token. The async handler parses the reply into the static result, then refreshDataAndView
 * fills the views, shows a manager row by the stored user type and only then attaches the click
 * listeners. Until a load succeeds, the rows and links do nothing when tapped. Pull-down refresh
 * repeats the same request, and onFinish ends the spinner after success or failure.
 */
package com.valsavia.home.fragment;

import java.net.HttpURLConnection;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.home.HomeActivity;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.coach.CoachAdminActivity;
import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.model.setting.SettingMainActivity;
import com.valsavia.model.venue.VenueAdminActivity;
import com.valsavia.user.MyAccountActivity;
import com.valsavia.user.MyCardListActivity;
import com.valsavia.user.MyOrderListActivity;
import com.valsavia.user.result.UserInfoResult;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseFragment;
import com.valsavia.www.server.util.FastDoubleClick;

public class UserCenterFragment extends BaseFragment implements OnClickListener{

	/**
	 * Last parsed user-info response, assigned on every parse before any other check. It is
	 * static, so it outlives this fragment instance; refreshDataAndView and the dynamic-list click
	 * read it.
	 */
	public static UserInfoResult result;
	
	private PullToRefreshScrollView ptrsv;
	private TextView tvSetting, tvName, tvId, tvDescribe;
	private RelativeLayout rlHead;		//头像+昵称区
	private RoundedCornersImage imgHead;
	private ImageView imgSex;			//性别
	private RelativeLayout rlMyCount, rlMyCard, rlMyOrder, rlMyCollect; //我的账户,我的卡券,我的订单，我的收藏
	private RelativeLayout rlInviteFriend, rlCooperation;			//邀请好友，商务合作
	private RelativeLayout rlVenueManager, rlCoachManager;			//订场管理，教练管理
	private TextView tvActive;
	private TextView tvMyBallWill, tvMyEvent, tvMyDynamic;		//我的约球，我的活动，我的动态
	private TextView tvBallAge, tvPrefer, tvPopular;
	
	private TextView tvLeftMoney; //我的账户
	
	private TextView tvEditInfo;
	/**
	 * Holds the popup most recently built by showPop, whose dismiss listeners read this field.
	 */
	private PopupWindow pop;

	/**
	 * Only inflates the layout and caches the views. Row content, data and listeners are set in
	 * onResume and after loading, so a recreated view starts empty and inert.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_usercenter, container, false);
		findViewByIds(view);
		return view;
	}
	
	@Override
	public void onResume() {
		// Clears the shared static needFragment in HomeActivity each time this page resumes.
		HomeActivity.needFragment = "";
		// initUI must run before loadData, because it looks up tvLeftMoney and registers the
		// refresh listener. Without it, refreshDataAndView would write through a null tvLeftMoney.
		initUI();
		loadData();
		super.onResume();
	}
	
	/**
	 * Every id must exist in fragment_home_usercenter, or the later setters fail on a null view.
	 */
	private void findViewByIds(View view) {
		ptrsv = (PullToRefreshScrollView) view.findViewById(R.id.ptrsv_home_usercenter);
		tvSetting = (TextView) view.findViewById(R.id.tv_setting_home_usercenter);
		
		rlHead = (RelativeLayout) view.findViewById(R.id.rl_head_user_center);
		imgHead = (RoundedCornersImage) view.findViewById(R.id.img_head_home_usercenter);
		tvName = (TextView) view.findViewById(R.id.tv_name_home_usercenter);
		imgSex = (ImageView) view.findViewById(R.id.imgv_sex_home_usercenter);
		tvId = (TextView) view.findViewById(R.id.tv_id_home_usercenter);
		tvDescribe = (TextView) view.findViewById(R.id.tv_describe_home_usercenter);
		tvPopular = (TextView) view.findViewById(R.id.tv_popular_home_usercenter);
		
		rlMyCount = (RelativeLayout) view.findViewById(R.id.rl_count_user_center);
		rlMyCard = (RelativeLayout) view.findViewById(R.id.rl_card_user_center);
		rlMyOrder = (RelativeLayout) view.findViewById(R.id.rl_order_user_center);
		rlMyCollect = (RelativeLayout) view.findViewById(R.id.rl_collect_user_center);
		rlInviteFriend = (RelativeLayout) view.findViewById(R.id.rl_invite_friend_user_center);
		rlCooperation = (RelativeLayout) view.findViewById(R.id.rl_cooperation_user_center);
		rlVenueManager = (RelativeLayout) view.findViewById(R.id.rl_venue_mng_user_center);
		rlCoachManager = (RelativeLayout) view.findViewById(R.id.rl_coach_mng_user_center);
		
		tvActive = (TextView) view.findViewById(R.id.tv_active_home_usercenter); 
		tvMyBallWill = (TextView) view.findViewById(R.id.tv_ballwill_user_center); 
		tvMyEvent = (TextView) view.findViewById(R.id.tv_event_user_center); 
		tvMyDynamic = (TextView) view.findViewById(R.id.tv_dynamic_user_center); 
		tvEditInfo = (TextView) view.findViewById(R.id.tv_edit_user_info); 
		tvBallAge = (TextView) view.findViewById(R.id.tv_ballage_home_usercenter);
		tvPrefer = (TextView) view.findViewById(R.id.tv_prefer_home_usercenter);
	}
	
	/**
	 * The grid cells reuse one row layout with the same child ids, so each cell is filled by
	 * searching inside its own container. This runs on every resume, so the manager rows return to
	 * hidden until a successful load shows one.
	 */
	private void initUI() {
		//宫格区
		ptrsv.setMode(Mode.PULL_DOWN_TO_REFRESH);
		ptrsv.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				loadData();
			}
		});
		
		ImageView img;
		TextView tv;
		
		img = (ImageView) rlMyCount.findViewById(R.id.imgv_icon_line);
		img.setImageResource(R.drawable.img_user_account);
		tv = (TextView) rlMyCount.findViewById(R.id.tv_title_line);
		tv.setText("我的账户");
		// Content text of the account cell, later set to the balance.
		tvLeftMoney = (TextView) rlMyCount.findViewById(R.id.tv_content_line);
		
		img = (ImageView) rlMyCard.findViewById(R.id.imgv_icon_line);
		img.setImageResource(R.drawable.img_user_card);
		tv = (TextView) rlMyCard.findViewById(R.id.tv_title_line);
		tv.setText("我的卡券");
		
		img = (ImageView) rlMyOrder.findViewById(R.id.imgv_icon_line);
		img.setImageResource(R.drawable.img_user_order);
		tv = (TextView) rlMyOrder.findViewById(R.id.tv_title_line);
		tv.setText("我的订单");
		
		img = (ImageView) rlMyCollect.findViewById(R.id.imgv_icon_line);
		img.setImageResource(R.drawable.img_user_collect);
		tv = (TextView) rlMyCollect.findViewById(R.id.tv_title_line);
		tv.setText("我的收藏");
		// The divider is hidden on the last cell of each grid row: collect, cooperation and coach.
		rlMyCollect.findViewById(R.id.view_line).setVisibility(View.GONE);
		
		//第三行宫格
		img = (ImageView) rlInviteFriend.findViewById(R.id.imgv_icon_line);
		img.setImageResource(R.drawable.img_user_invite);
		tv = (TextView) rlInviteFriend.findViewById(R.id.tv_title_line);
		tv.setText("邀请好友");
		
		img = (ImageView) rlCooperation.findViewById(R.id.imgv_icon_line);
		img.setImageResource(R.drawable.img_use_cooperation);
		tv = (TextView) rlCooperation.findViewById(R.id.tv_title_line);
		tv.setText("商务合作");
		rlCooperation.findViewById(R.id.view_line).setVisibility(View.GONE);
		
		//第四行宫格
		img = (ImageView) rlVenueManager.findViewById(R.id.imgv_icon_line);
		img.setImageResource(R.drawable.icon_venue_mng_user);
		tv = (TextView) rlVenueManager.findViewById(R.id.tv_title_line);
		tv.setText("订场管理");
		
		img = (ImageView) rlCoachManager.findViewById(R.id.imgv_icon_line);
		img.setImageResource(R.drawable.icon_coach_mng_user);
		tv = (TextView) rlCoachManager.findViewById(R.id.tv_title_line);
		tv.setText("教练管理");
		rlCoachManager.findViewById(R.id.view_line).setVisibility(View.GONE);
		// Both manager rows start hidden; refreshDataAndView reveals at most one, by user type.
		rlVenueManager.setVisibility(View.GONE);
		rlCoachManager.setVisibility(View.GONE);
	}
	
	/**
	 * Called from onResume, from pull-to-refresh and from refreshData. It builds the response
	 * handler, then sends the stored credentials. It calls getActivity() directly, so the fragment
	 * must be attached.
	 */
	public void loadData() {
		AsyncHttpResponseHandler ash = new AsyncHttpResponseHandler() {
			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// A non-200 status, or a body that CommonUtils.getResultVail rejects, is dropped
				// without a message; only onFinish still runs.
				if (statusCode == HttpURLConnection.HTTP_OK && CommonUtils.getResultVail(content)) {
					getDataFormJson(content);
				}
			}

			// 从JSON对象中拿取数据
			private void getDataFormJson(String content) {
				// result is replaced before the attachment check, so even a reply arriving after
				// detach updates the static field.
				result = JSONObject.parseObject(content,
						UserInfoResult.class);
				// Toasts, navigation and view updates all need the activity, so a detached
				// fragment stops here.
				if (getActivity() == null) {
					return;
				}

				// The order of cases matters. A null parse gives a network toast, and a null
				// errinfo means success. An errinfo containing the not-logged-in text sends the
				// user to login, and any other errinfo is shown as a toast.
				if (result == null) {
					Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT)
							.show();
				} else if (result.errinfo == null) {
					refreshDataAndView();
				} else if (result.errinfo.contains("未登录")) {
					((HomeActivity)getActivity()).goBackLogin();
				} else {
					Toast.makeText(getActivity(), result.errinfo,
							Toast.LENGTH_SHORT).show();
				}
			}
			
	        @Override  
	        @Deprecated  
	        public void onFailure(int statusCode, Throwable error,  
	                String content) {  
	            super.onFailure(statusCode, error, content);  
	            // A transport or HTTP failure shows the same generic network message as a null
	            // parse.
	            Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show(); 
	        }  
	
			@Override
			public void onFinish() {  
				super.onFinish();  
				// onFinish follows both success and failure, so the pull spinner always stops.
				ptrsv.onRefreshComplete();
			}
		};
		
		// User id and token come from the LocalUserInfo singleton; both go to
		// HttpClient.getUserInfo unchanged.
		LocalUserInfo localUserInfo=LocalUserInfo.getInstance(getActivity().getApplicationContext());
		String userId = localUserInfo.getUserId();
		String tokenKey = localUserInfo.getTokenKey();
		HttpClient.getUserInfo(ash, userId, tokenKey);
	}
	
	// 更新数据和界面
	protected void refreshDataAndView() {
		// Reads usertype from shared preferences, defaulting to "0". "1" shows the venue row and
		// "2" shows the coach row. Any other value leaves both rows as initUI set them, hidden.
		String usertype = ((HomeActivity)getActivity()).mApplication.getSharePreUtils().getString("usertype", "0");
		if ("1".equals(usertype)) {
			//场馆老板
			rlVenueManager.setVisibility(View.VISIBLE);
			rlCoachManager.setVisibility(View.GONE);
		} else if ("2".equals(usertype)) {
			//教练
			rlVenueManager.setVisibility(View.GONE);
			rlCoachManager.setVisibility(View.VISIBLE);
		}
		
		ImageManager.Load(result.head, imgHead);
		tvName.setText(result.usrname);
		// For example, usrcode "1024" displays as "ID: 1024".
		tvId.setText(String.format("ID: %s", result.usrcode));
		// Only an exact "男" selects the male icon; any other value, null included, shows the
		// female icon.
		if ("男".equals(result.sex)) {
			imgSex.setImageResource(R.drawable.man);
		} else {
			imgSex.setImageResource(R.drawable.woman);
		}
		tvDescribe.setText(getStr(result.sremark, ""));
		// getStr substitutes defaults for missing fields. A null iballage shows "球龄: 0", and an
		// empty slikeof shows "偏好: 无".
		tvBallAge.setText(String.format("球龄: %s", getStr(result.iballage, "0")));
		tvPrefer.setText(String.format("偏好: %s", getStr(result.slikeof, "无")));
		// With ipopularity "12" and an empty point, the line reads "人气  12  |  积分  0".
		tvPopular.setText(String.format("人气  %s  |  积分  %s", getStr(result.ipopularity, "0"), getStr(result.point, "0")));
		tvLeftMoney.setText(String.format("余额: %s", getStr(result.balance, "0")));
		
		checkPhoneActive();
		
		// Listeners are attached only here, after a successful parse. Until then, taps on these
		// views do nothing; later loads simply set them again.
		tvSetting.setOnClickListener(this);
		rlHead.setOnClickListener(this);
		rlMyCount.setOnClickListener(this);
		rlMyCard.setOnClickListener(this);
		rlMyOrder.setOnClickListener(this);
		tvMyEvent.setOnClickListener(this);
		tvMyBallWill.setOnClickListener(this);
		tvMyDynamic.setOnClickListener(this);
		rlMyCollect.setOnClickListener(this);
		rlInviteFriend.setOnClickListener(this);
		rlVenueManager.setOnClickListener(this);
		rlCoachManager.setOnClickListener(this);
		rlCooperation.setOnClickListener(this);
		tvEditInfo.setOnClickListener(this);
	}
	
	/**
	 * An isPhoneActive value of "1" hides the activation prompt. Any other value, including the
	 * "0" default, shows it and makes it clickable.
	 */
	public void checkPhoneActive() {
		String phoneActive = ((HomeActivity)getActivity()).mApplication.getSharePreUtils().getString("isPhoneActive", "0");
		if ("1".equals(phoneActive)) {
			tvActive.setVisibility(View.GONE);
		} else {
			tvActive.setVisibility(View.VISIBLE);
			tvActive.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// FastDoubleClick filters repeated taps, keyed by the tapped view's id, before any
		// navigation.
		if(FastDoubleClick.isFastDClick(v.getId()))return;
		switch (v.getId()) {
			case R.id.tv_setting_home_usercenter:
				startActivity(new Intent(getActivity(), SettingMainActivity.class));
				break;
			case R.id.tv_active_home_usercenter:
				// Opens phone binding for a result with an empty bundle.
				ActivitySwitcher.goBindPhoneActforResult(getActivity(), new Bundle());
				break;
			case R.id.tv_edit_user_info:
				ActivitySwitcher.goUserInfoAct(getActivity());
				break;
			case R.id.tv_event_user_center:
				ActivitySwitcher.goMyEventAct(getActivity());
				break;
			case R.id.tv_ballwill_user_center:
				ActivitySwitcher.goMyBallAct(getActivity());
				break;
			case R.id.tv_dynamic_user_center:
				//我的动态
				Intent intent = new Intent(getActivity(), DynamicPkListActivity.class);
				Bundle mBundle = new Bundle();
				// The dynamic list receives the display name from result and the publisher id from
				// LocalUserInfo, under the keys "userName" and "ipubisherid".
				mBundle.putString("userName", result.usrname);
				mBundle.putString("ipubisherid", LocalUserInfo.getInstance(getActivity().getApplicationContext()).getUserId());
				intent.putExtras(mBundle);
				startActivity(intent);
				break;
			case R.id.rl_count_user_center:
				//我的账户
				getActivity().startActivity(new Intent(getActivity(), MyAccountActivity.class));
				break;
			case R.id.rl_card_user_center:
				getActivity().startActivity(new Intent(getActivity(), MyCardListActivity.class));
				break;
			case R.id.rl_order_user_center:
				getActivity().startActivity(new Intent(getActivity(), MyOrderListActivity.class));
				break;
			case R.id.rl_collect_user_center:
				ActivitySwitcher.goMyCollectAct(getActivity());
				break;
			case R.id.rl_invite_friend_user_center:
				ActivitySwitcher.goInviteFriend(getActivity());
				break;
				
			case R.id.rl_cooperation_user_center:
				ActivitySwitcher.goBussinessCooperationAct(getActivity());
				break;
			//订场管理
			case R.id.rl_venue_mng_user_center:
				getActivity().startActivity(new Intent(getActivity(), VenueAdminActivity.class));
				break;
			//教练管理
			case R.id.rl_coach_mng_user_center:
				getActivity().startActivity(new Intent(getActivity(), CoachAdminActivity.class));
				break;
			default:
				break;
		}
	}
	
	
	/**
	 * 我的账户
	 */
	@SuppressWarnings("deprecation")
	private void showPop(int mcash,int mcard , int mredpocket) {
		
		// Builds a full-screen popup showing cash, card and red-pocket amounts, centred over the
		// activity's decor view. A new PopupWindow is created on every call and stored in pop.
		View mView = null;
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		mView = inflater.inflate(R.layout.layout_pop_money_user , null);
		
		pop = new PopupWindow(mView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, false);
		pop.setOutsideTouchable(true);
		// A background drawable is set together with outside-touchable and focusable, so that
		// touches outside the content and the back key can dismiss the popup.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		
		if(pop.isShowing()){
			pop.dismiss();
		}else{

			pop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
		
		TextView tvCash = (TextView) mView.findViewById(R.id.tv_cash_user_center);
		TextView tvCard = (TextView) mView.findViewById(R.id.tv_cardmoney_user_center);
		TextView tvRedpocket = (TextView) mView.findViewById(R.id.tv_redpocket_user_center);
		TextView tvInsert = (TextView) mView.findViewById(R.id.tv_insert_user_center);
		
		tvCash.setText(String.valueOf(mcash));
		tvCard.setText(String.valueOf(mcard));
		tvRedpocket.setText(String.valueOf(mredpocket));
		
		// Tapping anywhere on the popup's root view closes it.
		mView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		
		tvInsert.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Opens recharge with Action "0" and then closes the popup if it is still showing.
				bundle.putString("Action", "0");
				ActivitySwitcher.gotRechargeAct(getActivity(), bundle);
				if (pop.isShowing()) {
					pop.dismiss();
				}
			}
		});
	}

	/**
	 * JSON中字串有值则返回原值, 无值则返回默认值
	 */
	private String getStr(String str, String ifNull) {
		// Both null and "" count as missing, but whitespace such as " " is returned unchanged.
		if (str == null || "".equals(str)) {
			return ifNull;
		} else {
			return str;
		}
	}
	
	/**
	 * 刷新数据
	 */
	public void refreshData() {
		// Public entry point for reloading that simply repeats loadData, including its attachment
		// requirement.
		loadData();
	}
	
}
