/*
 * Form screen for creating a club event or editing an existing one, with the event held in the
 * shared eventDetail model. onCreate binds the views, loads eventDetail from cached JSON (edit
 * mode when it carries an event id), then fills the form and registers the listeners. The
 * organizer, venue and fee-rule pickers return through onActivityResult, which writes into
 * eventDetail and refreshes the matching view. The time rows are drawn from eventDetail by
 * showSingleTime and showTimeList, and the time dialogs and row clicks go to package-level
 * listener classes given this activity. Submitting validates the form, merges view text with
 * eventDetail into one JSON string and sends it through ApiRequests.clubEventsSubmit.
 */
package com.valsavia.model.event.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.common.base.CacheStore;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsavia.beans.ClubMember;
import com.valsavia.beans.CreateEventBean;
import com.valsavia.context.Constants;
import com.valsavia.model.event.result.EventDetailResult;
import com.valsavia.model.event.result.ZTimeBean;
import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.widget.dialog.TimeSelectDialog;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;

import java.util.ArrayList;
import java.util.List;

public class EventCreateActivity extends BaseActivity implements View.OnClickListener {
	private CustomActionBar actionBar;

	private ImageView headImage;
	private EditText nameEdit, managerPhoneEdit, placeEdit, maxCountEdit, ballTypeEdit, joinStopEdit, leaveStopEdit;
	private RadioGroup eventTypeGroup, allowLeaveGroup, joinRestrictGroup, feeEnoughGroup, mngFreeGroup;
	private RadioButton groupTypeRadio, singleTypeRadio;
	private TextView venueText, feeTypeText, managerNameText, submitText;
	private EditText remarkEdit;

	/** 创建1 /修改2, 默认为创建活动 **/
	private int eventMode = 1;
	/**
	 * Holds the state that is not read straight from views: event id, organizer id, venue id, date
	 * and time items, and the fee rule with its price items. Picker results write here, and
	 * buildSubmitJson and buildChargeBean read it.
	 */
	public EventDetailResult eventDetail;
	/** 修改已有活动时为1，否则为0 **/
	private int editFlag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_create);
		initViews();
		loadEventDetail();
		setupViews();
	}

	private void initViews() {
		actionBar = (CustomActionBar) findViewById(R.id.bar_event_create);
		headImage = (ImageView) findViewById(R.id.img_head_event_create);
		nameEdit = (EditText) findViewById(R.id.edt_event_name_create);
		managerNameText = (TextView) findViewById(R.id.tv_event_manager_create);
		managerPhoneEdit = (EditText) findViewById(R.id.tv_event_manager_phone_create);
		eventTypeGroup = (RadioGroup) findViewById(R.id.rg_event_type_create);
		groupTypeRadio = (RadioButton) findViewById(R.id.rb_group_event_type_create);
		singleTypeRadio = (RadioButton) findViewById(R.id.rb_single_event_type_create);
		venueText = (TextView) findViewById(R.id.tv_venue_content_event_create);
		placeEdit = (EditText) findViewById(R.id.edt_place_content_event_create);
		maxCountEdit = (EditText) findViewById(R.id.edt_max_count_content_event_create);
		ballTypeEdit = (EditText) findViewById(R.id.edt_ball_type_content_event_create);
		feeTypeText = (TextView) findViewById(R.id.tv_fee_type_content_event_create);
		timeListLayout = (LinearLayout) findViewById(R.id.ll_time_list_event_create);
		timeText = (TextView) findViewById(R.id.tv_time_content_event_create);
		joinStopEdit = (EditText) findViewById(R.id.edt_stop_join_content_event_create);
		leaveStopEdit = (EditText) findViewById(R.id.edt_stop_leave_content_event_create);
		allowLeaveGroup = (RadioGroup) findViewById(R.id.rg_event_allow_leave_create);
		joinRestrictGroup = (RadioGroup) findViewById(R.id.rg_event_join_restrict_create);
		feeEnoughGroup = (RadioGroup) findViewById(R.id.rg_event_fee_enough_create);
		mngFreeGroup = (RadioGroup) findViewById(R.id.rg_event_mng_free_create);
		remarkEdit = (EditText) findViewById(R.id.edt_remark_content_event_create);
		submitText = (TextView) findViewById(R.id.tv_submit_event_create);
	}

	/**
	 * The cached "EventDetail" string defaults to "{}", so eventDetail is never null here; an
	 * empty object simply has null fields and leads to create mode.
	 */
	private void loadEventDetail() {
		CacheStore cacheStore = new CacheStore(getApplicationContext(), "valsavia_data");
		String eventDetailStr = cacheStore.getString("EventDetail", "{}");
		eventDetail = JSON.parseObject(eventDetailStr, EventDetailResult.class);

		// Edit mode is chosen only by a non-empty event id; the type radio is then derived from
		// the loaded times and locked, so an existing event cannot switch between single and
		// recurring.
		if (eventDetail.ieventsid != null && eventDetail.ieventsid.length() > 0) {
			eventMode = 2;
			editFlag = 1;
			// 检查类型
			checkEventTypeRadio();
			// 修改时无法更改
			groupTypeRadio.setEnabled(false);
			singleTypeRadio.setEnabled(false);
		} else {
			eventMode = 1;
		}

		// 初始化管理者信息
		if (eventDetail.iorganizerid == null || eventDetail.iorganizerid.trim().length() <= 0) {
			if (UserSession.getInstance(getApplicationContext()) != null) {
				eventDetail.iorganizerid = UserSession.getInstance(getApplicationContext()).getUserId();
				eventDetail.sorganizer = UserSession.getInstance(getApplicationContext()).getSname();
				eventDetail.sorgmobile = UserSession.getInstance(getApplicationContext()).getFactMobile();
			} else {
				// With no session the organizer id stays empty, and buildSubmitJson will later
				// refuse to submit with the organizer prompt.
				showToast("用户未登录", Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * A non-empty timeitems list marks a recurring event (group radio); anything else, including a
	 * null list, is treated as a single event.
	 */
	private void checkEventTypeRadio() {
		if (eventDetail.timeitems != null && eventDetail.timeitems.size() > 0) {
			eventTypeGroup.check(R.id.rb_group_event_type_create);
		} else {
			eventTypeGroup.check(R.id.rb_single_event_type_create);
		}
	}

	/**
	 * The type radio was already checked in loadEventDetail before setEventTypeListener runs, so
	 * that initial check does not reach CreateTypeCheckListener.
	 */
	private void setupViews() {
		// title
		actionBar.setTitleName("创建活动");
		if (eventMode == 2) {
			actionBar.setTitleName("修改活动");
			submitText.setText("完成");
		}
		actionBar.setLeftButton(0, R.drawable.bg_status_left_goback, new CreateCloseListener(this));
		actionBar.setRightButton("", View.GONE, null);
		setEventTypeListener();

		// 填充数据
		ImageLoaderHelper.displayImage(eventDetail.slogofile, headImage);
		nameEdit.setText(nonEmptyOr(eventDetail.sclubeventsname, ""));

		fillManagerInfo();

		venueText.setText(nonEmptyOr(eventDetail.svenuesname, ""));
		placeEdit.setText(nonEmptyOr(eventDetail.ssite, ""));
		maxCountEdit.setText(nonEmptyOr(eventDetail.imaxpersonqty, ""));

		ballTypeEdit.setText(nonEmptyOr(eventDetail.suseball, ""));

		refreshFeeText();

		// The time display depends on which type radio is checked, so it must run after the type
		// has been set in loadEventDetail.
		refreshTimeDisplay();
		refreshJoinStop();
		setupLeaveOptions();
		setupJoinRestrict();
		setupFeeEnough();
		setupMngFree();
		remarkEdit.setText(nonEmptyOr(eventDetail.sremark, ""));

		// listeners
		managerNameText.setOnClickListener(this);
		venueText.setOnClickListener(this);
		feeTypeText.setOnClickListener(this);
		timeText.setOnClickListener(this);
		submitText.setOnClickListener(this);
	}

	private void fillManagerInfo() {
		managerNameText.setText(nonEmptyOr(eventDetail.sorganizer, ""));
		managerPhoneEdit.setText(nonEmptyOr(eventDetail.sorgmobile, ""));
	}

	/** 设置活动类型监听器 **/
	private void setEventTypeListener() {
		eventTypeGroup.setOnCheckedChangeListener(new CreateTypeCheckListener(this));
	}

	/**
	 * With a null or empty fee type the text is left as it was; an unknown type clears it.
	 * Example: type "0" with fees 20, 15, 30, 25 gives "会员: 男20 女15 元/人次" on one line and "临客: 男30
	 * 女25 元/人次" on the next.
	 */
	private void refreshFeeText() {
		if (eventDetail.ifeetype == null || "".equals(eventDetail.ifeetype))
			return;
		StringBuffer sb = new StringBuffer();
		if ("0".equals(eventDetail.ifeetype))
			sb.append("会员: ").append("男").append(eventDetail.mfeeman).append(" 女").append(eventDetail.mfeewoman).append(" 元/人次")
					.append("\n").append("临客: ").append("男").append(eventDetail.mfeemant).append(" 女").append(eventDetail.mfeewomant)
					.append(" 元/人次");
		else if ("1".equals(eventDetail.ifeetype))
			sb.append("AA制").append(" + ").append("管理费").append(" ").append("男").append(eventDetail.mmanagefee).append(" 女")
					.append(eventDetail.mmanagefeew).append(" 元/人次");
		else if ("2".equals(eventDetail.ifeetype))
			sb.append("会费制");
		feeTypeText.setText(sb.toString());
	}

	/**
	 * For a single event with no date nothing is redrawn; for a recurring event with no items the
	 * list is emptied and the add prompt shown.
	 */
	private void refreshTimeDisplay() {
		if (R.id.rb_single_event_type_create == eventTypeGroup.getCheckedRadioButtonId()) {
			// 单次活动的显示
			if (eventDetail.deventsdate != null && !"".equals(eventDetail.deventsdate))
				showSingleTime(eventDetail.deventsdate.substring(5),
						StringUtils.getWeekday(eventDetail.deventsdate),
						new StringBuffer().append(eventDetail.stimefrom).append("-").append(eventDetail.stimeto).toString());
		} else {
			// 周期性活动的显示单独一条list显示
			if (eventDetail.timeitems == null || eventDetail.timeitems.size() <= 0) {
				timeListLayout.removeAllViews();
				timeText.setVisibility(View.VISIBLE);
			} else {
				showTimeList(eventDetail.timeitems);
			}
		}
	}

	/**
	 * Rebuilds every row from the list, so callers can pass the whole updated list after each add
	 * or remove. Only the first two text fields of each row are set; the third keeps its layout
	 * default.
	 */
	void showTimeList(List<ZTimeBean> list) {
		timeListLayout.removeAllViews();
		timeText.setVisibility(View.VISIBLE);
		timeText.setText("+ 添加更多活动时间");
		for (int i = 0; i < list.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.layout_time_event_create, null);
			TextView tv1 = (TextView) view.findViewById(R.id.tv_first);
			TextView tv2 = (TextView) view.findViewById(R.id.tv_second);
			tv1.setText(list.get(i).sweekday);
			tv2.setText(
					new StringBuffer().append(list.get(i).stimefrom).append("-").append(list.get(i).stimeto).toString());
			// The row's tag carries its ZTimeBean, so the item that a clicked row stands for can
			// be read back from the view.
			view.setTag(list.get(i));
			timeListLayout.addView(view);
			view.setOnClickListener(new TimeItemRemoveListener(this));
		}
	}

	LinearLayout timeListLayout;
	TextView timeText;
	/**
	 * Replaced by a new dialog on every click of the time field.
	 */
	TimeSelectDialog timeDialog;

	/**
	 * A single event has exactly one time, so any previous row is removed and the add prompt
	 * hidden; clicking the row goes to TimeResetListener.
	 */
	final void showSingleTime(String date, String day, String time) {
		timeListLayout.removeAllViews();
		View view = LayoutInflater.from(this).inflate(R.layout.layout_time_event_create, null);
		TextView tv1 = (TextView) view.findViewById(R.id.tv_first);
		TextView tv2 = (TextView) view.findViewById(R.id.tv_second);
		TextView tv3 = (TextView) view.findViewById(R.id.tv_third);
		tv1.setText(date);
		tv2.setText(day);
		tv3.setText(time);
		timeListLayout.addView(view);
		timeText.setVisibility(View.GONE);
		view.setOnClickListener(new TimeResetListener(this));
	}

	/**
	 * Empty strings rather than null, which buildSubmitJson's date check treats as no time and
	 * refreshTimeDisplay skips.
	 */
	final void clearTime() {
		eventDetail.stimefrom = "";
		eventDetail.stimeto = "";
		eventDetail.deventsdate = "";
	}

	/**
	 * Clears the existing list in place; a null list stays null.
	 */
	final void clearTimeItems() {
		if (eventDetail.timeitems == null || eventDetail.timeitems.isEmpty())
			return;
		eventDetail.timeitems.clear();
	}

	/**
	 * For a single event the join cutoff is shown as the hours between the event end ("deventsdate
	 * stimeto") and lastjointime; with no lastjointime it shows "0". Recurring events show
	 * ilastjoinhours directly, defaulting to "0".
	 */
	private void refreshJoinStop() {
		if (singleTypeRadio.isChecked()) {
			String stopTime = eventDetail.lastjointime == null ? "0"
					: StringUtils.getHoursBetween(new StringBuilder(String.valueOf(eventDetail.deventsdate)).append(" ").append(eventDetail.stimeto).toString(),
							eventDetail.lastjointime);
			joinStopEdit.setText(stopTime);
		} else
			joinStopEdit.setText(eventDetail.ilastjoinhours == null ? "0" : eventDetail.ilastjoinhours);
	}

	/**
	 * The listener is registered before the initial check, so it also sees that check. The text
	 * "不允许请假" selects the not-allowed radio and leaves the hours field untouched.
	 */
	private void setupLeaveOptions() {
		allowLeaveGroup.setOnCheckedChangeListener(new LeaveOptionCheckListener(this));
		if (eventDetail.iqjtqhours != null && "不允许请假".equals(eventDetail.iqjtqhours))
			allowLeaveGroup.check(R.id.rb_not_allow_leave_event_create);
		else {
			allowLeaveGroup.check(R.id.rb_allow_leave_event_create);
			String num = "0";
			if (eventDetail.iqjtqhours != null) {
				// 活动开始前请假有效时，请假时间为0
				if (!eventDetail.iqjtqhours.equals("活动开始前请假有效")) {
					// Takes the number before "小" as the hour count, e.g. "12小时" gives "12".
					int index = eventDetail.iqjtqhours.indexOf("小");
					// An index of 0 or a missing "小" yields "0", e.g. "小时" gives "0".
					num = index > 0 ? eventDetail.iqjtqhours.substring(0, index) : "0";
				}
			}
			leaveStopEdit.setText(num);
		}
	}

	private void setupJoinRestrict() {
		// This and the next two setups share one rule: only the exact string "1" selects the
		// permissive option; null or any other value selects the restrictive one.
		if (eventDetail.allownonmemberjoin == null || !"1".equals(eventDetail.allownonmemberjoin))
			joinRestrictGroup.check(R.id.rb_only_member_event_create);
		else
			joinRestrictGroup.check(R.id.rb_all_join_event_create);
	}

	private void setupFeeEnough() {
		if (eventDetail.ballownobaljoin == null || !"1".equals(eventDetail.ballownobaljoin))
			feeEnoughGroup.check(R.id.rb_need_fee_enough_event_create);
		else
			feeEnoughGroup.check(R.id.rb_no_fee_enough_event_create);
	}

	private void setupMngFree() {
		if (eventDetail.borgnonfee == null || !"1".equals(eventDetail.borgnonfee))
			mngFreeGroup.check(R.id.rb_not_mng_free_event_create);
		else
			mngFreeGroup.check(R.id.rb_mng_free_event_create);
	}

	@Override
	public void onClick(View v) {
		// Repeat taps on the same view id are ignored, so a double tap does not open a screen or
		// submit twice.
		if (ClickDebouncer.isRepeatClick(v.getId()))
			return;
		switch (v.getId()) {
		case R.id.tv_event_manager_create:
			// 选择组织者
			Bundle bundle = new Bundle();
			// The chosen member comes back in onActivityResult under Constants.SELECT_MEMBAER.
			bundle.putInt("Action", 1);
			bundle.putString("BallId", eventDetail.iclubid);
			ActivityLauncher.openBallMementsForResult(this, bundle);
			break;
		case R.id.tv_venue_content_event_create:
			Bundle b = new Bundle();
			// A null venue id list is sent as an empty string.
			b.putString("venuesidlist", eventDetail.venuesidlist != null ? eventDetail.venuesidlist : "");
			ActivityLauncher.openVenueSearch(this, b);
			break;
		case R.id.tv_fee_type_content_event_create:
			Bundle bundle4 = new Bundle();
			// The fee screen receives a snapshot bean built from eventDetail and returns its
			// choice in onActivityResult under request code 10.
			bundle4.putSerializable("CreateEventBean", buildChargeBean());
			ActivityLauncher.openEditEventChargeRule(this, bundle4);
			break;
		case R.id.tv_time_content_event_create:
			StringUtils.hideKeyboard(this);
			// A single event confirms one date and time through TimeSelectConfirmListener; a
			// recurring event adds another weekly item through TimeAddClickListener.
			if (singleTypeRadio.isChecked()) {
				timeDialog = new TimeSelectDialog(this, true);
				timeDialog.setConfirmListener(new TimeSelectConfirmListener(this));
				timeDialog.show();
			} else {
				timeDialog = new TimeSelectDialog(this, false);
				timeDialog.setConfirmListener(new TimeAddClickListener(this));
				timeDialog.show();
			}
			break;
		case R.id.tv_submit_event_create:
			submitEvent();
			break;
		}
	}

	private void submitEvent() {
		CreateEventHandler handler = new CreateEventHandler(this);
		UserSession session = UserSession.getInstance(getApplicationContext());
		String customerid = session.getUserId();
		String token = session.getTokenKey();
		String content = buildSubmitJson();
		// A null body means validation failed and a toast has already been shown, so nothing is
		// sent.
		if (content == null)
			return;
		String eventType;
		// The type code is "1" for recurring and "0" otherwise, including when neither radio is
		// checked. In create mode the event id passed last is null or empty.
		if (groupTypeRadio.isChecked())
			eventType = "1";
		else
			eventType = "0";

		ApiRequests.clubEventsSubmit(handler, customerid, token, content, eventType, eventDetail.ieventsid);
	}

	private String buildSubmitJson() {
		String retstr = null;

		// Checks run in order and only the first failure is reported; in that case the method
		// returns null.
		if (nameEdit.getText().toString().trim().length() == 0)
			showToast("请输入活动名称", Toast.LENGTH_SHORT);
		else if ((eventDetail.iorganizerid == null) || "".equals(eventDetail.iorganizerid))
			showToast("请输入活动组织者名称", Toast.LENGTH_SHORT);
		else if (managerPhoneEdit.getText().toString().trim().length() == 0)
			showToast("请输入活动组织者电话", Toast.LENGTH_SHORT);
		else if (singleTypeRadio.isChecked() && (eventDetail.deventsdate == null || "".equals(eventDetail.deventsdate)))
			showToast("请输入活动时间", Toast.LENGTH_SHORT);
		else if (groupTypeRadio.isChecked() && (eventDetail.timeitems == null || eventDetail.timeitems.isEmpty()))
			showToast("请输入活动时间", Toast.LENGTH_SHORT);
		else {
			JSONObject json = new JSONObject();
			json.put("iclubid", eventDetail.iclubid);
			json.put("ivenuesid", eventDetail.ivenuesid);
			json.put("isrelease", "1");
			json.put("sclubeventsname", nameEdit.getText().toString());
			json.put("sorganizer", managerNameText.getText().toString());
			json.put("sorgmobile", managerPhoneEdit.getText().toString());

			if (singleTypeRadio.isChecked()) {
				json.put("deventsdate", eventDetail.deventsdate);
				json.put("stimefrom", eventDetail.stimefrom);
				json.put("stimeto", eventDetail.stimeto);
			} else
				json.put("timeitems", "");
			// Empty numeric fields are sent as "0"; whitespace-only text is sent as it is.
			json.put("ilastjoinhours", nonEmptyOr(joinStopEdit.getText().toString(), "0"));
			json.put("canqj", allowLeaveGroup.getCheckedRadioButtonId() == R.id.rb_allow_leave_event_create ? "1" : "0");
			json.put("iqjtqhours", nonEmptyOr(leaveStopEdit.getText().toString(), "0"));
			json.put("ifeetype", eventDetail.ifeetype); // 收费规则

			// Only the fee fields of the chosen type are sent; type "2" and unknown types send
			// none.
			if ("0".equals(eventDetail.ifeetype)) {
				json.put("mfeeman", eventDetail.mfeeman);
				json.put("mfeewoman", eventDetail.mfeewoman);
				json.put("mfeemant", eventDetail.mfeemant);
				json.put("mfeewomant", eventDetail.mfeewomant);
			} else if ("1".equals(eventDetail.ifeetype)) {
				json.put("mmanagefee", eventDetail.mmanagefee);
				json.put("mmanagefeew", eventDetail.mmanagefeew);
			}

			json.put("imaxpersonqty", nonEmptyOr(maxCountEdit.getText().toString(), "0"));
			json.put("slowlevel", "C0B0A1");
			json.put("allownonmemberjoin",
					joinRestrictGroup.getCheckedRadioButtonId() == R.id.rb_all_join_event_create ? "1" : "0");
			json.put("ballownobaljoin",
					feeEnoughGroup.getCheckedRadioButtonId() == R.id.rb_no_fee_enough_event_create ? "1" : "0");
			json.put("borgnonfee", mngFreeGroup.getCheckedRadioButtonId() == R.id.rb_mng_free_event_create ? "1" : "0");
			json.put("iorganizerid", eventDetail.iorganizerid);
			json.put("sremark", remarkEdit.getText().toString());

			json.put("suseball", ballTypeEdit.getText().toString());
			json.put("ssite", placeEdit.getText().toString());
			// 处理收费规则
			JSONArray priceArray = new JSONArray();

			// eventDetail.priceitems must be non-null here; each entry contributes only its name
			// and price.
			for (BallWillAddChargeTypeBean priceItem : eventDetail.priceitems) {
				JSONObject priceObject = new JSONObject();
				priceObject.put("sclubpricename", priceItem.getSclubpricename());
				priceObject.put("mprice", priceItem.getMprice());
				priceArray.add(priceObject);
			}
			json.put("priceitems", priceArray);

			retstr = json.toString();

			/** 多时间时的特殊逻辑 **/
			if (groupTypeRadio.isChecked()) {
				// Swaps the text "timeitems":"" for the raw array text, so timeitems goes out as a
				// JSON array rather than a string. Example: two items give "timeitems":[{...},
				// {...}]. This depends on the serializer writing the placeholder without spaces.
				retstr = retstr.replaceAll("\"timeitems\":\"\"", "\"timeitems\":" + timeItemsToJson((eventDetail.timeitems)));
			}
		}

		return retstr;
	}

	/**
	 * Each item is serialized on its own, and List.toString wraps them in brackets separated by ",
	 * ", which is valid JSON array text; an empty list gives "[]".
	 */
	private String timeItemsToJson(List<ZTimeBean> list) {
		List<String> timeStrList = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			ZTimeBean firstTimeitem = list.get(i);
			JSONObject tinfo = new JSONObject();
			tinfo.put("sweekday", firstTimeitem.sweekday);
			tinfo.put("stimefrom", firstTimeitem.stimefrom);
			tinfo.put("stimeto", firstTimeitem.stimeto);
			timeStrList.add(tinfo.toString());
		}
		return timeStrList.toString();
	}

	/**
	 * A null fee type is sent as "0". priceitems is the same list object as in eventDetail, not a
	 * copy.
	 */
	public CreateEventBean buildChargeBean() {
		CreateEventBean createEventBean = new CreateEventBean();
		createEventBean.iclubid = eventDetail.iclubid;
		createEventBean.ifeetype = eventDetail.ifeetype == null ? "0" : eventDetail.ifeetype;
		createEventBean.mfeeman = eventDetail.mfeeman;
		createEventBean.mfeewoman = eventDetail.mfeewoman;
		createEventBean.mfeemant = eventDetail.mfeemant;
		createEventBean.mfeewomant = eventDetail.mfeewomant;
		createEventBean.mmanagefee = eventDetail.mmanagefee;
		createEventBean.mmanagefeew = eventDetail.mmanagefeew;
		createEventBean.mymembertype = eventDetail.mymembertype;
		createEventBean.priceitems = eventDetail.priceitems;
		createEventBean.ivenuesid2 = eventDetail.ivenuesid2;
		createEventBean.ivenuesid3 = eventDetail.ivenuesid3;
		createEventBean.venuesidlist = eventDetail.venuesidlist;
		return createEventBean;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no result data the method returns without calling super.
		if (data == null)
			return;

		Bundle b = data.getExtras();
		// With RESULT_OK and request code 10, a result carrying "chargeType" is a
		// charge rule and one without it is handled as a venue pick. Request code 9 returns the
		// chosen organizer.
		if (resultCode == RESULT_OK && requestCode == 10 && b != null) {
			String type = b.getString("chargeType");
			if (type == null)
				updateVenue(data);
			else if (type.equals("0")) {
				eventDetail.ifeetype = "0";
				eventDetail.mfeeman = b.getString("mfeeman");
				eventDetail.mfeewoman = b.getString("mfeewoman");
				eventDetail.mfeemant = b.getString("mfeemant");
				eventDetail.mfeewomant = b.getString("mfeewomant");
				// 回传的其它收费项目
				CreateEventBean bean = (CreateEventBean) b.getSerializable("CreateEventBean");
				// Price items are replaced in place only when a list exists, keeping the same list
				// object shared with any bean built earlier.
				if (eventDetail.priceitems != null) {
					eventDetail.priceitems.clear();
					eventDetail.priceitems.addAll(bean.priceitems);
				}
			} else if (type.equals("1")) {
				eventDetail.ifeetype = "1";
				eventDetail.mmanagefee = b.getString("mmanagefee");
				eventDetail.mmanagefeew = b.getString("mmanagefeew");
			} else if (type.equals("2")) {
				eventDetail.ifeetype = "2";
			}
			refreshFeeText();
		} else if (requestCode == Constants.SELECT_MEMBAER && resultCode == RESULT_OK && b != null) {
			ClubMember member = (ClubMember) b.getSerializable("Bean");
			eventDetail.sorganizer = member.sclubmembername; // 名字
			eventDetail.sorgmobile = member.smobile; // 电话
			// Setting the id as well as the name is what lets the organizer check in
			// buildSubmitJson pass.
			eventDetail.iorganizerid = member.icustomerid; // id
			fillManagerInfo();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void updateVenue(Intent data) {
		Bundle bundle = data.getExtras();
		// A missing or empty venue id is ignored, so the previously chosen venue stays.
		if (bundle != null && bundle.getString("SelVenceId") != null && !"".equals(bundle.getString("SelVenceId"))) {
			eventDetail.ivenuesid = bundle.getString("SelVenceId");
			if (eventDetail.ivenuesid != null) {
				eventDetail.svenuesname = bundle.getString("SelVenceName");
				venueText.setText(eventDetail.svenuesname);
			}
		}

	}

	/**
	 * Returns the fallback only for null or "", e.g. nonEmptyOr("", "0") gives "0" while
	 * nonEmptyOr(" ", "0") gives " ".
	 */
	private String nonEmptyOr(String content, String prompt) {
		String ret = content;
		if (content == null || "".equals(content))
			ret = prompt;
		return ret;
	}

}
