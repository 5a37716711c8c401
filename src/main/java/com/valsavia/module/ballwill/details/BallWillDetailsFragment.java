/*
 * Shows one club's details in an editable form and gathers the edited values for saving. After
 * onCreateView binds and sizes the views, initViews wires the check boxes, pull-to-refresh and the
 * charge list, then requests the details for the club id that newInstance stored in the arguments;
 * fillData copies the loaded detailResult into the views, enables editing and attaches the click
 * listeners. Two lists hold the editable state: selectedVenues, drawn by refreshVenueList, and
 * chargeTypes, the same list instance the charge adapter displays. Image picking and cropping are
 * started from the host activity, so their results come back in through handleActivityResult.
 * buildSaveParams checks the form and turns it into a JSON string, and uploadHead sends the
 * request, attaching the cropped head image only if one was produced.
 */
package com.valsavia.module.ballwill.details;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.valsavia.beans.VenueItem;
import com.valsavia.context.AppConfig;
import com.valsavia.module.ballwill.BallWillJoinPopup;
import com.valsavia.module.ballwill.ChargeTypePopup;
import com.valsavia.module.ballwill.adapter.ChargeTypeAdapter2;
import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.module.ballwill.result.BallWillDetailResult;
import com.valsavia.module.ballwill.result.BallWillVenueSelectBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.AsyncImageLoader;
import com.valsavia.utils.FileUtils;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseFragment;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.widget.ListViewInScroll;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.ShowImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick serves every clickable view here and dispatches on the view id, so any new
 * clickable view needs both a listener set to this and a case in that switch.
 */
public class BallWillDetailsFragment extends BaseFragment implements
		View.OnClickListener {
	PullToRefreshScrollView refreshScrollView;

	private RoundedCornersImage headImage;
	private TextView idText;
	private TextView nameText, groupQqText, mngQqText, venueLabel,
			venueNameText, specialText, describeText, noticeText;
	private EditText nameEditText, groupQqEditText, mngQqEditText,
			noticeEditText;
	EditText specialEditText, describeEditText;
	TextView specialCountText;
	TextView wordCountText;
	private RelativeLayout venueLayout;

	private RelativeLayout eventLayout, restrictLayout;
	TextView ruleText;
	private EditText cdrManEditText, cdrWomanEditText, lkManEditText,
			lkWomanEditText, aaManEditText, aaWomanEditText;

	private CheckBox cdrRadioButton, aaRadioButton;
	/**
	 * Holds the exclusive fee-mode boxes; initCheckBoxes fills it and tags each box with its
	 * ifeetype code.
	 */
	private List<CheckBox> checkBoxes;
	/**
	 * The fee box whose tag buildSaveParams and putFeeFields read; fillData assigns it from
	 * ifeetype.
	 */
	CheckBox selectedFeeCheckBox;

	private TextView editButton;

	// 从服务器加载到的球会详细信息
	BallWillDetailResult detailResult;

	private RelativeLayout moreInfoLayout;
	private ImageView moreInfoArrow;
	private LinearLayout moreInfoContainer;

	private RelativeLayout addedChargeTypeLayout;
	private TextView addChargeTypeText;
	private ImageView chargeTypeArrow;
	private ListViewInScroll chargeTypeListView;
	private View addChargeLine;

	// 球会变更价格--表单
	ChargeTypePopup chargeTypeDialog;

	private ChargeTypeAdapter2 chargeTypeAdapter;

	private final String userIconFileName = "xds_user_icon.png";
	private final String headFileName = "head.png";
	private boolean headChanged = false;// 图片是否被更换

	/**
	 * These codes are matched in handleActivityResult and must stay distinct from each other and
	 * from the 1015 used by openChargeTypeEditor.
	 */
	private final int requestCameraCode = 1, requestGalleryCode = 2;
	private final int requestCropCode = 3;

	private boolean loading = false;// 是否正在加载

	/**
	 * The adapter keeps this same instance, so the code clears and refills it instead of
	 * reassigning it; a new list would leave the adapter showing stale rows.
	 */
	List<BallWillAddChargeTypeBean> chargeTypes = new ArrayList<BallWillAddChargeTypeBean>();

	private boolean moreInfoExpanded = false;

	/**
	 * Index 0 is shown in the fixed venue row and is sent as the primary venue; later entries get
	 * inflated rows.
	 */
	List<BallWillVenueSelectBean> selectedVenues = new ArrayList<BallWillVenueSelectBean>();
	private ImageView venueDeleteImage;
	private LinearLayout venueListLayout;
	private TextView addMoreVenueText;


	/*
	 * ActivityFragment之间通信协议 START
	 */
	public static BallWillDetailsFragment newInstance(String iclubId) {
		// Fragment arguments are kept when the fragment is re-created; loadDetail, uploadHead and
		// loadVenueItems read "iclubId" from them.
		BallWillDetailsFragment fragment = new BallWillDetailsFragment();

		Bundle bundle = new Bundle();
		bundle.putString("iclubId", iclubId);

		fragment.setArguments(bundle);

		return fragment;
	}

	/*
	 * ActivityFragment之间通信协议 END
	 */

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_ballwill_details,
				container, false);

		// Views are bound before sizing and initialization because both of those steps dereference
		// the bound fields.
		bindViews(view);

		setLabelWidths();

		initViews();

		return view;
	}

	/**
	 * 绑定视图（获取视图对象的引用）
	 * 
	 * @param view
	 *            onCreateView 中加载的根视图
	 */
	private void bindViews(View view) {
		refreshScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.ptrsv_ballwill_details);

		headImage = (RoundedCornersImage) view
				.findViewById(R.id.img_head_ballwill_create);
		idText = (TextView) view.findViewById(R.id.tv_id_ballwill_mng);
		nameText = (TextView) view.findViewById(R.id.tv_name_ballwill_create);
		nameEditText = (EditText) view
				.findViewById(R.id.edt_name_ballwill_create);
		groupQqText = (TextView) view
				.findViewById(R.id.tv_groupQQ_ballwill_create);
		groupQqEditText = (EditText) view
				.findViewById(R.id.edt_groupQQ_ballwill_create);
		mngQqText = (TextView) view.findViewById(R.id.tv_mngQQ_ballwill_create);
		mngQqEditText = (EditText) view
				.findViewById(R.id.edt_mngQQ_ballwill_create);
		venueLayout = (RelativeLayout) view
				.findViewById(R.id.rl_venue_ballwill_create);
		venueLabel = (TextView) view.findViewById(R.id.tv_venue_ballwill_create);
		venueNameText = (TextView) view
				.findViewById(R.id.tv_venue_name_ballwill_create);
		specialText = (TextView) view
				.findViewById(R.id.tv_special_ballwill_create);
		specialEditText = (EditText) view
				.findViewById(R.id.edt_special_ballwill_create);
		specialCountText = (TextView) view
				.findViewById(R.id.tv_special_count_ballwill_create);
		describeText = (TextView) view
				.findViewById(R.id.tv_discribe_ballwill_create);
		describeEditText = (EditText) view
				.findViewById(R.id.edt_discribe_ballwill_create);
		wordCountText = (TextView) view
				.findViewById(R.id.tv_word_count_ballwill_create);
		noticeText = (TextView) view
				.findViewById(R.id.tv_notice_ballwill_create);
		noticeEditText = (EditText) view
				.findViewById(R.id.edt_notice_ballwill_create);
		eventLayout = (RelativeLayout) view
				.findViewById(R.id.rl_event_ballwill_manager_details);
		restrictLayout = (RelativeLayout) view
				.findViewById(R.id.rl_restrict_ballwill_manager_details);
		ruleText = (TextView) view.findViewById(R.id.rule_text);

		cdrManEditText = (EditText) view.findViewById(R.id.cdr_m_edittext);
		cdrWomanEditText = (EditText) view.findViewById(R.id.cdr_wm_edittext);
		lkManEditText = (EditText) view.findViewById(R.id.lk_m_edittext);
		lkWomanEditText = (EditText) view.findViewById(R.id.lk_wm_edittext);
		aaManEditText = (EditText) view.findViewById(R.id.aa_man_edittext);
		aaWomanEditText = (EditText) view.findViewById(R.id.aa_woman_edittext);
		cdrRadioButton = (CheckBox) view.findViewById(R.id.cdr_radio_btn);
		aaRadioButton = (CheckBox) view.findViewById(R.id.aa_radiobtn);

		editButton = (TextView) view.findViewById(R.id.tv_edit_ballwill_create);

		addChargeTypeText = (TextView) view
				.findViewById(R.id.tv_addmore_charge_type_ballwill_details);
		addedChargeTypeLayout = (RelativeLayout) view
				.findViewById(R.id.rl_added_type_ballwill_details);
		chargeTypeArrow = (ImageView) view
				.findViewById(R.id.imgv_arrow_charge_type);

		moreInfoLayout = (RelativeLayout) view
				.findViewById(R.id.rl_moreinfo_ballwill_create);
		moreInfoArrow = (ImageView) view
				.findViewById(R.id.imgv_moreinfo_ballwill_details);
		moreInfoContainer = (LinearLayout) view
				.findViewById(R.id.ll_more_info_ballwill_details);
		chargeTypeListView = (ListViewInScroll) view
				.findViewById(R.id.lv_charge_type);

		addChargeLine = view.findViewById(R.id.line_add_charge);

		venueDeleteImage = (ImageView) view
				.findViewById(R.id.imgv_venue_01_delete_ballwill_details_manager);
		venueListLayout = (LinearLayout) view
				.findViewById(R.id.ll_venue_list_ballwill_details_manager);
		addMoreVenueText = (TextView) view.findViewById(R.id.tv_add_more_venue);
	}

	/**
	 * 将各标签宽度统一设为六个字宽
	 */
	private void setLabelWidths() {
		// getDimension returns pixels, so the width is six times the text size; for a 16px text
		// size each label becomes 96px wide.
		int size = (int) getResources().getDimension(R.dimen.middle_size_text); // 字号
		int width = size * 2 * 3;
		nameText.setWidth(width);
		groupQqText.setWidth(width);
		mngQqText.setWidth(width);
		venueLabel.setWidth(width);
		specialText.setWidth(width);
		describeText.setWidth(width);
		noticeText.setWidth(width);
	}

	/**
	 * 构造该视图的后续工作
	 */
	private void initViews() {
		((ImageView) eventLayout.findViewById(R.id.imgv_icon_line))
				.setImageResource(R.drawable.icon_event_user);
		((TextView) eventLayout.findViewById(R.id.tv_title_line))
				.setText("球会活动");

		// The list must exist before the loop below attaches listeners to it.
		initCheckBoxes();
		for (int i = 0; i < checkBoxes.size(); i++) {
			checkBoxes.get(i).setOnCheckedChangeListener(
					new ExclusiveCheckListener(this));
		}

		addTextWatchers();

		// Only pull-down is enabled; the listener class decides what a refresh triggers.
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		refreshScrollView.setOnRefreshListener(new PullRefreshListener(this));

		// The adapter is built with the empty chargeTypes list; fillData and onChargeTypeResult
		// refill it later and call refreshChargeTypes.
		chargeTypeAdapter = new ChargeTypeAdapter2(getActivity(), chargeTypes);
		chargeTypeListView.setAdapter(chargeTypeAdapter);

		// The request is sent while the view is still being created; the form only gets filled
		// once fillData runs with detailResult set.
		loadDetail();
	}

	/**
	 * 从服务器加载球会详情
	 */
	final void loadDetail() {
		// Builds the reply handler and the user id and token from the session, then calls
		// ApiRequests.clubDetail.
		BallWillDetailHandler handler = new BallWillDetailHandler(this);

		UserSession session = UserSession.getInstance(getActivity()
				.getApplicationContext());
		String userId = session.getUserId();
		String tokenKey = session.getTokenKey();

		// With no arguments there is no club id, so no request is sent and the form stays empty
		// and not editable.
		if (getArguments() != null) {
			ApiRequests
					.clubDetail(handler, userId, tokenKey, getArguments().getString("iclubId"));
		}
	}

	/**
	 * Dereferences detailResult throughout, including iauditmethod and priceitems, so it must be
	 * set and those fields non-null before this runs.
	 */
	protected void fillData() {
		ImageLoaderHelper.displayImage(detailResult.slogofile, headImage);

		idText.setText(String.format("ID: %s", detailResult.sclubno));
		nameEditText.setText(detailResult.sclubname);
		// Optional text fields go through defaultIfEmpty so a null value shows as an empty box.
		mngQqEditText.setText(defaultIfEmpty(detailResult.sqqno, ""));
		groupQqEditText.setText(defaultIfEmpty(detailResult.sgroupqq, ""));
		venueNameText.setText(detailResult.svenuesname1);
		specialEditText.setText(detailResult.sidea);
		describeEditText.setText(defaultIfEmpty(detailResult.sremark, ""));
		noticeEditText.setText(defaultIfEmpty(detailResult.sdisclaimer, ""));

		// 初始化“费用信息”部分的数据
		if ("0".equals(detailResult.ifeetype)) {
			// ifeetype "0" checks the cdr box and "1" the aa box; any other value leaves
			// selectedFeeCheckBox as it was, while putFeeFields later parses its tag.
			cdrRadioButton.setChecked(true);
			selectedFeeCheckBox = cdrRadioButton;
		} else if ("1".equals(detailResult.ifeetype)) {
			aaRadioButton.setChecked(true);
			selectedFeeCheckBox = aaRadioButton;
		}

		// Clearing first keeps a repeated load from duplicating venues.
		selectedVenues.clear();
		if (detailResult.venuesitems != null
				&& !detailResult.venuesitems.isEmpty())
			selectedVenues.addAll(detailResult.venuesitems);
		refreshVenueList();

		cdrManEditText.setText(defaultIfEmpty(detailResult.mfeeman, ""));
		cdrWomanEditText.setText(defaultIfEmpty(detailResult.mfeewoman, ""));

		lkManEditText.setText(defaultIfEmpty(detailResult.mfeemant, ""));
		lkWomanEditText.setText(defaultIfEmpty(detailResult.mfeewomant, ""));
		aaManEditText.setText(defaultIfEmpty(detailResult.mmanagefee, ""));
		aaWomanEditText.setText(defaultIfEmpty(detailResult.mmanagefeew, ""));
		// The audit method is trimmed before the lookup so surrounding spaces still match a key in
		// statusLabels.
		ruleText.setText(BallWillJoinPopup.statusLabels
				.get(detailResult.iauditmethod.trim()));

		enableEditing();

		// 填充收费类型集合
		chargeTypes.clear();
		// Filled in place so the adapter, which holds this list, sees the new rows once
		// refreshChargeTypes notifies it.
		chargeTypes.addAll(detailResult.priceitems);

		refreshChargeTypes();

		// The add-charge controls appear only when mymembertype equals the literal "会长"; they are
		// never hidden again here.
		if ("会长".equals(detailResult.mymembertype)) {
			addedChargeTypeLayout.setVisibility(RelativeLayout.VISIBLE);
			addChargeTypeText.setVisibility(TextView.VISIBLE);
			addChargeLine.setVisibility(View.VISIBLE);
		}

		headImage.setOnClickListener(this);
		// The venue row opens the venue search only while no venue is chosen; refreshVenueList
		// applies the same rule whenever the list changes.
		if (selectedVenues.isEmpty())
			venueLayout.setOnClickListener(this);
		eventLayout.setOnClickListener(this);
		restrictLayout.setOnClickListener(this);
		addChargeTypeText.setOnClickListener(this);
		addedChargeTypeLayout.setOnClickListener(this);
		moreInfoLayout.setOnClickListener(this);
		addMoreVenueText.setOnClickListener(this);

		// Taps on single charge rows are handled by ItemSelectListener, not by onClick.
		chargeTypeListView.setOnItemClickListener(new ItemSelectListener(this));
	}

	/**
	 * 初始化“费用方式”的复选框组
	 */
	private void initCheckBoxes() {
		// The tags "0" and "1" equal the ifeetype codes, so a box's tag can be sent directly and
		// parsed by putFeeFields.
		checkBoxes = new ArrayList<CheckBox>();

		cdrRadioButton.setTag("0");
		checkBoxes.add(cdrRadioButton);

		aaRadioButton.setTag("1");
		checkBoxes.add(aaRadioButton);
	}

	/**
	 * Redraws the venue area from selectedVenues, setting click targets so that exactly one of the
	 * search row or the delete icon is active.
	 */
	final void refreshVenueList() {
		// Extra rows from the last pass are removed first so repeated calls don't stack
		// duplicates.
		venueListLayout.removeAllViews();

		// With no venue, the icon becomes an arrow, the delete action is cleared, "add more" is
		// hidden and the row itself opens the search.
		if (selectedVenues.size() == 0) {
			venueDeleteImage.setImageResource(R.drawable.iv_arrow);
			venueNameText.setText("请选择");
			venueDeleteImage.setOnClickListener(null);
			addMoreVenueText.setVisibility(View.GONE);
			venueLayout.setOnClickListener(this);
		} else if (selectedVenues.size() == 1) {
			venueDeleteImage.setImageResource(R.drawable.icon_delete);
			venueDeleteImage.setOnClickListener(this);
			venueDeleteImage.setTag(selectedVenues.get(0).getIvenuesid());
			venueNameText.setText(selectedVenues.get(0).getSvenuesname());
			addMoreVenueText.setVisibility(View.VISIBLE);
			venueLayout.setOnClickListener(null);
		} else {
			venueDeleteImage.setImageResource(R.drawable.icon_delete);
			venueDeleteImage.setOnClickListener(this);
			venueDeleteImage.setTag(selectedVenues.get(0).getIvenuesid());
			venueNameText.setText(selectedVenues.get(0).getSvenuesname());
			addMoreVenueText.setVisibility(View.VISIBLE);
			venueLayout.setOnClickListener(null);

			// Starts at 1 because the first venue is already in the fixed row; three venues give
			// two inflated rows.
			for (int i = 1; i < selectedVenues.size(); i++) {
				View venueItem = LayoutInflater
						.from(getActivity())
						.inflate(
								R.layout.layout_ballwill_create_venue,
								null);
				// Each extra row is 44dp high, converted to pixels so its size is the same on
				// every screen density.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						dpToPx(44));

				venueItem.setLayoutParams(layoutParams);

				TextView venueLabel = (TextView) venueItem
						.findViewById(R.id.tv_venue_ballwill_create);
				// Uses the same six-text-size width as setLabelWidths so the extra rows line up
				// with the fixed labels.
				venueLabel
						.setWidth((int) getResources().getDimension(
								R.dimen.middle_size_text) * 2 * 3);
				TextView venueName = (TextView) venueItem
						.findViewById(R.id.tv_venue_02_name_ballwill_create);
				ImageView deleteVenue = (ImageView) venueItem
						.findViewById(R.id.imgv_delete_venue_ballwill_create);

				venueName.setText(selectedVenues.get(i).getSvenuesname());
				deleteVenue.setTag(selectedVenues.get(i).getIvenuesid());
				// Each row gets its own listener and carries its venue id as the tag on its delete
				// icon.
				deleteVenue.setOnClickListener(new VenueRemoveClickListener(this, deleteVenue));
				venueListLayout.addView(venueItem);
			}
		}
	}

	/**
	 * 为“特色”和“描述”输入框添加文字变化监听
	 */
	private void addTextWatchers() {
		// Each watcher receives this fragment, so it can reach the count labels.
		specialEditText.addTextChangedListener(new NameLengthWatcher(this));
		describeEditText.addTextChangedListener(new RemarkLengthWatcher(this));
	}

	@Override
	public void onClick(View view) {
		// Fast repeat taps on the same view id are dropped before any action runs.
		if (ClickDebouncer.isRepeatClick(view.getId())) {
			return;
		}

		switch (view.getId()) {
		case R.id.img_head_ballwill_create:
			pickHeadImage();

			break;

		case R.id.rl_venue_ballwill_create:
			ActivityLauncher.openVenueSearch(getActivity(), new Bundle());
			
			break;
			
			// Same action as tapping the empty venue row; the chosen venue is added later through
			// addVenue.
			case R.id.tv_add_more_venue:
				ActivityLauncher.openVenueSearch(getActivity(), new Bundle());
			
			break;
			
		case R.id.imgv_venue_01_delete_ballwill_details_manager:
			// The tag holds the id of the venue in the fixed row, set by refreshVenueList.
			String venueId = (String) venueDeleteImage.getTag();
			
			// After the matching venue is removed, the next one moves into the fixed row on the
			// redraw.
			for (int i = 0; i < selectedVenues.size(); i++) {
				if (selectedVenues.get(i).getIvenuesid().equals(venueId)) {
					selectedVenues.remove(i);
				}
			}
			
			refreshVenueList();
			
			break;

		case R.id.rl_moreinfo_ballwill_create:
			// The expanded flag and the arrow image are switched together so they stay in step
			// with the container's visibility.
			if (moreInfoExpanded) {
				moreInfoExpanded = false;
				moreInfoContainer.setVisibility(View.GONE);
				moreInfoArrow.setImageResource(R.drawable.iv_arrow);
			} else {
				moreInfoExpanded = true;
				moreInfoContainer.setVisibility(View.VISIBLE);
				moreInfoArrow.setImageResource(R.drawable.iv_arrow_down);
			}
			break;
			
		case R.id.rl_added_type_ballwill_details:
			openChargeTypeEditor();

			break;

		case R.id.tv_addmore_charge_type_ballwill_details:
			showChargeTypeDialog();

			break;
			
		case R.id.rl_event_ballwill_manager_details:
			Bundle eventBudle = new Bundle();
			// Passes the loaded club id and isFinish "0" to the event list.
			eventBudle.putString("iclubId", detailResult.iclubid);
			eventBudle.putString("isFinish", "0");

			ActivityLauncher.openEventBallWillList(BallWillDetailsFragment.this.getActivity(), eventBudle);
			
			break;

		case R.id.rl_restrict_ballwill_manager_details:
			BallWillJoinPopup popup = new BallWillJoinPopup(getActivity());
			// The popup opens with the current audit method preselected; the dismiss listener
			// receives the popup to read its choice.
			popup.selectByTag(detailResult.iauditmethod);
			popup.show(new AuditMethodDismissListener(this, popup));

			break;
		}
	}

	/**
	 * Copies chargeTypes into detailResult.priceitems first, so the serialized JSON carries the
	 * list as it is now edited rather than as it was loaded.
	 */
	final void openChargeTypeEditor() {
		Bundle bundle = new Bundle();
		detailResult.priceitems.clear();
		detailResult.priceitems.addAll(chargeTypes);
		bundle.putString("charge", JSONObject.toJSONString(detailResult));
		
		// The editor's reply is read by onChargeTypeResult from its "chargeback" extra.
		ActivityLauncher.openBallWillEditCharge(BallWillDetailsFragment.this.getActivity(), bundle, 1015);
	}

	/**
	 * Launched from the host activity, so the result reaches the activity's onActivityResult with
	 * requestGalleryCode rather than this fragment's.
	 */
	private void pickHeadImage() {
		Intent intent = new Intent(getActivity(), ShowImageActivity.class);
		intent.putExtra("sum", 1);

		BallWillDetailsFragment.this.getActivity().startActivityForResult(
				intent, requestGalleryCode);
	}

	/**
	 * 获取保存时需要的各项参数
	 * 
	 * @param clubId
	 *            球会编号
	 * @return 参数的JSON字符串，校验未通过时返回null
	 */
	public String buildSaveParams(String clubId) {
		// Returns null after showing a toast when the name is blank or no venue is chosen;
		// otherwise returns the form as a JSON string.
		JSONObject jsonObject = new JSONObject();

		String name = nameEditText.getText().toString();
		// Trimming makes a name of only spaces fail, since its trimmed length is 0.
		if (name == null || name.trim().length() <= 0) {
			Toast.makeText(getActivity(), "请输入球会名称", Toast.LENGTH_SHORT)
					.show();

			return null;
		} else {
			jsonObject.put("sclubname", name);
		}

		if (selectedVenues == null || selectedVenues.size() <= 0) {
			Toast.makeText(getActivity(), "请选择常驻球馆！", Toast.LENGTH_SHORT)
					.show();
			return null;
		}

		// The first venue is also sent at the top level as the primary venue, besides being in
		// venuesitems.
		jsonObject.put("ivenuesid", selectedVenues.get(0).getIvenuesid());
		jsonObject.put("isnewvenues", selectedVenues.get(0).getIsnewvenues());

		List<JSONObject> venuesItems = new ArrayList<JSONObject>();

		for (BallWillVenueSelectBean venue : selectedVenues) {
			JSONObject venuesObject = new JSONObject();

			venuesObject.put("ivenuesid", venue.getIvenuesid());
			// A venue with no isnewvenues value is sent as "0".
			venuesObject.put("isnewvenues", venue.getIsnewvenues() != null ? venue
					.getIsnewvenues() : "0");

			venuesItems.add(venuesObject);
		}

		jsonObject.put("venuesitems", venuesItems);// 组织JSON对象数组

		jsonObject.put("sqqno", mngQqEditText.getText().toString());
		jsonObject.put("sgroupqq", groupQqEditText.getText().toString());
		jsonObject.put("sidea", specialEditText.getText().toString());

		// Dereferences selectedFeeCheckBox, which fillData sets only for ifeetype "0" or "1".
		jsonObject.put("ifeetype", selectedFeeCheckBox.getTag().toString());

		// putFeeFields writes into the same object and returns it, so settingOj and jsonObject are
		// one object.
		JSONObject settingOj = putFeeFields(jsonObject);

		settingOj.put("sremark", describeEditText.getText().toString());
		settingOj.put("sdisclaimer", noticeEditText.getText().toString());
		return settingOj.toString();
	}

	/**
	 * Adds only the price fields for the chosen mode: tag "0" writes mfeeman, mfeewoman, mfeemant
	 * and mfeewomant, tag "1" writes mmanagefee and mmanagefeew, and the other mode's boxes are
	 * not sent.
	 */
	private JSONObject putFeeFields(JSONObject parentOj) {
		switch (Integer.parseInt(selectedFeeCheckBox.getTag().toString())) {
		case 0:
			parentOj.put("mfeeman", cdrManEditText.getText().toString());
			parentOj.put("mfeewoman", cdrWomanEditText.getText().toString());

			parentOj.put("mfeemant", lkManEditText.getText().toString());
			parentOj.put("mfeewomant", lkWomanEditText.getText().toString());
			break;
		case 1:
			parentOj.put("mmanagefee", aaManEditText.getText().toString());
			parentOj.put("mmanagefeew", aaWomanEditText.getText().toString());
			break;
		}

		return parentOj;
	}

	/**
	 * 启用球会各项信息的编辑，同时设置“保存”按钮的事件
	 */
	private void enableEditing() {
		// Everything starts read-only and is enabled once the details load, so nothing can be
		// edited before there is data to edit.
		headImage.setEnabled(true);

		nameEditText.setEnabled(true);
		groupQqEditText.setEnabled(true);
		mngQqEditText.setEnabled(true);

		venueLayout.setEnabled(true);

		specialEditText.setEnabled(true);
		describeEditText.setEnabled(true);
		noticeEditText.setEnabled(true);

		restrictLayout.setEnabled(true);
		cdrManEditText.setEnabled(true);
		cdrWomanEditText.setEnabled(true);
		lkManEditText.setEnabled(true);
		lkWomanEditText.setEnabled(true);
		aaManEditText.setEnabled(true);
		aaWomanEditText.setEnabled(true);
		cdrRadioButton.setEnabled(true);
		aaRadioButton.setEnabled(true);

		eventLayout.setEnabled(true);

		editButton.setText("保存");
		// From now on the button acts as save; CheckedItemClickListener handles the tap.
		editButton.setOnClickListener(new CheckedItemClickListener(this));
	}

	/**
	 * 保存本页所有的数据（即，本球会可编辑的有效数据值）
	 * 
	 * @param clubId
	 *            随请求提交的参数
	 */
	protected void uploadHead(String clubId) {
		// Sends the save through clubRegisterWithId with the club id from the arguments and the
		// given clubId passed through unchanged; no request goes out when arguments are null.
		CreateBallWillResultHandler handler = new CreateBallWillResultHandler(
				this);

		UserSession session = UserSession.getInstance(getActivity()
				.getApplicationContext());
		String userId = session.getUserId();
		String tokenKey = session.getTokenKey();

		if (getArguments() != null) {
			String iclubId = getArguments().getString("iclubId");

			// 如果图片做过修改则上传，否则不上传
			if (headChanged) {
				// Attaches the cropped head.png only when a crop finished in this session;
				// otherwise the file argument is null.
				ApiRequests.clubRegisterWithId(handler, userId,
						tokenKey, iclubId, clubId, new File(AppConfig.yqshDir
								+ File.separator + headFileName));
			} else {
				ApiRequests.clubRegisterWithId(handler, userId,
						tokenKey, iclubId, clubId, null);
			}
		}
	}

	/**
	 * 排他性标签点击处理
	 * 
	 * @param tag
	 *            清除其它标签的已选状态
	 */
	protected void uncheckOthers(String tag) {
		// Unchecks every box whose tag differs from the given one; for example, uncheckOthers("1")
		// clears the cdr box and leaves the aa box as it is.
		for (int i = 0; i < checkBoxes.size(); i++) {
			if (!checkBoxes.get(i).getTag().toString().equals(tag)) {
				checkBoxes.get(i).setChecked(false);
			}
		}
	}

	/**
	 * Takes results the host activity receives for the camera, gallery and crop codes; each
	 * successful path ends with a crop request, and only a finished crop marks the head image as
	 * changed.
	 */
	public void handleActivityResult(final int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		case requestCameraCode:
			if (resultCode != Activity.RESULT_CANCELED) {
				File picture = new File(AppConfig.yqshDir + File.separator
						+ userIconFileName);
				if (picture.exists()) {
					// The photo is copied to the image folder under a timestamped name so the
					// gallery keeps a copy apart from the working file.
					File destFile = new File(AppConfig.imageDir + "BallWillMngDetails"
							+ StringUtils.formatDate("yyyyMMddHHmmss") + ".png");
					FileUtils.copyFile(picture, destFile, false);

					Uri uri = Uri.fromFile(destFile);
					Intent intent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
					// Both the scan broadcast and MediaScannerConnection are used so the new copy
					// shows in the system gallery.
					getActivity().sendBroadcast(intent);

					// 刷新相册
					String[] paths = new String[] { new File(
							AppConfig.imageDir).getAbsolutePath() };
					MediaScannerConnection.scanFile(getActivity(), paths, null,
							null);

					// The original capture is cropped, not the gallery copy.
					cropImage(Uri.fromFile(picture)); // 裁剪拍摄的图片
				}
			}
			break;
		case requestGalleryCode:
			// 判断返回的图片数据是否为空
			if (data != null) {
				// The picker returns its selection as a serializable "dataList"; only the first
				// path is used.
				ArrayList<String> paths = (ArrayList<String>) data.getExtras()
						.getSerializable("dataList");
				if (paths.size() != 0) {
					cropImage(Uri.parse("file://" + paths.get(0)));
				}
			}
			break;
		case requestCropCode:
			if (resultCode != Activity.RESULT_CANCELED) {
				File picture = new File(AppConfig.yqshDir + File.separator
						+ headFileName);
				if (picture.exists()) {
					// The crop writes to head.png, so an existing file is taken as a finished crop
					// and loaded into the header view.
					new AsyncImageLoader().load(headImage, AppConfig.yqshDir
							+ File.separator + headFileName);

					headChanged = true;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 调用系统程序裁剪图片
	 * 
	 * @param uri
	 *            原图片的路径
	 */
	public void cropImage(Uri uri) {
		// Requests a square 1:1 crop, output at 500 by 500 pixels.
		Intent intent = new Intent();
		intent.setAction("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 裁剪框的比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 500); // 裁剪图片的宽度
		intent.putExtra("outputY", 500);
		// With return-data false the cropper writes to the EXTRA_OUTPUT file instead of returning
		// a bitmap, which is why the crop branch reads head.png from disk.
		intent.putExtra("return-data", false);

		File file = new File(AppConfig.yqshDir);
		// The folder is created first because the cropper writes into it.
		if (!file.exists()) { // 文件夹不存在时创建
			file.mkdirs();
		}

		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(AppConfig.yqshDir, headFileName)));

		getActivity().startActivityForResult(intent, requestCropCode);
	}

	final void updateDetail(String clubId, String tag) {

		// Sends the chosen audit method tag for the given club; the handler also gets the tag.
		AuditMethodUpdateHandler handler = new AuditMethodUpdateHandler(this, tag);

		UserSession session = UserSession
				.getInstance(getActivity().getApplicationContext());
		String userId = "", tokenKey = "";
		// Without a session, empty strings are sent as user id and token.
		if (session != null) {
			userId = session.getUserId();
			tokenKey = session.getTokenKey();
		}

		ApiRequests.clubAuditMethod(handler, userId, tokenKey, clubId, tag);
	}

	private void showChargeTypeDialog() {
		// A new popup is made on each tap and kept in chargeTypeDialog, so the field always points
		// at the popup last shown.
		chargeTypeDialog = new ChargeTypePopup(getActivity());
		chargeTypeDialog.setConfirmListener(new SaveChargeTypeClickListener(this));
		chargeTypeDialog.show();
	}

	 protected void loadVenueItems(String name, String price) {
	 // Sends a name and price to clubPriceAdd for this club; the club id falls back to an empty
	 // string when there are no arguments.
	 SubmitResultHandler handler = new
	 SubmitResultHandler(this);
	
	 UserSession session = UserSession.getInstance(getActivity()
	 .getApplicationContext());
	
	 String clubId;
	 if (getArguments() != null) {
	 clubId = getArguments().getString("iclubId");
	 } else {
	 clubId = "";
	 }
	
	 ApiRequests.clubPriceAdd(handler, session.getUserId(),
	 session.getTokenKey(), clubId, name, price);
	 }

	public void addVenue(VenueItem venue) {
		// Duplicates are found by venue name, not by id, so a venue whose name is already listed
		// is ignored.
		boolean found = false;

		for (int i = 0; i < selectedVenues.size(); i++) {
			if (selectedVenues.get(i).getSvenuesname().equals(venue.name)) {
				found = true;
			}
		}

		if (!found) {
			BallWillVenueSelectBean bean = new BallWillVenueSelectBean();
			bean.setIvenuesid(venue.iid);
			bean.setSvenuesname(venue.name);
			// The boolean flag becomes the "1" or "0" string that buildSaveParams sends.
			bean.setIsnewvenues(venue.isnewvenues ? "1" : "0");

			selectedVenues.add(bean);
			// The list is only redrawn when a venue was actually added.
			refreshVenueList();
		}
	}

	/**
	 * Reads the "chargeback" JSON from the editor, parses it as a BallWillDetailResult and
	 * replaces chargeTypes with its priceitems.
	 */
	public void onChargeTypeResult(Intent data) {
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String json = bundle.getString("chargeback");

				// The list is cleared in place, not replaced, because the adapter holds this
				// instance.
				chargeTypes.clear();

				BallWillDetailResult result = JSON
						.parseObject(json, BallWillDetailResult.class);

				chargeTypes.addAll(result.priceitems);
				refreshChargeTypes();
			}
		}
	}

	/**
	 * Only null and "" count as empty; a string of spaces is returned as it is.
	 */
	private String defaultIfEmpty(String source, String defaultValue) {
		if (source == null || "".equals(source)) {
			return defaultValue;
		} else {
			return source;
		}
	}

	final void refreshChargeTypes() {
		// Tells the adapter to redraw, then shows the arrow only while at least one charge type
		// exists.
		chargeTypeAdapter.notifyDataSetChanged();

		if (chargeTypes.isEmpty()) {
			chargeTypeArrow.setVisibility(View.GONE);
		} else {
			chargeTypeArrow.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 将dp转为px
	 * @param dp dp格式的值
	 * @return dp格式值对应的px值
	 */
	private int dpToPx(int dp) {
		// Scales by the display density and truncates; at density 2.0, 44dp gives 88px.
		return (int)TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 
				dp,
				getResources().getDisplayMetrics());
	}
}
