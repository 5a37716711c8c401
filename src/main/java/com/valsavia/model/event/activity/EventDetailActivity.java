/*
 * Shows one club event's details, read from a JSON record that an earlier screen left in the local
 * cache, and turns taps on its sections into moves to related screens and dialogs. onCreate must
 * run loadEventDetail, then bindViews, then fillData, because fillData reads both the parsed
 * eventDetail and the bound views. Every later handler reads that same eventDetail field. fillData
 * fills the texts, the fee display, the member count and up to six member avatars, then makes this
 * activity the click listener for seven views. onClick dispatches on the view id, and share
 * gathers text from getShareText, getShareSummary and getMembersText into a map for the share
 * popup.
 */
package com.valsavia.model.event.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.base.CacheStore;
import com.alibaba.fastjson.JSON;
import com.valsavia.model.event.result.EventDetailResult;
import com.valsavia.model.event.result.EventMemBean;
import com.valsavia.model.event.result.VenueLocationBean;
import com.valsavia.model.other.VenueLocationActivity;
import com.valsavia.module.ballwill.BallWillDetailActivity;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.BitmapUtils;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.SharePopup2;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class EventDetailActivity extends BaseActivity implements View.OnClickListener{

	private CustomActionBar actionBar;
	private LinearLayout titleLayout;
	private RelativeLayout venueLayout;
	private RelativeLayout placeLayout;
	private RelativeLayout leaderLayout;
	private TextView eventNameText;
	private TextView clubNameText;
	private TextView timeContentText;
	private TextView venueText;
	private TextView placeText;
	private TextView leaderText;
	private TextView feeText;
	//如果不同类型费用 的其他类型费用
	private TextView feeOtherText;
	private TextView ballText;
	private TextView styleText;
	private TextView endLineText;
	private TextView leaveLineText;
	private TextView memNumText;
	private TextView remarkText;
	private TextView noticeText;
	private TextView createTimeText;
	private Button joinButton;
	private RoundedCornersImage headImage;
	private LinearLayout ballWillMemLayout;
	private LinearLayout memHeadIconsLayout;
	private ImageView addCircleImage;
	private TextView noticeTipText;

	/**
	 * Parsed once in loadEventDetail. Every method after that dereferences it without a null
	 * check, so the cached JSON must hold an event record.
	 */
	EventDetailResult eventDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_details);

		// The order matters: fillData would fail on a null eventDetail or on unbound views if
		// either step ran later.
		loadEventDetail();
		bindViews();
		fillData();
	}
	
	private void loadEventDetail() {
		// This activity reads no intent extras, so a caller must write the "EventDetail" entry of
		// the "valsavia_data" cache before starting it.
		String eventDetailCache = new CacheStore(mApplication, "valsavia_data").getString("EventDetail", "");
		eventDetail = JSON.parseObject(eventDetailCache, EventDetailResult.class);
	}
	
	private void bindViews() {
		actionBar = (CustomActionBar) findViewById(R.id.topBar_event_details);
		titleLayout = (LinearLayout)findViewById(R.id.ll_title_event_details);
		headImage = (RoundedCornersImage)findViewById(R.id.imgv_head_event_details);
		eventNameText = (TextView)findViewById(R.id.tv_eventname_event_details);
		clubNameText = (TextView)findViewById(R.id.tv_clubname_event_details);
		timeContentText = (TextView)findViewById(R.id.tv_time_content_event_details);
		venueLayout = (RelativeLayout)findViewById(R.id.rl_venue_event_details);
		venueText = (TextView)findViewById(R.id.tv_venue_content_event_details);
		placeLayout = (RelativeLayout)findViewById(R.id.rl_place_event_details);
		placeText = (TextView)findViewById(R.id.tv_place_content_event_details);
		leaderLayout = (RelativeLayout)findViewById(R.id.rl_leader_event_details);
		leaderText = (TextView)findViewById(R.id.tv_leader_content_event_details);
		feeText = (TextView)findViewById(R.id.tv_fee_content_event_details);
		feeOtherText = (TextView)findViewById(R.id.tv_fee_content_other_event_details);
		ballText = (TextView)findViewById(R.id.tv_ball_content_event_details);
		styleText = (TextView)findViewById(R.id.tv_style_content_event_details);
		endLineText = (TextView)findViewById(R.id.tv_endline_content_event_details);
		leaveLineText = (TextView)findViewById(R.id.tv_leaveline_content_event_details);
		ballWillMemLayout = (LinearLayout)findViewById(R.id.ballwill_mem_linear);
		memHeadIconsLayout = (LinearLayout)findViewById(R.id.mem_head_icons_linear);
		addCircleImage = (ImageView)findViewById(R.id.add_circle_img);
		memNumText = (TextView)findViewById(R.id.mem_num_textview);
		remarkText = (TextView)findViewById(R.id.tv_remark_content_event_details);
		noticeText = (TextView)findViewById(R.id.tv_notice_content_event_details);
		createTimeText = (TextView)findViewById(R.id.tv_create_time_event_details);
		joinButton = (Button)findViewById(R.id.joinBtn);
		noticeTipText = (TextView)findViewById(R.id.tv_notice_content);
	}
	
	public void fillData() {
		actionBar.setTitleName("");
		// The back and share buttons each get a listener object built around this activity.
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new DetailCloseListener(this));
		actionBar.setRightButton("", View.GONE, null);
		actionBar.setRightImgButton(R.drawable.icon_share_logo, 0, new EventDetailClickListener(this));
		
		ImageLoaderHelper.displayImage(eventDetail.slogofile, headImage);
		eventNameText.setText(eventDetail.sclubeventsname);
		clubNameText.setText(eventDetail.sclubname);
		timeContentText.setText(eventDetail.deventsdate + " "  + eventDetail.stimefrom + "-" + eventDetail.stimeto);
		venueText.setText(eventDetail.svenuesname);
		placeText.setText(eventDetail.ssite);
		//发起人
		leaderText.setText(eventDetail.sorganizer);
		//费用
		if("0".equals(eventDetail.ifeetype)) {
			feeOtherText.setVisibility(View.VISIBLE);
			feeText.setText( ""+eventDetail.mfeeman + "" + eventDetail.mfeewoman);
			feeOtherText.setText("" + eventDetail.mfeemant + "" + eventDetail.mfeewomant);
		} else {
			feeOtherText.setVisibility(View.GONE);
			if("1".equals(eventDetail.ifeetype)) {
				if(eventDetail.mmanagefee == null || !eventDetail.mmanagefee.equals(eventDetail.mmanagefeew)) {
					feeText.setText("" + eventDetail.mmanagefee+ "" + eventDetail.mmanagefeew + "");
				} else {
					feeText.setText("" + eventDetail.mmanagefee + "");
				}
			} else {
				feeText.setText("");
			}
		}
		ballText.setText(eventDetail.suseball);
		styleText.setText(eventDetail.seventstype);
		endLineText.setText(eventDetail.lastjointime);
		leaveLineText.setText(eventDetail.iqjtqhours);
		// A missing joined count shows as "0". The max count is appended only when it is present
		// and not "0".
		String numStr = eventDetail.ijoinpersonqty != null ? eventDetail.ijoinpersonqty : "0";
		if(eventDetail.imaxpersonqty != null && !"0".equals(eventDetail.imaxpersonqty)) {
			numStr += String.format("",eventDetail.imaxpersonqty);
		}
		memNumText.setText(numStr);
		
		// Worked example: with screenWidth 1080 and screenDpi 3, size is 135, leaveWidth = 1080 -
		// 810 - 60 = 210, and iconMargin = 42. The avatars themselves are screenWidth / 10, which
		// is 108 wide.
		int screenWidth = BaseActivity.screenWidth;
		int size = screenWidth / 8  ;
		int leaveWidth = screenWidth - size * 6 - (int) (20 * BaseActivity.screenDpi);
		int iconMargin = leaveWidth / 5;
		
		// iconMargin becomes the right margin after each avatar, not the avatar size.
		addMemberIcons(eventDetail.items, iconMargin);
		remarkText.setText(eventDetail.sremark);
		noticeText.setText(eventDetail.sdisclaimer);
		createTimeText.setText(String.format("",eventDetail.createtime));
		
		// The join button is only ever enabled here, and only when isjoin is present and not "1";
		// otherwise it keeps the state the layout gives it.
		if(eventDetail.isjoin != null && !eventDetail.isjoin.equals("1")) {
			joinButton.setEnabled(true);
		}
		
		if(eventDetail.eventstatus != null) {
			if(eventDetail.eventstatus.equals("")) {
				joinButton.setText("");
			} else if(!eventDetail.eventstatus.equals("")) {
				joinButton.setVisibility(View.GONE);
			}
			if("".equals(eventDetail.eventstatus) || "".equals(eventDetail.eventstatus)
					|| "".equals(eventDetail.eventstatus) || "".equals(eventDetail.eventstatus)) {
				addCircleImage.setVisibility(View.GONE);
			}
		}
		if(eventDetail.from != null && "".equals(eventDetail.from)) {
			joinButton.setVisibility(View.GONE);
		}
		
		// The notice tip is hidden when noticecontent is null or empty, so no blank line is left
		// on screen.
		if(eventDetail.noticecontent == null || "".equals(eventDetail.noticecontent)) {
			noticeTipText.setVisibility(View.GONE);
		} else {
			noticeTipText.setVisibility(View.VISIBLE);
			noticeTipText.setText(eventDetail.noticecontent);
		}
		
		// All seven views share this one listener, and onClick tells them apart by view id.
		titleLayout.setOnClickListener(this);
		venueLayout.setOnClickListener(this);
		leaderLayout.setOnClickListener(this);
		ballWillMemLayout.setOnClickListener(this);
		addCircleImage.setOnClickListener(this);
		joinButton.setOnClickListener(this);
		placeLayout.setOnClickListener(this);
	}
	
	// Adds at most six member avatars, then sizes the "add" icon to match them
	private void addMemberIcons(List<EventMemBean> items, int size) {
		// Returning early on a null or empty list also skips the resizing below, so the add icon
		// keeps its layout size.
		if (items == null || items.isEmpty()) {
			return;
		}
		Iterator<EventMemBean> it = items.iterator();
		int i = 0;
		
		while (it.hasNext()) {
			// The counter stops at six; on the seventh member the loop breaks, so later members
			// get no avatar.
			if (i < 6) {
				LinearLayout.LayoutParams reLayoutParams = new LinearLayout.LayoutParams(BaseActivity.screenWidth / 10,
						BaseActivity.screenWidth / 10);
				reLayoutParams.setMargins(0, 0, size, 0);
				// The view is inflated without a parent, so the LayoutParams passed to addView set
				// its square size and margin.
				View v = LayoutInflater.from(this).inflate(R.layout.layout_roundedcornersimage, null);
				RoundedCornersImage roundedIm = (RoundedCornersImage) v.findViewById(R.id.round_image);
				
				final EventMemBean bean = it.next();
				
				// Each avatar's image load is posted 200 ms later on a new Handler for the current
				// thread. AvatarLoadTask gets both the member and its image view.
				new Handler().postDelayed(new AvatarLoadTask(this, bean, roundedIm), 200);
				
				memHeadIconsLayout.addView(v, reLayoutParams);
				i++;
			} else {
				break;
			}
		}
		// The add icon gets the same screenWidth / 10 square as the avatars, so it lines up with
		// them in the row.
		ViewGroup.LayoutParams params = addCircleImage.getLayoutParams();
		params.width = BaseActivity.screenWidth / 10;
		params.height = BaseActivity.screenWidth / 10;
		addCircleImage.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		// A repeated tap on the same view id is dropped before any branch runs.
		if(ClickDebouncer.isRepeatClick(v.getId())){
			return;
		}
		Bundle bundle;
		switch (v.getId()) {
		case R.id.ll_title_event_details:
			// Club members ("ismyclub" is "1") open club detail for a result with request code 1;
			// others go through ActivityLauncher. Both paths pass the club id under "iclubId".
			if("1".equals(eventDetail.ismyclub)){
				bundle = new Bundle();
				bundle.putString("iclubId", eventDetail.iclubid);
				
				Intent intent = new Intent(EventDetailActivity.this,BallWillDetailActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1);
			}else{
				bundle = new Bundle();
				bundle.putString("iclubId", eventDetail.iclubid);
				ActivityLauncher.openBallWillDetail(EventDetailActivity.this, bundle);
			}
			break;
		case R.id.rl_venue_event_details:
			// The venue id and name are handed over through the application prefs, not through
			// intent extras.
			mApplication.getPrefs().put("VenueId", eventDetail.ivenuesid);
			mApplication.getPrefs().put("VenueName", eventDetail.svenuesname);
			if(eventDetail.bnewbook != null && ("True".equals(eventDetail.bnewbook) || "1".equals(eventDetail.bnewbook))) {
				ActivityLauncher.openVenueDetail(this, "");
			} else {
				ActivityLauncher.openVenueDetail(this, "");
			}
			break;
		case R.id.rl_place_event_details:
			// This only starts an asynchronous venue lookup by id; the map screen is not opened
			// directly here.
			geocodeAddress(eventDetail.ivenuesid);
			break;
		case R.id.rl_leader_event_details:
			// The call dialog appears only when the organizer mobile is non-null and non-empty.
			if(eventDetail.sorgmobile != null && !"".equals(eventDetail.sorgmobile)){
				showCallDialog();
			}
			
			break;
		case R.id.joinBtn:
			// Guests are sent to login with AppContext.activityClass set to this class. Signed-in
			// users without a valid mobile get the bind-phone dialog instead.
			if (StringUtils.isGuest(mApplication)) {
				AppContext.activityClass = EventDetailActivity.class;
				ActivityLauncher.openLogin(this);
				break;
			}
			if (!StringUtils.isMobileValid(UserSession.getInstance(mApplication).getFactMobile())) {
				showBindPhoneDialog();
				break;
			}
			// noAllowJoin is 1 only when allownonmemberjoin is "0", and notClubMember is 1 when
			// ismyclub is "1". With "0" and "1" sign-up opens; with "0" and "0" the member-only
			// dialog and a toast appear; with allownonmemberjoin null, sign-up opens.
			int noAllowJoin = 0;
			int notClubMember = 0;
			if(eventDetail.allownonmemberjoin != null && eventDetail.allownonmemberjoin.equals("0")) {
				noAllowJoin = 1;
			}
			if(eventDetail.ismyclub != null && "1".equals(eventDetail.ismyclub)) {
				notClubMember = 1;
			}
			// 如果一个活动不允许非会员参加, 那么判断此ballwill是我的球会
			if(noAllowJoin == 0 || (noAllowJoin == 1 && notClubMember == 1)) {
				openSignUp();
			} else if(noAllowJoin == 1) {
				showMemberOnlyDialog();
				AppContext.showToast("仅会员可参与活动~~", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.ballwill_mem_linear:
			if (StringUtils.isGuest(mApplication)) {
				AppContext.activityClass = EventDetailActivity.class;
				ActivityLauncher.openLogin(this);
				break;
			}
			bundle = new Bundle();
			bundle.putString("iclubid", eventDetail.iclubid);
			bundle.putString("ieventsid", eventDetail.ieventsid);
			bundle.putString("ifeetype", eventDetail.ifeetype);
			bundle.putString("sclubeventname", eventDetail.sclubeventsname);
			bundle.putString("logo", eventDetail.slogofile);
			// Both share texts are built now, so getShareSummary's date parsing runs on this tap
			// too.
			bundle.putString("share", getShareSummary());
			bundle.putString("sharecontent", getShareText());
			ActivityLauncher.openEventMemberList(EventDetailActivity.this, bundle);
			break;
		case R.id.add_circle_img:
			if (StringUtils.isGuest(mApplication)) {
				AppContext.activityClass = EventDetailActivity.class;
				ActivityLauncher.openLogin(this);
				break;
			}
			
			bundle = new Bundle();
			// The invite screen gets the event id under "sid", with action 1.
			bundle.putString("sid", eventDetail.ieventsid);
			bundle.putInt("action", 1);
			ActivityLauncher.openBallFriendsInvite(EventDetailActivity.this, bundle);
			break;
		default:
			break;
		}
	}
	
	/**
	 * A confirmation that cannot be dismissed by back or outside taps; its positive listener
	 * receives this activity.
	 */
	private void showCallDialog() {
		AlertDialogBuilder dialog = new AlertDialogBuilder(this);
		dialog.setTitle("");
		dialog.setMessage("你要打电话咨询此活动吗？");
		dialog.setPositiveButton("", new CallConfirmListener(this));
		dialog.setNegativeButton("", new EventDetailDismissListener(this));
		dialog.setCancelable(false);
		dialog.create().show();
	}

	protected void share() {
		HashMap<String, Object> shareMap = new HashMap<String, Object>();
		shareMap.put("title", "羽球生活-活动分享");
		shareMap.put("imageurl", eventDetail.slogofile);
		
		String filePath = null;
		try {
			// The cast fails unless the head image holds a BitmapDrawable. On any exception the
			// catch stores filePath as it stands, which is null unless saveBitmap had already
			// returned.
			filePath = BitmapUtils.saveBitmap("ballwill", ((BitmapDrawable) headImage.getDrawable()).getBitmap());
			shareMap.put("imagepath", filePath);
		} catch (Exception e) { shareMap.put("imagepath", filePath); }
		
		shareMap.put("text", getShareText());
		
		// The comment joins the summary, the numbered member list and an activity link built from
		// the event id.
		shareMap.put("comment", getShareSummary() + getMembersText() + "" + "/share/activity.html?id=" + eventDetail.ieventsid);
		shareMap.put("url", "http://www.share-host.example/share/activity.html?id=" + eventDetail.ieventsid);
		
		SharePopup2 sharePopup = new SharePopup2(this, eventDetail.sclubeventsname, shareMap, 5);
		sharePopup.showPopup();
		sharePopup.setExitButton(false, null);
	}
	
	private String getShareText() {
		StringBuffer text = new StringBuffer();
		text.append(eventDetail.sclubname).append("").append(eventDetail.sclubeventsname).append("\"活动，快来报名吧！");
		return text.toString();
	}

	/**
	 * Paid fee type "0" opens payment; every other type goes to the person-count editor.
	 */
	protected void openSignUp() {
		if("0".equals(eventDetail.ifeetype)) {
			ActivityLauncher.openPayEvent(this);
		} else {
			ActivityLauncher.openEventEditPersonNum(this);
		}
	}
	
	/**
	 * Uses the platform AlertDialog, which stays cancelable by default, unlike the other dialogs
	 * here.
	 */
	protected void showMemberOnlyDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("");
		builder.setMessage("该活动只允许会员报名,马上加入球会吧！");
		builder.setPositiveButton("", new EventDetailConfirmListener(this));
		builder.setNegativeButton("", new EventDetailCancelDialogListener(this));
		builder.show();
	}
	
	/**
	 * Sends a club join request for clubId with the session's user id and token key. If there is
	 * no session, empty strings are sent. The reply goes to EventCmdResponseHandler.
	 */
	protected void sendRequest(String clubId, String option) {
		EventCmdResponseHandler respHandler = new EventCmdResponseHandler(this);
		String userid = "";
		String tokenkey = "";
		UserSession userSession = UserSession.getInstance(getApplicationContext());
		if (userSession != null) {
			userid = userSession.getUserId();
			tokenkey = userSession.getTokenKey();
		}
		ApiRequests.clubJoin(respHandler, userid, tokenkey, clubId, (String) null);
	}

	/**
	 * Builds a multi-line summary in this order: club and event name, venue, site, the fee lines
	 * chosen by fee type as in fillData, date with weekday and time range, then organizer and
	 * mobile.
	 */
	private String getShareSummary() {
		StringBuffer summary = new StringBuffer();
		
		summary.append(eventDetail.sclubname);
		summary.append("");
		summary.append(eventDetail.sclubeventsname);
		summary.append("\n");
		summary.append("");
		summary.append(eventDetail.svenuesname);
		summary.append("\n");
		summary.append("");
		summary.append(eventDetail.ssite);
		summary.append("\n");
		summary.append("");
		if("0".equals(eventDetail.ifeetype)) {
			summary.append("");
			summary.append("");
			summary.append(eventDetail.mfeeman);
			summary.append("");
			summary.append(eventDetail.mfeewoman);
			summary.append("");
			
			summary.append(eventDetail.mfeemant);
			summary.append("");
			summary.append(eventDetail.mfeewomant);
			summary.append("");
		} else if("1".equals(eventDetail.ifeetype)) {
			if(eventDetail.mmanagefee == null || !eventDetail.mmanagefee.equals(eventDetail.mmanagefeew)) {
				summary.append("");
				summary.append(eventDetail.mmanagefee);
				summary.append("");
				summary.append(eventDetail.mmanagefeew);
				summary.append("");
			} else {
				summary.append("");
				summary.append(eventDetail.mmanagefee);
				summary.append("");
			}
		} else if("2".equals(eventDetail.ifeetype)) {
			
			summary.append("");
		}
		// The weekday comes from the first ten characters of deventsdate, so a null value or one
		// shorter than ten characters throws here.
		summary.append("").append(eventDetail.deventsdate).append("  ")
			.append(StringUtils.getWeekday(eventDetail.deventsdate.substring(0, 10))).append("  ")
			.append(eventDetail.stimefrom).append("-").append(eventDetail.stimeto).append("\n");
		summary.append("").append(eventDetail.sorganizer).append("").append(eventDetail.sorgmobile);
		
		return summary.toString();
	}
	
	private String getMembersText() {
		StringBuffer members = new StringBuffer();
		int i = 1;
		members.append("");
		if (eventDetail.items == null || eventDetail.items.isEmpty()) {
			members.append("");
		} else {
			for (int j = 0; j < eventDetail.items.size(); j++) {
				// Null or empty ipersonqty counts as 0. A non-numeric value makes parseInt throw,
				// and a negative count matches neither branch, so nothing is appended for it.
				int count = Integer.parseInt(defaultIfEmpty(eventDetail.items.get(j).ipersonqty, "0"));
				if (count == 0)
					continue;
				if (count == 1) {
					members.append("\n\t").append("");
					members.append(String.valueOf(i));
					members.append(" . ");
					members.append(String.valueOf(eventDetail.items.get(j).smembername));
					i ++;
				} else if (count - 1 > 0) {
					for(int k=count; k>0; k--) {
						members.append("\n\t");
						members.append(String.valueOf(i));
						members.append(" . ");
						members.append(String.valueOf(eventDetail.items.get(j).smembername));
						// For k from count down to 1, count - k runs 0, 1, 2 and so on. The first
						// copy gets no suffix and the extra copies are numbered from 1.
						members.append(count - k > 0 ? String.format("", count - k) : "");
						i ++;
					}
				}
			}
		}
		members.append("\n使用\"羽球生活APP\"管理球会，报名简单，费用清晰。请大家踊跃参加活动!\n");
		return members.toString();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 10 is passed up unchanged to this activity's caller, which then closes
		// the screen. Code 1 from club detail falls through with no handling.
		if(requestCode ==10){
			setResult(resultCode,data);
			finish();
		}
	}
	
	private String defaultIfEmpty(String source, String defaultStr) {
		return source == null || "".equals(source) ? defaultStr : source;
	}
	
	/**
	 * The message comes from a string resource, and the dialog can only be closed through its
	 * buttons.
	 */
	private void showBindPhoneDialog() {
		AlertDialogBuilder dialog = new AlertDialogBuilder(this);
		dialog.setNoTitle();
		dialog.setMessage(getResources().getString(R.string.need_bind_phone));
		dialog.setPositiveButton("", new EventDetailOpenListener(this));
		dialog.setNegativeButton("", new EventDetailCancelDismissListener(this));
		dialog.setCancelable(false);
		dialog.create().show();
	}

	/**
	 * The request runs asynchronously, and VenueLocationResponseHandler receives this activity for
	 * the reply.
	 */
	protected void geocodeAddress(String venueId) {
		VenueLocationResponseHandler respHandler = new VenueLocationResponseHandler(this);
		ApiRequests.venuesNavigation(respHandler, venueId);
	}

	void openVenueMap(VenueLocationBean bean) {
		// igisx is read as latitude and igisy as longitude. A null or non-numeric value makes
		// parseDouble throw.
		double lat = Double.parseDouble(bean.getIgisx());
		double lon = Double.parseDouble(bean.getIgisy());
		
		// A zero or Double.MIN_VALUE in either coordinate counts as no usable location: the method
		// shows a toast and returns without opening the map.
		if (lat == 0.0d || lon == 0.0d || lat == Double.MIN_VALUE || lon == Double.MIN_VALUE) {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			return;
		}
		
		Intent intent = new Intent(this, VenueLocationActivity.class);
		intent.putExtra("title", bean.getSvenuesname());
		// The coordinates travel as strings built from the parsed doubles, so the map screen
		// receives normalized numbers.
		intent.putExtra("lat", String.valueOf(lat));
		intent.putExtra("lon", String.valueOf(lon));

		startActivity(intent);
	}

}
