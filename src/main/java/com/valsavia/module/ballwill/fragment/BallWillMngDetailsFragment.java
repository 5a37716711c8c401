/*
 * Shows one club's details on an editable screen. The club id given to getInstance is kept in the
 * fragment arguments, loadData fetches the detail over HTTP, and fillData copies the parsed
 * BallWillDetailResult into the name, contact, venue, fee and rule widgets and then wires the
 * click handlers. The shared state is the result field plus chargeList and venueList: chargeList
 * backs the charge list adapter, and venueList drives refreshVenueView, which rebuilds the venue
 * rows. The Save action installed by setEditorStatus turns the widgets into JSON with getJsonData
 * and posts it with saveEditInfo. The image picker and cropper are started from the host activity,
 * so their results reach this fragment only when that activity calls setImageHead.
 */
package com.valsavia.module.ballwill.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.beans.VenueItem;
import com.valsavia.context.CmdBaseResult;
import com.valsavia.context.Constants;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.module.ballwill.BallWillAddChargeTypeWindow;
import com.valsavia.module.ballwill.BallWillCertWindow;
import com.valsavia.module.ballwill.adapter.BallWillChargeListAdapter;
import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.module.ballwill.result.BallWillDetailResult;
import com.valsavia.module.ballwill.result.BallWillVenueSelectBean;
import com.valsavia.module.ballwill.result.CreateBallWillResult;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.CameraImageUtils;
import com.valsavia.utils.CommonUtils;
import com.valsavia.utils.FileUtils;
import com.valsavia.utils.HttpClient;
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.CameraUseView;
import com.valsavia.widget.ListViewInScroll;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.widget.ShowImageActivity;
import com.valsavia.www.R;
import com.valsavia.www.server.util.FastDoubleClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the shared click listener for the head image, the venue, event, rule and more-info rows
 * and the charge controls; onClick dispatches on the view id.
 */
public class BallWillMngDetailsFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Name of the camera capture file in Constants.FILE_CACHE_PATH that setImageHead copies and
	 * then hands to crop.
	 */
	private final String HEADFILENAME = "xds_user_icon.png";
	/**
	 * Name of the cropped output file in the cache directory: crop writes it, setImageHead
	 * displays it and saveEditInfo uploads it.
	 */
	private final String HEADPATH = "head.png";
	/**
	 * Becomes true once a cropped head image has been displayed; saveEditInfo then sends that file
	 * with the edit data, and otherwise passes null.
	 */
	private boolean flag = false;
	/**
	 * Request codes passed to startActivityForResult and matched in setImageHead, for camera
	 * capture, gallery pick and crop in that order.
	 */
	private final int GET_IMAGE_FORM_CRAMA = 1;
	private final int GET_IMAGE_FORM_CRAMA_DIR = 2;
	private final int GET_IMAGE_FORM_CUT = 3;
	/**
	 * Records the flag passed to setVenue for the venue set most recently.
	 */
	private boolean isNewVence = false;

	/** 页面控件 */
	private RelativeLayout rlVenue, rlEvent, rlRestrict;
	private ImageView imgChargeArrow, imgHead, imgDeleteVenue01,
			imgMoreInfoArrow;
	private TextView tvVenue, tvVenueName, tvRestrictNum, tvMoreVenue;
	private TextView tvBallWillName, tvGroupQQ, tvPresidentQQ, tvSpecial,
			tvSpecialNum, tvIntroduce, tvNotifce, ruleTextView, tvEdit,
			tvAddChargeType, tvBallwillId;
	private EditText edtBallWillName, edtGroupQQ, edtPresidentQQ, edtSpecial,
			edtIntroduce, edtNotifce, mcdr_m_EditText, mcdr_wm_EditText,
			mcdr_ls_m_EditText, mcdr_ls_wm_EditText, edtManAAFee,
			edtWomanAAFee; // 男初 女初 男临 女临

	/**
	 * curPayType is the fee mode box that is currently checked; its tag ("0", "1" or "2") is the
	 * fee type sent as ifeetype.
	 */
	private CheckBox cbCdr, cbAA, cbHF, curPayType; // 收费模式
	private LinearLayout llMoreInfo, llVenueList;
	private ListViewInScroll chargeListView;
	private BallWillChargeListAdapter adapter;
	private RelativeLayout rlAddedChargeType, rlMoreInfo;
	/**
	 * Holds the three fee mode boxes in tag order; findRadioBtns builds it, and the check listener
	 * and clearCheckOthers scan it to keep a single box checked.
	 */
	private List<CheckBox> mCheckBoxList;

	private CameraUseView cameraUseView;
	/**
	 * Detail from the last successful loadData; it is null until then, and the event and rule row
	 * handlers and goMemberCharge read it.
	 */
	private BallWillDetailResult result;

	/**
	 * Backing list for the charge adapter; this field is never reassigned, so callers clear and
	 * refill it in place.
	 */
	private List<BallWillAddChargeTypeBean> chargeList = new ArrayList<BallWillAddChargeTypeBean>();

	private PullToRefreshScrollView ptrsv;
	/**
	 * Most recent add-charge window, kept in a field so the confirm listener can read its type and
	 * money and dismiss it.
	 */
	private BallWillAddChargeTypeWindow pop; // 添加收费方式
	/**
	 * Tracks whether llMoreInfo is expanded; the more-info row click flips it.
	 */
	private boolean isMoreInfoShow = false;
	private View lineView; // 会员收费界面横线
	/**
	 * Chosen venues in display order; the first fills the fixed venue row and is sent as the
	 * primary venue, and each later one gets an inflated row in llVenueList.
	 */
	private List<BallWillVenueSelectBean> venueList = new ArrayList<BallWillVenueSelectBean>(); // 选择常驻球馆集合

	/**
	 * Stores the club id under the "iclubId" argument key; loadData, saveEditInfo and
	 * loadAddCharge read it back from there.
	 */
	public static BallWillMngDetailsFragment getInstance(String iclubId) {
		BallWillMngDetailsFragment fragment = new BallWillMngDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("iclubId", iclubId);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * The order matters here: widgets must be found before initTextWidth and initUI use them, and
	 * initUI starts the first load.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ballwill_details,
				container, false);
		findViewByIds(view);
		initTextWidth();
		initUI();
		return view;
	}

	/**
	 * Caches every widget from the inflated layout; the head view is a RoundedCornersImage but is
	 * held through an ImageView field.
	 */
	private void findViewByIds(View view) {
		ptrsv = (PullToRefreshScrollView) view
				.findViewById(R.id.ptrsv_ballwill_details);

		imgHead = (RoundedCornersImage) view
				.findViewById(R.id.img_head_ballwill_create);
		tvBallwillId = (TextView) view.findViewById(R.id.tv_id_ballwill_mng);
		tvBallWillName = (TextView) view
				.findViewById(R.id.tv_name_ballwill_create);
		edtBallWillName = (EditText) view
				.findViewById(R.id.edt_name_ballwill_create);
		tvGroupQQ = (TextView) view.findViewById(R.id.tv_groupQQ_ballwill_create);
		edtGroupQQ = (EditText) view
				.findViewById(R.id.edt_groupQQ_ballwill_create);
		tvPresidentQQ = (TextView) view
				.findViewById(R.id.tv_mngQQ_ballwill_create);
		edtPresidentQQ = (EditText) view
				.findViewById(R.id.edt_mngQQ_ballwill_create);
		rlVenue = (RelativeLayout) view.findViewById(R.id.rl_venue_ballwill_create);
		tvVenue = (TextView) view.findViewById(R.id.tv_venue_ballwill_create);
		tvVenueName = (TextView) view
				.findViewById(R.id.tv_venue_name_ballwill_create);
		tvSpecial = (TextView) view.findViewById(R.id.tv_special_ballwill_create);
		edtSpecial = (EditText) view
				.findViewById(R.id.edt_special_ballwill_create);
		tvSpecialNum = (TextView) view
				.findViewById(R.id.tv_special_count_ballwill_create);
		tvIntroduce = (TextView) view
				.findViewById(R.id.tv_discribe_ballwill_create);
		edtIntroduce = (EditText) view
				.findViewById(R.id.edt_discribe_ballwill_create);
		tvRestrictNum = (TextView) view
				.findViewById(R.id.tv_word_count_ballwill_create);
		tvNotifce = (TextView) view.findViewById(R.id.tv_notice_ballwill_create);
		edtNotifce = (EditText) view
				.findViewById(R.id.edt_notice_ballwill_create);
		rlEvent = (RelativeLayout) view
				.findViewById(R.id.rl_event_ballwill_manager_details);
		rlRestrict = (RelativeLayout) view
				.findViewById(R.id.rl_restrict_ballwill_manager_details);
		ruleTextView = (TextView) view.findViewById(R.id.rule_text);

		mcdr_m_EditText = (EditText) view.findViewById(R.id.cdr_m_edittext);
		mcdr_wm_EditText = (EditText) view.findViewById(R.id.cdr_wm_edittext);
		mcdr_ls_m_EditText = (EditText) view.findViewById(R.id.lk_m_edittext);
		mcdr_ls_wm_EditText = (EditText) view.findViewById(R.id.lk_wm_edittext);

		edtManAAFee = (EditText) view.findViewById(R.id.aa_man_edittext);
		edtWomanAAFee = (EditText) view.findViewById(R.id.aa_woman_edittext);

		cbCdr = (CheckBox) view.findViewById(R.id.cdr_radio_btn);
		cbAA = (CheckBox) view.findViewById(R.id.aa_radiobtn);
		cbHF = (CheckBox) view.findViewById(R.id.hf_radiobtn);

		tvEdit = (TextView) view.findViewById(R.id.tv_edit_ballwill_create);
		tvAddChargeType = (TextView) view
				.findViewById(R.id.tv_addmore_charge_type_ballwill_details);
		rlAddedChargeType = (RelativeLayout) view
				.findViewById(R.id.rl_added_type_ballwill_details);
		imgChargeArrow = (ImageView) view
				.findViewById(R.id.imgv_arrow_charge_type);
		rlMoreInfo = (RelativeLayout) view
				.findViewById(R.id.rl_moreinfo_ballwill_create);
		imgMoreInfoArrow = (ImageView) view
				.findViewById(R.id.imgv_moreinfo_ballwill_details);
		llMoreInfo = (LinearLayout) view.findViewById(R.id.ll_more_info_ballwill_details);
		chargeListView = (ListViewInScroll) view.findViewById(R.id.lv_charge_type);
		lineView = view.findViewById(R.id.line_add_charge);

		imgDeleteVenue01 = (ImageView) view.findViewById(R.id.imgv_venue_01_delete_ballwill_details_manager);
		llVenueList = (LinearLayout) view.findViewById(R.id.ll_venue_list_ballwill_details_manager);
		tvMoreVenue = (TextView) view.findViewById(R.id.tv_add_more_venue);

	}

	private void initTextWidth() {
		// The cast applies before the multiply, so the dimension is truncated first; for example a
		// middle_size_text of 15.75 px becomes 15, giving a label width of 90 px.
		int width = (int) getResources().getDimension(R.dimen.middle_size_text) * 6;
		tvBallWillName.setWidth(width);
		tvGroupQQ.setWidth(width);
		tvPresidentQQ.setWidth(width);
		tvVenue.setWidth(width);
		tvSpecial.setWidth(width);
		tvIntroduce.setWidth(width);
		tvNotifce.setWidth(width);
	}

	/**
	 * Sets the event row title and icon, makes the fee boxes behave as a single choice, starts the
	 * text counters and pull-to-refresh, binds the charge adapter and triggers the first load.
	 */
	private void initUI() {
		// 活动UI设置
		ImageView commonIcon = (ImageView) rlEvent
				.findViewById(R.id.imgv_icon_line);
		commonIcon.setImageResource(R.drawable.icon_event_user);
		TextView tvTitle = (TextView) rlEvent.findViewById(R.id.tv_title_line);
		tvTitle.setText("球会活动");

		// The tags must be set before the listeners are attached, because the listeners compare
		// tags.
		findRadioBtns();

		for (int i = 0; i < mCheckBoxList.size(); i++) {
			mCheckBoxList.get(i).setOnCheckedChangeListener(
					new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton btn,
								boolean arg1) {
							// A newly checked box becomes current and the other boxes are
							// unchecked; each of those unchecks re-enters this listener with
							// false.
							if (arg1) {
								curPayType = (CheckBox) btn;
								clearCheckOthers((String) btn.getTag());
								setParentTextToBold(btn, true);
							} else {
								// Unchecking the current box is undone at once, so one mode stays
								// selected; an uncheck of any other box only removes its bold
								// text.
								if (curPayType.getTag().toString()
										.equals(btn.getTag().toString())) // 防止之前操作取消了当前选择，处理。
									btn.setChecked(true);
								else
									setParentTextToBold(btn, false);
							}
						}
					});
		}

		initIntroduceShow(); // 球队风采/简介监听显示

		// A pull-down runs loadData again, and onFinish ends the refresh indicator.
		ptrsv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		ptrsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				loadData();
			}

		});

		// The adapter is given chargeList, and updateChargeData refreshes it after every change to
		// that list.
		adapter = new BallWillChargeListAdapter(getActivity(), chargeList);
		chargeListView.setAdapter(adapter);

		loadData();
	}

	/**
	 * Requests the club detail using the stored user id and token; if the fragment has no
	 * arguments, no request is sent.
	 */
	private void loadData() {
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);
				// Only a 200 response that CommonUtils.getResultVail accepts is parsed; a null
				// errinfo counts as success and replaces result before fillData runs, while
				// failures leave the old result in place.
				if (statusCode == 200
						&& CommonUtils.getResultVail(content)) {
					BallWillDetailResult detail = JSON.parseObject(content,
							BallWillDetailResult.class);
					if (detail == null)
						Toast.makeText(getActivity(), "网络数据异常",
								Toast.LENGTH_SHORT).show();
					else if (detail.errinfo == null) {
						result = detail;
						fillData();
					} else
						Toast.makeText(getActivity(), detail.errinfo,
								Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The library calls this after both success and failure, so the pull indicator is
				// released in either case.
				ptrsv.onRefreshComplete();
			}
		};

		LocalUserInfo userinfo = LocalUserInfo
				.getInstance(getActivity().getApplicationContext());

		String userId = userinfo.getUserId();
		String tokenKey = userinfo.getTokenKey();

		if (getArguments() != null) {
			String iclubId = getArguments().getString("iclubId");
			HttpClient.getBallWillDetail(handler, userId, tokenKey, iclubId);
		}
	}

	/**
	 * 填充和显示网络数据
	 */
	protected void fillData() {
		// 界面UI显示
		ImageManager.Load(result.slogofile, imgHead);
		tvBallwillId.setText(String.format("ID: %s", result.sclubno));
		edtBallWillName.setText(result.sclubname);
		// getStr maps null or empty server values to an empty string before they reach the text
		// fields.
		edtPresidentQQ.setText(getStr(result.sqqno, ""));
		edtGroupQQ.setText(getStr(result.sgroupqq, ""));
		tvVenueName.setText(result.svenuesname1);
		edtSpecial.setText(result.sidea);
		edtIntroduce.setText(getStr(result.sremark, ""));
		edtNotifce.setText(getStr(result.sdisclaimer, ""));
		// An ifeetype of "0", "1" or "2" checks the cdr, AA or HF box, which fires the check
		// listener that unchecks the others and bolds the row; any other value checks nothing and
		// leaves curPayType as it was.
		if ("0".equals(result.ifeetype)) {
			cbCdr.setChecked(true);
			curPayType = cbCdr;
		} else if ("1".equals(result.ifeetype)) {
			cbAA.setChecked(true);
			curPayType = cbAA;
		} else if ("2".equals(result.ifeetype)) {
			cbHF.setChecked(true);
			curPayType = cbHF;
		}

		// 显示多球馆数据
		venueList.clear();
		// venueList is refilled in place; a null or empty venuesitems leaves it empty, so
		// refreshVenueView shows the placeholder row.
		if(result.venuesitems != null && !result.venuesitems.isEmpty()) {
			venueList.addAll(result.venuesitems);
		}
		refreshVenueView();

		mcdr_m_EditText.setText(getStr(result.mfeeman, ""));
		mcdr_wm_EditText.setText(getStr(result.mfeewoman, ""));
		mcdr_ls_m_EditText.setText(getStr(result.mfeemant, ""));
		mcdr_ls_wm_EditText.setText(getStr(result.mfeewomant, ""));
		edtManAAFee.setText(getStr(result.mmanagefee, ""));
		edtWomanAAFee.setText(getStr(result.mmanagefeew, ""));
		// The audit code is trimmed and used as the key into BallWillCertWindow.hashMap to get the
		// rule text shown.
		ruleTextView.setText(BallWillCertWindow.hashMap.get(result.iauditmethod.trim()));

		// Enables editing and installs the Save handler before the charge list and listeners are
		// set up.
		setEditorStatus();
		chargeList.clear();
		// The server's price items replace the local charges before the adapter and arrow are
		// refreshed.
		chargeList.addAll(result.priceitems);
		updateChargeData();

		// The add-charge row, the button and the divider are made visible only when mymembertype
		// equals this exact string; otherwise they keep the visibility from the layout.
		if ("会长".equals(result.mymembertype)
				) {
			rlAddedChargeType.setVisibility(View.VISIBLE);
			tvAddChargeType.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
		}

		// 点击事件监听
		imgHead.setOnClickListener(this);
		// The venue row takes clicks only while no venue is chosen; refreshVenueView sets the same
		// rule each time it rebuilds.
		if (venueList.isEmpty())
			rlVenue.setOnClickListener(this);
		rlEvent.setOnClickListener(this);
		rlRestrict.setOnClickListener(this);
		tvAddChargeType.setOnClickListener(this);
		rlAddedChargeType.setOnClickListener(this);
		rlMoreInfo.setOnClickListener(this);
		tvMoreVenue.setOnClickListener(this);

		// Tapping any charge row opens the full charge screen rather than editing that single row.
		chargeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				goMemberCharge();
			}
		});
	}

	// 收费模式单选按钮，标签为收费类型
	private void findRadioBtns() {
		// The list order cdr, AA, HF matches the tags "0", "1", "2" that addReceiveMoney switches
		// on.
		mCheckBoxList = new ArrayList<CheckBox>();
		CheckBox btn;

		btn = cbCdr;
		btn.setTag("0");
		mCheckBoxList.add(btn);

		btn = cbAA;
		btn.setTag("1");
		mCheckBoxList.add(btn);

		btn = cbHF;
		btn.setTag("2");
		mCheckBoxList.add(btn);
	}

	/**
	 * 简介，注意事项显示监听
	 */
	private void initIntroduceShow() {
		// 球队风采
		edtSpecial.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows how many of the 20 characters remain and cuts longer text; the setText
				// call re-enters this watcher once with exactly 20 characters, which ends the
				// loop. For example, pasting 23 characters briefly shows -3 and then 0.
				tvSpecialNum.setText(String.valueOf(20 - s.length()));
				if (s.length() > 20) {
					edtSpecial.setText(s.toString().substring(0, 20));
					edtSpecial.setSelection(20);
				}
			}
		});

		edtIntroduce.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Works like the watcher above with a 300-character limit; 305 characters briefly
				// show -5, the text is cut to 300 and the counter reads 0.
				tvRestrictNum.setText(String.valueOf(300 - s.length()));
				if (s.length() > 300) {
					edtIntroduce.setText(s.toString().substring(0, 300));
					edtIntroduce.setSelection(300);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Repeated taps on the same view id inside FastDoubleClick's window are ignored.
		if (FastDoubleClick.isFastDClick(v.getId())) {
			return;
		}
		switch (v.getId()) {
		case R.id.img_head_ballwill_create:
			initPop();
			break;
		case R.id.rl_venue_ballwill_create:
		case R.id.tv_add_more_venue: // 跳转到选择球馆界面
			// The empty venue row and the add-more text both open the venue picker with an empty
			// bundle.
			Bundle bundle = new Bundle();
			ActivitySwitcher.goSelectVenceActForResult(getActivity(), bundle);
			break;
		case R.id.imgv_venue_01_delete_ballwill_details_manager:
			// The id was stored in the icon's tag by refreshVenueView; the matching venue is
			// removed and the rows are rebuilt.
			String delId = (String) imgDeleteVenue01.getTag();
			for (int i = 0; i < venueList.size(); i++) {
				if (venueList.get(i).getIvenuesid().equals(delId))
					venueList.remove(i);
			}
			refreshVenueView();
			break;
		case R.id.rl_moreinfo_ballwill_create: // 是否展示详细信息
			if (isMoreInfoShow) {
				isMoreInfoShow = false;
				llMoreInfo.setVisibility(View.GONE);
				imgMoreInfoArrow.setImageResource(R.drawable.iv_arrow);
			} else {
				isMoreInfoShow = true;
				llMoreInfo.setVisibility(View.VISIBLE);
				imgMoreInfoArrow.setImageResource(R.drawable.iv_arrow_down);
			}
			break;
		case R.id.rl_added_type_ballwill_details: // 跳转会员收费界面
			goMemberCharge();
			break;
		case R.id.tv_addmore_charge_type_ballwill_details: // 弹出添加会员收费pop界面
			showAddPop();
			break;
		case R.id.rl_event_ballwill_manager_details: // 跳转球会活动界面
			Bundle eventBundle = new Bundle();
			// Uses result.iclubid, so this row only works after fillData has set result and
			// attached this listener.
			eventBundle.putString("iclubId",result.iclubid);
			eventBundle.putString("isFinish","0"); // 未结束的活动
			ActivitySwitcher.goBallEventListAct(getActivity(), eventBundle);
			break;
		case R.id.rl_restrict_ballwill_manager_details: // 审核规则
			final BallWillCertWindow window = new BallWillCertWindow(getActivity());
			// The rule window opens on the current audit method. On dismiss, a null choice keeps
			// the old rule and sends nothing; any other choice is sent to the server and shown at
			// once, before the server confirms.
			window.selectItem(result.iauditmethod);
			window.show(new PopupWindow.OnDismissListener() {//windows监听

				@Override
				public void onDismiss() {
					String iauditType=window.getSelectCheckRule();
					if(null==iauditType){
						iauditType=result.iauditmethod;
					}else{
						// result.iauditmethod changes only inside chageBallJoinRule on success, so
						// a failed request leaves the old value for the next time the window
						// opens.
						chageBallJoinRule(result.iclubid, iauditType);
					}
					ruleTextView.setText(BallWillCertWindow.hashMap.get(iauditType));
				}
			});
			break;
		default:
			break;
		}
	}
	
	/**
	 * Copies the local charges into result.priceitems so that the serialized result carries them,
	 * then opens the member charge screen with request code 1015.
	 */
	private void goMemberCharge() {
		Bundle bundle = new Bundle();
		result.priceitems.clear();
		result.priceitems.addAll(chargeList);
		bundle.putString("charge", JSONObject.toJSONString(result));
		ActivitySwitcher.goBallMemberChargeAct(getActivity(), bundle, // 跳转到会员收费界面
				1015);
	}

	/**
	 * Starts ShowImageActivity for a single image (sum 1) from the host activity with the gallery
	 * request code; setImageHead then crops the chosen path.
	 */
	private void initPop() {
		Intent intent = new Intent(getActivity(), ShowImageActivity.class);
		intent.putExtra("sum", 1);
		getActivity().startActivityForResult(intent, GET_IMAGE_FORM_CRAMA_DIR);
	}

	/**
	 * Builds the edit payload from the widgets. It returns null after a toast when the name is
	 * blank or no venue is chosen, and on success returns the JSON text.
	 */
	public String getJsonData(String paytype) {
		String param = null;
		JSONObject jsonObj = new JSONObject();
		String tempStr = edtBallWillName.getText().toString();
		if (tempStr != null && tempStr.trim().length() > 0) {
			jsonObj.put("sclubname", tempStr);
			// The first venue also serves as the top-level ivenuesid and isnewvenues, and every
			// venue is listed in venuesitems, where a null isnewvenues is sent as "0".
			if (venueList != null && venueList.size() > 0) {
				// 默认第一个常驻地
				jsonObj.put("ivenuesid", venueList.get(0).getIvenuesid());
				jsonObj.put("isnewvenues", venueList.get(0).getIsnewvenues());

				List<Object> array = new ArrayList<Object>();
				for (BallWillVenueSelectBean venutItem : venueList) {
					JSONObject obj = new JSONObject();
					obj.put("ivenuesid", venutItem.getIvenuesid());
					obj.put("isnewvenues", venutItem.getIsnewvenues()==null?"0":venutItem.getIsnewvenues());
					array.add(obj);
				}

				jsonObj.put("venuesitems", array);
				tempStr = edtPresidentQQ.getText().toString();
				jsonObj.put("sqqno", tempStr);

				tempStr = edtGroupQQ.getText().toString();
				jsonObj.put("sgroupqq", tempStr);

				tempStr = edtSpecial.getText().toString();
				jsonObj.put("sidea", tempStr);

				// ifeetype comes from the current box's tag, so curPayType must already be set by
				// fillData or a user check.
				jsonObj.put("ifeetype", curPayType.getTag().toString());

				// Appends only the fee fields that belong to the selected mode.
				jsonObj = addReceiveMoney(jsonObj);

				tempStr = edtIntroduce.getText().toString();
				jsonObj.put("sremark", tempStr);

				tempStr = edtNotifce.getText().toString();
				jsonObj.put("sdisclaimer", tempStr);

				param = jsonObj.toString();
			} else
				Toast.makeText(getActivity(), "请选择常驻球馆！", Toast.LENGTH_SHORT).show();
		} else
			Toast.makeText(getActivity(), "请输入球会名称", Toast.LENGTH_SHORT).show();

		return param;
	}

	/**
	 * 按收费模式添加具体费用
	 */
	private JSONObject addReceiveMoney(JSONObject jsonObj) {
		// The tag is parsed as a number: mode 0 adds the four cdr fee fields, mode 1 adds the two
		// AA fees, and mode 2 adds nothing.
		switch (Integer.parseInt(curPayType.getTag().toString())) {
		case 0:
			jsonObj.put("mfeeman", mcdr_m_EditText.getText().toString());
			jsonObj.put("mfeewoman", mcdr_wm_EditText.getText().toString());
			jsonObj.put("mfeemant", mcdr_ls_m_EditText.getText().toString());
			jsonObj.put("mfeewomant", mcdr_ls_wm_EditText.getText().toString());
			break;
		case 1: // AA制
			jsonObj.put("mmanagefee", edtManAAFee.getText().toString());
			jsonObj.put("mmanagefeew", edtWomanAAFee.getText().toString());
			break;

		case 2: // 会费
			break;
		}
		return jsonObj;
	}

	/**
	 * 提交 保存 修改
	 * 
	 * @param data
	 */
	protected void saveEditInfo(String data) {

		// Reports the server's successinfo or errinfo; the local variable named result hides the
		// field, so the loaded detail is not changed by a save.
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);
				if (statusCode == 200
						&& CommonUtils.getResultVail(content)) {
					CreateBallWillResult result = JSON.parseObject(content,
							CreateBallWillResult.class);
					if (result == null)
						Toast.makeText(getActivity(), "网络异常",
								Toast.LENGTH_SHORT).show();
					else if (result.errinfo == null) {
						Toast.makeText(getActivity(), result.successinfo,
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivity(), result.errinfo,
								Toast.LENGTH_SHORT).show();
					}
				}

			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};

		// 用戶信息
		LocalUserInfo localUserInfo = LocalUserInfo
				.getInstance(getActivity().getApplicationContext());
		String userId = localUserInfo.getUserId();
		String tokenKey = localUserInfo.getTokenKey();

		if (getArguments() != null) {
			String iclubId = getArguments().getString("iclubId");
			// When a new crop exists, flag makes the request include the cached cropped head file;
			// otherwise the file argument is null.
			if (flag) {
				File file = new File(Constants.FILE_CACHE_PATH + File.separator
						+ HEADPATH);
				HttpClient.editBallWill(handler, userId, tokenKey, iclubId,
						data, file);
			} else {
				HttpClient.editBallWill(handler, userId, tokenKey, iclubId,
						data,null);
			}

		}
	}

	/**
	 * 刷新状态，单选管理
	 */
	protected void clearCheckOthers(String tag) {
		// Unchecks every box whose tag differs from the given tag and leaves the matching box
		// untouched.
		for (int i = 0; i < mCheckBoxList.size(); i++)
			if (!mCheckBoxList.get(i).getTag().toString().equals(tag))
				mCheckBoxList.get(i).setChecked(false);
	}

	/**
	 * 设置父视图中text字体风格
	 * 
	 * @param btn
	 * @param isbold
	 */
	protected void setParentTextToBold(CompoundButton btn, boolean isbold) {
		// Sets fake bold on each text child of the box's parent row, EditTexts included, then
		// invalidates the row so the paint change is redrawn.
		ViewGroup viewGroup = (ViewGroup) btn.getParent();
		int count = viewGroup.getChildCount();
		for (int i = 0; i < count; i++) {
			View itemView = viewGroup.getChildAt(i);
			if (itemView != null && itemView instanceof TextView)
				((TextView) itemView).getPaint().setFakeBoldText(isbold);
			else if (itemView != null && itemView instanceof EditText)
				((EditText) itemView).getPaint().setFakeBoldText(isbold);
		}
		viewGroup.invalidate();
	}

	/** 切除图片 */
	public void crop(Uri sourceUri) {
		// 切除的意图
		Intent cutIntent = new Intent();
		// Asks a handler of the camera crop action for a square 500 by 500 crop, written to
		// HEADPATH in the cache directory rather than returned in the result Intent.
		cutIntent.setAction("com.android.camera.action.CROP");
		// 设置数据uri和类型为图片类型
		cutIntent.setDataAndType(sourceUri, "image/*");
		cutIntent.putExtra("crop", "true");

		// 宽高比例
		cutIntent.putExtra("aspectX", 1);
		cutIntent.putExtra("aspectY", 1);

		// 宽高结果
		cutIntent.putExtra("outputX", 500);
		cutIntent.putExtra("outputY", 500);

		// 不需要 返回数据
		cutIntent.putExtra("return-data", false);

		// Creates the cache directory first so the crop output file has a place to be written.
		File file = new File(Constants.FILE_CACHE_PATH);
		if (!file.exists())
			file.mkdirs();
		Uri outUri = Uri.fromFile(new File(Constants.FILE_CACHE_PATH,
				HEADPATH));
		// 输出路径
		cutIntent.putExtra("output", outUri);
		// 启动切图Activity
		getActivity().startActivityForResult(cutIntent, GET_IMAGE_FORM_CUT);
	}

	/**
	 * Sends the chosen audit rule for the club; on success it stores the rule in result so that
	 * the rule window and the next save use it.
	 */
	private void chageBallJoinRule(String iclubId,final String ruleType) {
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求成功， 结果： ", statusCode + content);
				if (statusCode == 200
						&& CommonUtils.getResultVail(content)) {
					CmdBaseResult cmdResult = JSON.parseObject(content,
							CmdBaseResult.class);

					if (cmdResult == null)
						Toast.makeText(getActivity(),
								"请求失败,请检查网络", Toast.LENGTH_SHORT).show();
					else if (cmdResult.errinfo == null) {
						result.iauditmethod=ruleType;
						Toast.makeText(getActivity(),
								"更改成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivity(),
								cmdResult.errinfo, Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
				Log.i("请求成功， 结果： ", statusCode + error.getMessage() + content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
			
		};

		LocalUserInfo info = LocalUserInfo
				.getInstance(getActivity().getApplicationContext());
		String userId = "";
		String tokenKey = "";
		// If no local user info exists, the request goes out with an empty id and token.
		if (info != null) {
			userId = info.getUserId();
			tokenKey = info.getTokenKey();
		}

		
		HttpClient.changeClubCheckRule(handler, userId, tokenKey, iclubId, ruleType);
	}

	/**
	 * Enables every editable widget and turns tvEdit into a Save button.
	 */
	private void setEditorStatus() {
		imgHead.setEnabled(true);
		edtBallWillName.setEnabled(true);
		edtGroupQQ.setEnabled(true);
		edtPresidentQQ.setEnabled(true);
		rlVenue.setEnabled(true);
		edtSpecial.setEnabled(true);
		edtIntroduce.setEnabled(true);
		edtNotifce.setEnabled(true);
		rlRestrict.setEnabled(true);

		mcdr_m_EditText.setEnabled(true);
		mcdr_wm_EditText.setEnabled(true);
		mcdr_ls_m_EditText.setEnabled(true);
		mcdr_ls_wm_EditText.setEnabled(true);
		edtManAAFee.setEnabled(true);
		edtWomanAAFee.setEnabled(true);
		cbCdr.setEnabled(true);
		cbAA.setEnabled(true);
		cbHF.setEnabled(true);

		rlEvent.setEnabled(true);

		tvEdit.setText("保存");
		tvEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null or empty payload means getJsonData rejected the input and already showed
				// a toast, so nothing is sent.
				String data = getJsonData(curPayType.getTag().toString());
				if (data != null && data.length() > 0) {
					saveEditInfo(data);
				}
			}
		});
	}

	/*
	 * 设置图片头像
	 * 
	 * @param requestCode
	 * 
	 * @param resultCode
	 * 
	 * @param data
	 */
	public void setImageHead(int requestCode, int resultCode, Intent data) {
		// Handles the three image request codes; the host activity must pass its results here,
		// because the image activities were started from the activity.
		switch (requestCode) {
		case GET_IMAGE_FORM_CRAMA:
			// A cancelled capture or crop does nothing.
			if (resultCode != Activity.RESULT_CANCELED) {
				// The capture is copied to a timestamped file under FILE_COPY_PATH, announced to
				// the media scanner, and then the original cache file is cropped.
				File file = new File(Constants.FILE_CACHE_PATH
						+ File.separator + HEADFILENAME);

				if (file.exists()) {
					// 保存到to路径
					File tofile = new File(Constants.FILE_COPY_PATH
							+ "BallWillMngDetails"
							+ CommonUtils.getCurTime("yyyyMMddHHmmss") + ".png");
					// 复制文件
					FileUtils.copyfile(file, tofile, false);
					Uri contentUri = Uri.fromFile(tofile);
					Intent mediaScanIntent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
					getActivity().sendBroadcast(mediaScanIntent);

					// 存储到系统图库
					MediaScannerConnection.scanFile(getActivity(),
							new String[] { new File(Constants.FILE_COPY_PATH)
									.getAbsolutePath() },
							null, null);
					crop(Uri.fromFile(file));
				}
			}
			break;
		case GET_IMAGE_FORM_CRAMA_DIR:
			// Crops the first path from the picker's dataList extra; an empty list does nothing.
			if (data != null) {
				ArrayList<String> arrayList = (ArrayList<String>) data
						.getExtras().getSerializable("dataList");
				if (arrayList.size() != 0) {
					crop(Uri.parse("file://" + arrayList.get(0)));
				}
			}
			break;

		case GET_IMAGE_FORM_CUT:
			// If the crop output exists it is displayed, and flag is set so the next save uploads
			// it.
			if (resultCode != Activity.RESULT_CANCELED) {
				File f = new File(Constants.FILE_CACHE_PATH + File.separator
						+ HEADPATH);
				if (f.exists()) {
					CameraImageUtils cameraImageUtils = new CameraImageUtils();
					cameraImageUtils.displayImage(this.imgHead,
							Constants.FILE_CACHE_PATH + File.separator
									+ HEADPATH);
					flag = true;
				}
			}
			break;
		default:
			break;
		}

	}

	/*
	 * 球馆add返回设置
	 * 
	 * @param venueName
	 * 
	 * @param isNewVenue
	 */
	public void setVenue(String venueName, boolean isNewVenue) {
		// Only replaces the text in the fixed venue row; venueList stays the same, so the next
		// refreshVenueView overwrites this text.
		tvVenueName.setText(venueName);
		isNewVence = isNewVenue;
	}

	/**
	 * 弹出收费添加pop界面
	 */
	private void showAddPop() {
		// A new window is built on each call; the confirm listener keeps it open on an empty type,
		// a type longer than six characters or an empty price.
		pop = new BallWillAddChargeTypeWindow(getActivity());
		pop.addChargeTypeListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (FastDoubleClick.isFastDClick(v.getId())) {
					return;
				}
				// 判断是否为空，不成功Toast提示，并且不消失警告框
				if ("".equals(pop.getType())) {
					Toast.makeText(getActivity(), "收费类型不能为空",
							Toast.LENGTH_SHORT).show();
				} else if (pop.getType().length() > 6) {
					Toast.makeText(getActivity(), "收费类型不能多于六个字",
							Toast.LENGTH_SHORT).show();
				} else {
					if ("".equals(pop.getMoney())) {
						Toast.makeText(getActivity(), "收费价格不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						// 加入后马上显示
						BallWillAddChargeTypeBean addBean = new BallWillAddChargeTypeBean(
								pop.getType(), pop.getMoney());

						// 查看是不是有重复项
						int position = -1;
						// A charge with the same name replaces the old one at its index, and
						// otherwise the charge is appended; for example, re-adding the name at
						// index 2 keeps it at index 2 with the new price.
						for (int i = 0; i < chargeList.size(); i++)
							if (addBean.getSclubpricename().equals(
									chargeList.get(i).getSclubpricename())) {
								position = i;
								break;
							}
						if (position >= 0) {
							chargeList.remove(position);
							chargeList.add(position, addBean);
						} else
							chargeList.add(addBean);
						updateChargeData();

						// The local list is updated before the server request and stays as it is
						// whatever the request returns.
						loadAddCharge(pop.getType(), pop.getMoney()); // 网络添加
						pop.disMiss();
					}
				}
			}
		});
		pop.show();
	}

	/**
	 * Shows or hides the charge arrow by whether chargeList is empty, and builds a text with one
	 * line per charge: name, a tab, the price and a per-person suffix.
	 */
	protected void notifyChargeDataChanged() {
		StringBuffer buffer = new StringBuffer();
		if (chargeList != null && !chargeList.isEmpty())
			imgChargeArrow.setVisibility(View.VISIBLE);
		else
			imgChargeArrow.setVisibility(View.GONE);
		for (BallWillAddChargeTypeBean addBean : chargeList) {
			buffer.append(addBean.getSclubpricename()).append("\t")
					.append(addBean.getMprice()).append("元/人次\n");
		}
	}

	/**
	 * 添加新的收费方式
	 * 
	 * @param sclubpricename
	 * @param mprice
	 */
	protected void loadAddCharge(String sclubpricename, String mprice) {
		// Posts one new charge type for the club; success and errors each end in a toast.
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			@Deprecated
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("请求主页面数据", "结果-------" + content);
				if (statusCode == 200
						&& CommonUtils.getResultVail(content)) {
					CmdBaseResult result = JSON.parseObject(content,
							CmdBaseResult.class);

					if (result == null)
						Toast.makeText(getActivity(), "网络数据异常",
								Toast.LENGTH_SHORT).show();
					else if (result.errinfo == null) {

						Toast.makeText(getActivity(), "提交成功",
								Toast.LENGTH_SHORT).show();
					} else {

						Toast.makeText(getActivity(), result.errinfo,
								Toast.LENGTH_SHORT).show();
					}
				}

			}

			@Override
			@Deprecated
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		};

		LocalUserInfo userinfo = LocalUserInfo
				.getInstance(getActivity().getApplicationContext());
		String userId = userinfo.getUserId();
		String tokenKey = userinfo.getTokenKey();
		// If the fragment has no arguments, an empty club id is sent.
		String iclubId = "";
		if (getArguments() != null) {
			iclubId = getArguments().getString("iclubId");
		}
		HttpClient.addChargeType(handler, userId, tokenKey, iclubId,
				sclubpricename, mprice);
	}

	/**
	 * 添加常驻球馆
	 * 
	 * @param venueItem
	 */
	public void addNewVenue(VenueItem venueItem) {
		// Treats a venue as a duplicate when its name matches a listed one (ids are not compared)
		// and skips it. A new entry stores isnewvenues as "1" or "0" and triggers a rebuild.
		boolean isSame = false;
		for(int i = 0; i<venueList.size(); i++){
			if(venueList.get(i).getSvenuesname().equals(venueItem.name)){
				isSame = true;
			}
		}
		if(!isSame){
			BallWillVenueSelectBean selectVenueBean = new BallWillVenueSelectBean();
			selectVenueBean.setIvenuesid(venueItem.iid);
			selectVenueBean.setSvenuesname(venueItem.name);
			selectVenueBean.setIsnewvenues(venueItem.isnewvenues?"1":"0");
			venueList.add(selectVenueBean);
			refreshVenueView();	
		}
	}
	
	/**
	 * 刷新选择多球馆View
	 */
	private void refreshVenueView(){
		// Removes the extra rows on each call and rebuilds them from venueList, so the rows follow
		// the list after every add or delete.
		llVenueList.removeAllViews();
		// With no venues, the fixed row becomes the picker entry: placeholder text, an arrow icon,
		// no delete handler and the row itself clickable.
		if(venueList.size() == 0){
			imgDeleteVenue01.setImageResource(R.drawable.iv_arrow);
			tvVenueName.setText("请选择");
			imgDeleteVenue01.setOnClickListener(null);
			tvMoreVenue.setVisibility(View.GONE);
			rlVenue.setOnClickListener(this);
		}else if(venueList.size() == 1){
			imgDeleteVenue01.setImageResource(R.drawable.icon_delete);
			imgDeleteVenue01.setOnClickListener(this);
			imgDeleteVenue01.setTag(venueList.get(0).getIvenuesid());
			tvVenueName.setText(venueList.get(0).getSvenuesname());
			tvMoreVenue.setVisibility(View.VISIBLE);
			rlVenue.setOnClickListener(null);
		}else{
			imgDeleteVenue01.setImageResource(R.drawable.icon_delete);
			imgDeleteVenue01.setOnClickListener(this);
			imgDeleteVenue01.setTag(venueList.get(0).getIvenuesid());
			tvVenueName.setText(venueList.get(0).getSvenuesname());
			tvMoreVenue.setVisibility(View.VISIBLE);
			rlVenue.setOnClickListener(null);
			// Each later venue gets an inflated row 44 dp high, whose label uses the same six-unit
			// width as initTextWidth.
			for(int i = 1; i<venueList.size(); i++){
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_ballwill_create_venue, null);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, dp2px(44));
				view.setLayoutParams(params);
				TextView tvVenueTitle = (TextView) view.findViewById(R.id.tv_venue_ballwill_create);
				int width = (int) getResources().getDimension(R.dimen.middle_size_text) * 6;
				tvVenueTitle.setWidth(width);
				TextView tvVenueName = (TextView) view.findViewById(R.id.tv_venue_02_name_ballwill_create);
				final ImageView imgDelete = (ImageView) view.findViewById(R.id.imgv_delete_venue_ballwill_create);
				tvVenueName.setText(venueList.get(i).getSvenuesname());
				imgDelete.setTag(venueList.get(i).getIvenuesid());
				imgDelete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The id is read from this row's own icon tag, the matching venue is
						// removed, and then all rows are rebuilt.
						String delId = (String) imgDelete.getTag();
						for (int i = 0; i < venueList.size(); i++) {
							if (venueList.get(i).getIvenuesid().equals(delId))
								venueList.remove(i);
						}
						refreshVenueView();
					}
				});
				llVenueList.addView(view);
			}
		}
	}
	
	/**
	 * Parses the chargetype extra as a BallWillDetailResult and replaces chargeList with its price
	 * items; when there is no data or no extras, the list is kept.
	 */
	public void onBackFromChargeActivity(Intent data){
		if(data != null){
			Bundle bundle = data.getExtras();
			if(bundle != null){
				String curChargeType = bundle.getString("chargetype");
				chargeList.clear();
				BallWillDetailResult result = JSON.parseObject(curChargeType, BallWillDetailResult.class);
				chargeList.addAll(result.priceitems);
				updateChargeData();
			}
		}
	}
	
	/**
	 * Returns ifNull for null or empty input and str otherwise; for example getStr(null, "x")
	 * gives "x" and getStr("12", "x") gives "12".
	 */
	private String getStr(String str,String ifNull){
		if(str == null || "".equals(str)){
			return ifNull;
		}
		return str;
	}
	
	private void updateChargeData(){
		// Refreshes the adapter and then shows the arrow only when charges exist.
		adapter.notifyDataSetChanged();
		if(chargeList.isEmpty()){
			imgChargeArrow.setVisibility(View.GONE);
		}else{
			imgChargeArrow.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Converts dp to pixels using the display density and truncates the result; at density 1.5, 44
	 * dp becomes 66 px.
	 */
	private int dp2px(int dp){
		int px = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
		return px;
	}
}
