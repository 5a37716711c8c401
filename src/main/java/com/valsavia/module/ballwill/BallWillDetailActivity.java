/*
 * Shows one club's detail screen and runs the member actions that go with it. Each onResume sends
 * a detail request for the club id from the launching intent. applyDetailResult maps the viewer's
 * member-type string to memberState, and that state decides which sections
 * updateVisibilityForState shows and what several taps in onClick do. populateViews fills text,
 * avatars and venue rows from the detailResult field and wires the click listeners. Join, quit and
 * collect requests go out through ApiRequests with handler objects, and finish always hands the
 * collect and membership flags back to the caller with result code 107.
 */
package com.valsavia.module.ballwill;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.home.HomeActivity;
import com.valsavia.module.ballwill.mem.result.BallWillMemBean;
import com.valsavia.module.ballwill.result.BallWillDetailResult;
import com.valsavia.module.ballwill.result.BallWillVenueSelectBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.AndroidUtils;
import com.valsavia.utils.BitmapUtils;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.BallQrPopup;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.ScrollChangeView;
import com.valsavia.widget.SharePopup2;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.view.dialog.AlertDialogBuilder;

import java.util.HashMap;
import java.util.List;

/**
 * Displays club detail information and handles join/quit, sharing, favorites,
 * and QR code actions. Listens to scrolling of the ScrollChangeView for the top bar.
 */
public class BallWillDetailActivity extends BaseActivity implements View.OnClickListener {

	public static boolean sRefreshPending = false;

	private ScrollChangeView scrollView;
	private RelativeLayout topBar;
	private ImageView backButton;
	private ImageView shareButton;
	private RoundedCornersImage headImage;
	private TextView levelText;
	private TextView nameText;
	private TextView idText;
	private TextView purposeText;
	private LinearLayout eventLayout;
	private LinearLayout dynamicLayout;
	private LinearLayout financialLayout;
	private View financialLine;
	private View balanceLine;
	private View balanceLineSecond;
	private RelativeLayout myLeftLayout;
	private TextView myLeftText;
	private RelativeLayout cardLayout;
	private TextView cardText;
	private RelativeLayout detailLayout;
	private TextView titleText;
	private ImageView arrowImage;
	private LinearLayout hideInfoLayout;
	private TextView clubQqText;
	private RelativeLayout venueLayout;
	private TextView venueNameText;
	private LinearLayout venueListLayout;
	private TextView describeText;
	private TextView noticeText;
	private LinearLayout memLayout;
	private TextView memNumText;
	private LinearLayout memHeadIconsLayout;
	private ImageView addCircleImage;
	private RelativeLayout shareLayout;
	private RelativeLayout qrLayout;
	private LinearLayout joinLayout;
	private TextView joinText;

	/**
	 * Club id read from the "iclubId" extra; it is sent with the detail, quit and collect requests
	 * and passed to the screens opened from here.
	 */
	private String clubId;
	/**
	 * Value of the "from" extra; "shortCut" marks a launch from the home-screen shortcut built in
	 * createShortcut.
	 */
	private String fromSource;
	/**
	 * Read by populateViews, onClick, the share and shortcut code, and finish; finish, shareClub,
	 * toggleCollect and createShortcut check it for null first.
	 */
	BallWillDetailResult detailResult;

	/**
	 * 1 for one of three manager role strings, 2 for the plain member string, 3 for any other
	 * value including null; 0 only until the first result arrives.
	 */
	private int memberState = 0;
	/**
	 * True while hideInfoLayout is GONE; toggleDetailVisibility flips it, and state 2 starts with
	 * the section hidden.
	 */
	private boolean detailExpanded = true;
	/**
	 * Being final and initialised with a constant, this is a compile-time constant, which lets
	 * onActivityResult use it as a case label.
	 */
	private final int resultRequestCode = 1008;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ballwill_detail);
		// Extras are read before initViews so clubId is set when the first detail request goes out
		// from onResume.
		readIntentExtras();
		initViews();
	}

	@Override
	protected void onResume() {
		// Runs on every return to the foreground, so coming back from the manager, balance or
		// login screens re-fetches the club and rebuilds state and views.
		loadDetail();
		super.onResume();
	}

	// -------------------- lifecycle helpers --------------------

	/** Extracts clubId and source from the launching intent. */
	private void readIntentExtras() {
		// With no extras, clubId and fromSource stay null and the detail request is sent with a
		// null club id.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			clubId = extras.getString("iclubId");
			fromSource = extras.getString("from");
		}
	}

	/** Caches references to all views defined in the layout XML. */
	private void initViews() {
		scrollView = (ScrollChangeView) findViewById(R.id.scrollView_ballwill_detail);
		topBar = (RelativeLayout) findViewById(R.id.rl_topbar);
		backButton = (ImageView) findViewById(R.id.img_back_ballwill_detail);
		shareButton = (ImageView) findViewById(R.id.img_share_ballwill_detail);
		headImage = (RoundedCornersImage) findViewById(R.id.img_head_ballwill_detailr);
		levelText = (TextView) findViewById(R.id.tv_level_ballwill_detail);
		nameText = (TextView) findViewById(R.id.tv_name_ballwill_detail);
		idText = (TextView) findViewById(R.id.tv_id_ballwill_detail);
		purposeText = (TextView) findViewById(R.id.tv_purpose_ballwill_detail);
		eventLayout = (LinearLayout) findViewById(R.id.ll_event_ballwill_detail);
		dynamicLayout = (LinearLayout) findViewById(R.id.ll_dynamic_ballwill_detail);
		financialLayout = (LinearLayout) findViewById(R.id.ll_finacial_ballwill_detail);
		financialLine = findViewById(R.id.finacial_line);
		balanceLine = findViewById(R.id.line_balance_ballwill_detail);
		balanceLineSecond = findViewById(R.id.line_balance_ballwill_detail_02);
		myLeftLayout = (RelativeLayout) findViewById(R.id.rl_myLeft_ballwill_details);
		myLeftText = (TextView) findViewById(R.id.tv_myLeft_ballwill_details);
		cardLayout = (RelativeLayout) findViewById(R.id.rl_card_ballwill_details);
		cardText = (TextView) findViewById(R.id.tv_card_ballwill_details);
		detailLayout = (RelativeLayout) findViewById(R.id.rl_detail_ballwill_details);
		titleText = (TextView) findViewById(R.id.tv_title_detail_ballwill_details);
		arrowImage = (ImageView) findViewById(R.id.imgv_arrow_detail_ballwill_details);
		hideInfoLayout = (LinearLayout) findViewById(R.id.ll_hide_info_ballwill_details);
		clubQqText = (TextView) findViewById(R.id.tv_club_qq_ballwill_details);
		venueLayout = (RelativeLayout) findViewById(R.id.rl_venue_ballwill_details);
		venueNameText = (TextView) findViewById(R.id.tv_venue_name_ballwill_details);
		venueListLayout = (LinearLayout) findViewById(R.id.ll_venue_list_ballwill_details);
		describeText = (TextView) findViewById(R.id.tv_describe_ballwill_details);
		noticeText = (TextView) findViewById(R.id.tv_notice_ballwill_details);
		memLayout = (LinearLayout) findViewById(R.id.ballwill_mem_linear);
		memNumText = (TextView) findViewById(R.id.mem_num_textview);
		memHeadIconsLayout = (LinearLayout) findViewById(R.id.mem_head_icons_linear);
		addCircleImage = (ImageView) findViewById(R.id.add_circle_img);
		shareLayout = (RelativeLayout) findViewById(R.id.rl_share_ballwill_details);
		qrLayout = (RelativeLayout) findViewById(R.id.rl_qr_ballwill_details);
		joinLayout = (LinearLayout) findViewById(R.id.ll_join_ballwill_detail);
		joinText = (TextView) findViewById(R.id.tv_join_ballwill_detail);

		// Moves the top bar to the end of its parent's child order so it is drawn above the scroll
		// view it overlaps.
		topBar.bringToFront();
	}

	/** Fetches club detail from the server. */
	private void loadDetail() {
		// The handler gets this activity so the server response can be routed back into
		// applyDetailResult.
		BallWillDetailHandler detailHandler = new BallWillDetailHandler(this);
		UserSession session = UserSession.getInstance(getApplicationContext());
		ApiRequests.clubDetail(detailHandler, session.getUserId(),
				session.getTokenKey(), clubId);
	}

	/**
	 * Determines membership state and updates UI accordingly.
	 */
	protected void applyDetailResult(BallWillDetailResult result) {
		// Tested in order: any of the three manager strings gives 1, the single member string
		// gives 2, and null or anything else falls to 3.
		if (result.mymembertype != null
				&& ("会长".equals(result.mymembertype)
						|| "管理员".equals(result.mymembertype)
						|| "财务管理员".equals(result.mymembertype))) {
			memberState = 1;
		} else if (result.mymembertype != null
				&& "会员".equals(result.mymembertype)) {
			memberState = 2;
		} else {
			memberState = 3;
		}
		// Visibility is applied before the views are filled, because populateViews writes balance
		// and card text only for states 1 and 2.
		updateVisibilityForState();
		populateViews();
	}

	/** Adjusts which sections are visible based on the current memberState. */
	private void updateVisibilityForState() {
		// States 1 and 2 differ only in the financial section and the title text; state 3 hides
		// the balance, card and detail rows and shows the join bar and the hidden-info section
		// instead.
		switch (memberState) {
		case 1:
			financialLayout.setVisibility(View.VISIBLE);
			financialLine.setVisibility(View.VISIBLE);
			titleText.setText("\u4fee\u6539\u7403\u4f1a\u8be6\u60c5");
			balanceLine.setVisibility(View.VISIBLE);
			balanceLineSecond.setVisibility(View.VISIBLE);
			myLeftLayout.setVisibility(View.VISIBLE);
			cardLayout.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.VISIBLE);
			hideInfoLayout.setVisibility(View.GONE);
			joinLayout.setVisibility(View.GONE);
			break;
		case 2:
			financialLayout.setVisibility(View.GONE);
			financialLine.setVisibility(View.GONE);
			titleText.setText("\u66f4\u591a\u7403\u4f1a\u8be6\u60c5");
			balanceLine.setVisibility(View.VISIBLE);
			balanceLineSecond.setVisibility(View.VISIBLE);
			myLeftLayout.setVisibility(View.VISIBLE);
			cardLayout.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.VISIBLE);
			hideInfoLayout.setVisibility(View.GONE);
			joinLayout.setVisibility(View.GONE);
			break;
		case 3:
			financialLayout.setVisibility(View.GONE);
			financialLine.setVisibility(View.GONE);
			titleText.setText("\u66f4\u591a\u7403\u4f1a\u8be6\u60c5");
			balanceLine.setVisibility(View.GONE);
			balanceLineSecond.setVisibility(View.GONE);
			myLeftLayout.setVisibility(View.GONE);
			cardLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.GONE);
			hideInfoLayout.setVisibility(View.VISIBLE);
			joinLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		// A new BarAlphaScrollListener is attached after every detail result, tying the top bar to
		// scroll position.
		scrollView.setScrollViewListener(new BarAlphaScrollListener(this));
	}

	/** Fills in all text/image views with data from the detail result. */
	private void populateViews() {
		// Drawing cache on the head image is enabled here so createShortcut can later use it as
		// the shortcut icon.
		ImageLoaderHelper.displayImage(detailResult.slogofile, headImage);
		headImage.setDrawingCacheEnabled(true);
		idText.setText(String.format("ID: %s", detailResult.sclubno));
		nameText.setText(detailResult.sclubname);
		levelText.setText(String.format(
				"%s", detailResult.ilevel));
		noticeText.setText(valueOrDefault(detailResult.sdisclaimer, ""));

		// Balance and nickname are written only for states 1 and 2; an empty or null balance shows
		// as "0".
		if (memberState == 1 || memberState == 2) {
			myLeftText
					.setText(String.format("%s元",
							valueOrDefault(detailResult.myclubbalance, "0")));
			cardText.setText(valueOrDefault(detailResult.mynickname, ""));
		}

		memNumText.setText(String.format("球会成员    %s",
				valueOrDefault(detailResult.imemberqty, "0")));

		// Old avatars and venue rows are removed first, so the repeated loads from onResume do not
		// duplicate them.
		memHeadIconsLayout.removeAllViews();
		// Spacing between avatars from two display metrics: with metric 0 = 1080 and metric 2 = 3
		// the gap is (1080 − 810 − 60) / 5 = 42 px.
		int gap = (int) (AndroidUtils.getDisplayMetric(this, 0)
				- AndroidUtils.getDisplayMetric(this, 0) / 8.0F * 6.0F
				- 20.0F * AndroidUtils.getDisplayMetric(this, 2)) / 5;
		// The master avatar always comes first, then up to four member avatars, so the strip holds
		// at most five.
		addMasterIcon(gap);
		addMemberIcons(detailResult.memberitems, gap);

		clubQqText.setText(valueOrDefault(detailResult.sgroupqq, ""));
		venueNameText.setText(valueOrDefault(detailResult.svenuesname1, ""));
		purposeText
				.setText(valueOrDefault(detailResult.sidea, ""));
		describeText.setText(valueOrDefault(detailResult.sremark, ""));

		venueListLayout.removeAllViews();
		// Extra venue rows are built only when the result has a non-empty venue list.
		if (detailResult.venuesitems != null
				&& !detailResult.venuesitems.isEmpty()) {
			addVenueItems(detailResult);
		}

		// Wire up click listeners
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		myLeftLayout.setOnClickListener(this);
		cardLayout.setOnClickListener(this);
		eventLayout.setOnClickListener(this);
		dynamicLayout.setOnClickListener(this);
		financialLayout.setOnClickListener(this);
		memLayout.setOnClickListener(this);
		detailLayout.setOnClickListener(this);
		venueLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		qrLayout.setOnClickListener(this);
		joinText.setOnClickListener(this);
	}

	/** Adds the club master (organizer) avatar as the first icon in the member strip. */
	private void addMasterIcon(int gap) {
		// Each avatar is a square of screenWidth / 8 (135 px on a 1080 px screen), with the
		// computed gap as right margin.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				screenWidth / 8, screenWidth / 8);
		lp.setMargins(0, 0, gap, 0);
		LayoutInflater inflater = LayoutInflater.from(this);
		// A throwaway LinearLayout is passed as parent so the inflated root gets LinearLayout
		// params, with attach set to false so it is not added there.
		View circleView = inflater.inflate(R.layout.circleimage,
				new LinearLayout(this), false);
		RoundedCornersImage circleImg = (RoundedCornersImage) circleView
				.findViewById(R.id.clip_image_view);
		ImageLoaderHelper.displayImage(detailResult.smasterimagefile.trim(),
				circleImg);
		memHeadIconsLayout.addView(circleView, lp);
	}

	/** Adds up to 4 member avatars to the icon strip. */
	private void addMemberIcons(List<BallWillMemBean> members, int gap) {
		if (members == null || members.size() < 0)
			return;
		// Counts avatars added; members after the fourth are skipped, but the loop still walks the
		// whole list.
		int count = 0;
		for (BallWillMemBean member : members) {
			if (count < 4) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						screenWidth / 8, screenWidth / 8);
				lp.setMargins(0, 0, gap, 0);
				LayoutInflater inflater = LayoutInflater.from(this);
				View circleView = inflater.inflate(R.layout.circleimage,
						new LinearLayout(this), false);
				RoundedCornersImage circleImg = (RoundedCornersImage) circleView
						.findViewById(R.id.clip_image_view);
				ImageLoaderHelper.displayImage(member.sheadimagefile, circleImg);
				memHeadIconsLayout.addView(circleView, lp);
				count++;
			}
		}

		// add button, sized like the avatars
		ViewGroup.LayoutParams lpArrow = addCircleImage.getLayoutParams();
		lpArrow.width = screenWidth / 8;
		lpArrow.height = screenWidth / 8;
		addCircleImage.setLayoutParams(lpArrow);
		addCircleImage.setOnClickListener(new ClubOpenClickListener(this));
	}

	/** Populates the list of venues beyond the primary one. */
	private void addVenueItems(BallWillDetailResult result) {
		for (BallWillVenueSelectBean venueItem : result.venuesitems) {
			// The primary venue (ivenuesid1) already appears in venueNameText, so only the other
			// venues get rows here.
			if (!result.ivenuesid1.equals(venueItem.getIvenuesid())) {
				LayoutInflater inflater = LayoutInflater.from(this);
				View venueRow = inflater.inflate(
						R.layout.layout_ballwill_details_joined_venue,
						new LinearLayout(this), false);
				TextView venueNameView = (TextView) venueRow
						.findViewById(R.id.tv_venue_02_name_ballwill_details);
				venueNameView.setText(venueItem.getSvenuesname());
				// Each row gets its own listener holding that venue item, so a tap acts on the
				// matching venue.
				venueRow.setOnClickListener(new VenueItemClickListener(this,
						venueItem));
				venueListLayout.addView(venueRow);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Taps repeated on the same view id within ClickDebouncer's window are dropped before any
		// action runs.
		if (ClickDebouncer.isRepeatClick(v.getId())) {
			return;
		}
		switch (v.getId()) {
		case R.id.img_back_ballwill_detail:
			// For a shortcut launch, the home tab is requested through HomeActivity.pendingTab and
			// home is opened before this screen finishes, the same path as onBackPressed.
			if (fromSource != null && "shortCut".equals(fromSource)) {
				HomeActivity.pendingTab = "home";
				ActivityLauncher.openHome(this);
			}
			finish();
			break;

		case R.id.img_share_ballwill_detail:
			showSharePopup();
			break;

		case R.id.ll_event_ballwill_detail:
			Bundle clubInfo = new Bundle();
			clubInfo.putString("iclubId", detailResult.iclubid);
			clubInfo.putString("isFinish", "1");
			ActivityLauncher.openEventBallWillList(this, clubInfo);
			break;

		case R.id.ll_dynamic_ballwill_detail:
			Bundle clubName = new Bundle();
			clubName.putString("userName", detailResult.sclubname);
			clubName.putString("iclubId", clubId);
			ActivityLauncher.openDynamicPkList(this, clubName, 1);
			break;

		case R.id.ll_finacial_ballwill_detail:
			// The financial row and the detail row (state 1) both open BallWillManagerActivity and
			// differ only in the "firstView" extra, "1" here and "2" there.
			Intent financialIntent = new Intent(this,
					BallWillManagerActivity.class);
			Bundle intentData = new Bundle();
			intentData.putString("iclubid", clubId);
			intentData.putString("mymembertype", detailResult.mymembertype);
			intentData.putString("iclubName", detailResult.sclubname);
			intentData.putString("firstView", "1");
			financialIntent.putExtras(intentData);
			startActivity(financialIntent);
			break;

		case R.id.rl_myLeft_ballwill_details:
			Bundle leftBalanceData = new Bundle();
			leftBalanceData.putString("iclubId", clubId);
			leftBalanceData.putString("sclubname", detailResult.sclubname);

			Intent leftIntent = new Intent(this, BallWillLeftActivity.class);
			leftIntent.putExtras(leftBalanceData);
			// Started for a result so onActivityResult can show the balance returned by
			// BallWillLeftActivity.
			startActivityForResult(leftIntent, resultRequestCode);
			break;

		case R.id.rl_card_ballwill_details:
			Bundle cardData = new Bundle();
			cardData.putString("iuserId",
					UserSession.getInstance(getApplicationContext())
							.getUserId());
			cardData.putString("iclubId", detailResult.iclubid);
			cardData.putString("from", "BallDetail");
			ActivityLauncher.openBallWillCard(this, cardData);
			break;

		case R.id.rl_detail_ballwill_details:
			// Managers open the settings screen, members toggle the hidden info section, and state
			// 3 does nothing because this row is hidden.
			if (memberState == 1) {
				Intent settingsIntent = new Intent(this,
						BallWillManagerActivity.class);
				Bundle settingsData = new Bundle();
				settingsData.putString("iclubid", clubId);
				settingsData.putString("mymembertype", detailResult.mymembertype);
				settingsData.putString("iclubName", detailResult.sclubname);
				settingsData.putString("firstView", "2");
				settingsIntent.putExtras(settingsData);
				startActivity(settingsIntent);
			} else if (memberState == 2) {
				toggleDetailVisibility();
			}
			break;

		case R.id.rl_venue_ballwill_details:
			if (detailResult.venuesitems != null
					&& !detailResult.venuesitems.isEmpty()) {
				// The primary venue id and name are written to prefs before the venue screen
				// opens. The flag passed is "1" only when the first venue item's getBnewbook is
				// "1"; null or any other value passes "0".
				mApplication.getPrefs().putString("VenueId", detailResult.ivenuesid1);
				mApplication.getPrefs().putString("VenueName",
						detailResult.svenuesname1);
				if ("1".equals(detailResult.venuesitems.get(0).getBnewbook())) {
					ActivityLauncher.openVenueDetail(this, "1");
				} else {
					ActivityLauncher.openVenueDetail(this, "0");
				}
			}
			break;

		case R.id.ballwill_mem_linear:
			// Managers open BallWillManagerActivity without a "firstView" extra, and everyone else
			// opens the member list with the club id under "BallId".
			if (memberState == 1) {
				Intent mgrIntent = new Intent(this, BallWillManagerActivity.class);
				Bundle mgrData = new Bundle();
				mgrData.putString("iclubid", clubId);
				mgrData.putString("mymembertype", detailResult.mymembertype);
				mgrData.putString("iclubName", detailResult.sclubname);
				mgrIntent.putExtras(mgrData);
				startActivity(mgrIntent);
			} else {
				Bundle memberData = new Bundle();
				memberData.putString("BallId", detailResult.iclubid);
				ActivityLauncher.openBallMements(this, memberData);
			}
			break;

		case R.id.rl_share_ballwill_details:
			shareClub();
			break;

		case R.id.rl_qr_ballwill_details:
			new BallQrPopup(this, detailResult.sclubname,
					detailResult.sclubno, detailResult.stdimagefile).show();
			break;

		case R.id.tv_join_ballwill_detail:
			// Join goes through two gates. A visitor who is not logged in is sent to login with
			// this class recorded in AppContext.activityClass. A logged-in user whose
			// getFactMobile fails isMobileNumber gets the bind-phone dialog, and the join request
			// is sent only after both checks pass.
			if (StringUtils.isNotLoggedIn(mApplication)) {
				AppContext.activityClass = BallWillDetailActivity.class;
				ActivityLauncher.openLogin(this);
			} else {
				if (!StringUtils.isMobileNumber(UserSession.getInstance(
						mApplication).getFactMobile())) {
					showBindPhoneDialog();
				} else {
					joinClub();
				}
			}
			break;
		}
	}

	/** Shows the overflow popup menu with management / collect / shortcut options. */
	private void showSharePopup() {
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.layout_pop_window, null);
		// A fresh full-screen popup is built on each call; the empty BitmapDrawable background
		// together with outside-touchable lets touches outside the content dismiss it.
		PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);

		if (popup.isShowing()) {
			popup.dismiss();
		} else {
			popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0,
					0);
		}

		TextView shortcutOption = (TextView) popupView
				.findViewById(R.id.tv_charge_type);
		View firstDivider = popupView.findViewById(R.id.line_pop_01);
		View secondDivider = popupView.findViewById(R.id.line_pop_02);
		View thirdDivider = popupView.findViewById(R.id.line_pop_03);
		View fourthDivider = popupView.findViewById(R.id.line_pop_04);
		View fifthDivider = popupView.findViewById(R.id.line_pop_05);
		TextView removeMngOption = (TextView) popupView
				.findViewById(R.id.tv_remove_mng_pop);
		TextView removeClubOption = (TextView) popupView
				.findViewById(R.id.tv_remove_club_pop);
		TextView exitOption = (TextView) popupView
				.findViewById(R.id.tv_exit_pop);
		TextView editNameOption = (TextView) popupView
				.findViewById(R.id.tv_editName_mng_pop);
		TextView collectOption = (TextView) popupView
				.findViewById(R.id.tv_fin_pop);
		TextView managementOption = (TextView) popupView
				.findViewById(R.id.tv_mng_pop);

		// Three options and dividers 2 to 4 are hidden every time, leaving shortcut, collect, exit
		// and, for members, the management option.
		removeMngOption.setVisibility(View.GONE);
		removeClubOption.setVisibility(View.GONE);
		editNameOption.setVisibility(View.GONE);
		secondDivider.setVisibility(View.GONE);
		thirdDivider.setVisibility(View.GONE);
		fourthDivider.setVisibility(View.GONE);

		// && binds tighter than ||, so this reads (state 1 and non-empty member type) or state 2,
		// which keeps the management option hidden for state 3.
		if (memberState == 1 && !"".equals(detailResult.mymembertype)
				|| memberState == 2) {
			firstDivider.setVisibility(View.VISIBLE);
			managementOption.setVisibility(View.VISIBLE);
		} else {
			firstDivider.setVisibility(View.GONE);
			managementOption.setVisibility(View.GONE);
		}

		shortcutOption.setText("\u521b\u5efa\u5feb\u6377\u65b9\u5f0f");
		managementOption.setText("退出球会");

		// The collect label follows iscollect: "1" shows the collected text, and null or any other
		// value shows the plain one.
		if ("1".equals(detailResult.iscollect)) {
			collectOption.setText("已关注");
		} else {
			collectOption.setText("关注");
		}

		// Each option gets a listener holding both this activity and the popup, so the handler can
		// act on the screen and close the popup.
		shortcutOption.setOnClickListener(new PopupClearClickListener(this,
				popup));
		collectOption.setOnClickListener(new PopupBackClickListener(this,
				popup));
		managementOption.setOnClickListener(new PopupRefreshClickListener(this,
				popup));
		exitOption.setOnClickListener(new PopupDismissClickListener(this, popup));
	}

	/** Toggles the visibility of the collapsed detail section. */
	private void toggleDetailVisibility() {
		// The first tap in state 2 shows hideInfoLayout and swaps to the down arrow; the next tap
		// hides it and restores the plain arrow.
		if (detailExpanded) {
			detailExpanded = false;
			hideInfoLayout.setVisibility(View.VISIBLE);
			arrowImage.setImageResource(R.drawable.iv_arrow_down);
		} else {
			detailExpanded = true;
			hideInfoLayout.setVisibility(View.GONE);
			arrowImage.setImageResource(R.drawable.iv_arrow);
		}
	}

	/** Opens the share popup with club information. */
	private void shareClub() {
		if (detailResult == null)
			return;
		HashMap<String, Object> shareData = new HashMap<String, Object>();
		shareData.put("title", detailResult.sclubname);
		shareData.put("imageurl", detailResult.slogofile);
		shareData.put(
				"url",
				"http://share.example/share/clubdetial.html?id="
						+ detailResult.iclubid);
		String imagePath = null;
		// The head image bitmap is saved to a file for the share payload. If that fails, for
		// example because the drawable is not a BitmapDrawable, imagepath is stored as null.
		try {
			imagePath = BitmapUtils.saveBitmap("ballwill",
					((BitmapDrawable) headImage.getDrawable()).getBitmap());
			shareData.put("imagepath", imagePath);
		} catch (Exception e) {
			shareData.put("imagepath", imagePath);
		}
		shareData.put("text", buildShareText());
		// The share popup opens only when a club name exists; otherwise an empty toast is shown.
		if (detailResult != null && detailResult.sclubname != null) {
			SharePopup2 sharePopup = new SharePopup2(this,
					detailResult.sclubname, shareData, detailResult.iclubid);
			sharePopup.showPopup();
			sharePopup.setExitButton(false, new RefreshClickListener(this));
		} else {
			showToast("", Toast.LENGTH_SHORT);
		}
	}

	/** Builds the share description text. */
	private String buildShareText() {
		StringBuffer sb = new StringBuffer("");
		// Builds the club name, a comma, then a fixed phrase, e.g. "ClubA," followed by the
		// phrase.
		sb.append(detailResult.sclubname).append(",");
		sb.append("\u6d3b\u52a8\u591a\u591a,\u6536\u83b7\u6ee1\u6ee1,\u5feb\u6765\u52a0\u5165\u5427");
		return sb.toString();
	}

	/** Shows the quit confirmation dialog with a notice about the club balance. */
	final void showQuitDialog() {
		// The dialog cannot be cancelled by back or an outside tap, so it closes only through
		// ConfirmQuitListener or CancelQuitListener.
		AlertDialogBuilder dlg = new AlertDialogBuilder(this);
		dlg.setTitleText((CharSequence) "");
		dlg.setMessageText("\u60a8\u9009\u62e9\u9000\u51fa\u7403\u4f1a\u540e\uff0c\u60a8\u7684\u7403\u4f1a\u4f59\u989d\u4ec5\u4e0e\u7403\u4f1a\u6536\u6b3e\u4eba\u6709\u5173\uff0c\u4e50\u52a8\u793e\u4e0d\u627f\u62c5\u4efb\u4f55\u8d23\u4efb");
		dlg.setConfirmButton("确定", new ConfirmQuitListener(this));
		dlg.setCancelButton("取消", new CancelQuitListener(this));
		dlg.setDialogCancelable(false);
		dlg.create().show();
	}

	/** Sends the club-quit request to the server. */
	protected void loadClubExtras() {
		// Sends the member-quit request for clubId with the session user id and token;
		// QuitClubHandler receives the reply.
		QuitClubHandler quitHandler = new QuitClubHandler(this);
		UserSession session = UserSession.getInstance(getApplicationContext());
		ApiRequests.clubMemberQuit(quitHandler, session.getUserId(),
				session.getTokenKey(), clubId);
	}

	/** Toggles the favorite/collect status of this club. */
	protected void toggleCollect() {
		if (detailResult == null) {
			showToast("", Toast.LENGTH_SHORT);
			return;
		}
		CollectToggleHandler collectHandler = new CollectToggleHandler(this);
		UserSession session = UserSession.getInstance(getApplicationContext());
		// The requested state is the inverse of the current one: iscollect "1" sends "0", and "0"
		// or null sends "1".
		ApiRequests
				.clubCollect(
						collectHandler,
						session.getUserId(),
						session.getTokenKey(),
						clubId,
						"1".equals(detailResult.iscollect) ? "0" : "1");
	}

	@Override
	public void onBackPressed() {
		// Back from a shortcut launch opens home first; super.onBackPressed then finishes, which
		// goes through the overridden finish and sets the result.
		if (fromSource != null && "shortCut".equals(fromSource)) {
			HomeActivity.pendingTab = "home";
			ActivityLauncher.openHome(this);
		}
		super.onBackPressed();
	}

	/** Creates a home-screen shortcut for this club. */
	@SuppressWarnings("deprecation")
	public void createShortcut() {
		if (detailResult == null) {
			return;
		}
		// Uses the launcher's INSTALL_SHORTCUT broadcast, with "duplicate" set to false so the
		// launcher does not add a second copy.
		Intent shortcutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		shortcutIntent.putExtra("duplicate", false);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				detailResult.sclubname);
		Intent.ShortcutIconResource.fromContext(
				getApplicationContext(), R.drawable.valsavia_logo);
		shortcutIntent
				.putExtra(Intent.EXTRA_SHORTCUT_ICON, headImage
						.getDrawingCache());
		Intent launchIntent = new Intent(getApplicationContext(),
				BallWillDetailActivity.class);
		launchIntent.setAction(Intent.ACTION_MAIN);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The shortcut relaunches this activity with the club id and from = "shortCut", which
		// readIntentExtras and the back handling look for.
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle shortcutData = new Bundle();
		shortcutData.putString("iclubId", clubId);
		shortcutData.putString("from", "shortCut");
		launchIntent.putExtras(shortcutData);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
		sendBroadcast(shortcutIntent);
		Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1) {
			Toast.makeText(
					this,
					""
							+ getResources().getString(R.string.app_name) + "",
					Toast.LENGTH_LONG).show();
		}
		headImage.setDrawingCacheEnabled(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Only the balance screen's result is handled: a non-empty "leftMoney" replaces the
		// balance text without a reload, and the result code is not checked.
		case resultRequestCode:
			if (data != null) {
				Bundle resultData = data.getExtras();
				if (resultData != null) {
					String updatedBalance = resultData.getString("leftMoney");
					if (updatedBalance != null && !"".equals(updatedBalance)) {
						myLeftText.setText(String.format("%s元",
										valueOrDefault(updatedBalance, "0")));
					}
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns defaultVal for both null and "", e.g. valueOrDefault("", "0") gives "0".
	 */
	private String valueOrDefault(String value, String defaultVal) {
		return (value == null || "".equals(value)) ? defaultVal : value;
	}

	@Override
	public void finish() {
		Intent resultIntent = new Intent();
		Bundle resultData = new Bundle();
		// Missing data is sent as "" rather than null, so the caller always finds both keys even
		// if the detail never loaded.
		String collectStatus = (detailResult != null && detailResult.iscollect != null) ? detailResult.iscollect : "";
		resultData.putString("isCollect", collectStatus);
		String memberStatus = (detailResult != null && detailResult.ismyclub != null) ? detailResult.ismyclub : "";
		resultData.putString("isMyClub", memberStatus);
		resultIntent.putExtras(resultData);
		// Because finish itself is overridden, every close path, including the back button and
		// onBackPressed, returns code 107 with these flags.
		setResult(107, resultIntent);
		super.finish();
	}

	/** Sends a join-club request. */
	protected void joinClub() {
		JoinClubHandler joinHandler = new JoinClubHandler(this);
		UserSession session = UserSession.getInstance(getApplicationContext());
		// Uses the club id from the loaded detail rather than the intent extra, and passes null as
		// the last argument; JoinClubHandler receives the reply.
		ApiRequests.clubJoin(joinHandler, session.getUserId(),
				session.getTokenKey(), detailResult.iclubid, null);
	}

	/** Shows a dialog prompting the user to bind their phone number. */
	private void showBindPhoneDialog() {
		AlertDialogBuilder dlg = new AlertDialogBuilder(this);
		// The prompt has no title and cannot be cancelled, so it closes only through
		// ProceedDialogListener or DismissDialogListener.
		dlg.hideTitle();
		dlg.setMessageText(getResources().getString(R.string.need_bind_phone));
		dlg.setConfirmButton("去绑定", new ProceedDialogListener(this));
		dlg.setCancelButton("忽略", new DismissDialogListener(this));
		dlg.setDialogCancelable(false);
		dlg.create().show();
	}
}
