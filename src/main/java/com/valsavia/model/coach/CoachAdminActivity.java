/*
 * Lets a coach administrator view and book court slots for this week or next, then submit, look up
 * and cancel coach orders. A schedule reply is drawn as a grid with a row per time slot and a
 * column per day, and each cell's state comes from one character of that day's sitevalue string.
 * Every cell's ImageView tag (1000 plus its row-major index) leads back to its SeatCell in
 * seatSlots, which lets choices survive redraws and week changes. The chosen cells are grouped
 * into runs of back-to-back slots and priced, filling orderDescriptions and payItems. The admin
 * panel then shows those runs, and submitOrder sends them together with the customer's details and
 * a date range.
 */
package com.valsavia.model.coach;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.squareup.timessquare.CalendarPickerView;
import com.umeng.analytics.MobclickAgent;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.BitmapUtils;
import com.valsavia.utils.DensityUtil;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.object1.CoachOrderItem;
import com.valsavia.www.server.object1.CoachPayObj;
import com.valsavia.www.server.object1.CoachSeatItem;
import com.valsavia.www.server.object1.OrderDescribe;
import com.valsavia.www.server.object1.OrderItem;
import com.valsavia.www.server.object1.ResCoachOrder;
import com.valsavia.www.server.object1.SeatCell;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.server.click.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 教练管理页面
 */
public class CoachAdminActivity extends BaseActivity implements View.OnClickListener {

	private TextView curWeekDateView; // 当前周日期
	private ImageView curWeekBar;	// 本周选中指示条
	private TextView nextWeekDateView;	// 下周日期
	private ImageView nextWeekBar;
	private Button changeSeatButton; //	切换大小场地按钮
	private LinearLayout rowNumContainer;	
	private LinearLayout colNumContainer;
	private LinearLayout seatContainer;
	/**
	 * Only 0 and 1 are used; this value picks the fromdate of the request, the day offsets of the
	 * columns and the key into both per-week maps.
	 */
	int weekIndex; // 0 本周 1 下周
	private int totalPrice;
	
	private TextView unitPriceView; // 单价
	private LinearLayout venueContainer;
	LinearLayout mySeatContainer; // 我的选场的内容
	private TextView totalPriceView;
	/**
	 * Points at the list stored in checkedSeatsByWeek for the week on screen, and is set again
	 * each time the grid is drawn.
	 */
	List<SeatCell> checkedSeats; // 存当前选择的场地
	Map<Integer, List<SeatCell>> checkedSeatsByWeek;	// 本周或者下周选择的场地
	Map<Integer, ResCoachOrder> ordersByWeek;	// 某个周的订单情况
	/**
	 * Holds one SeatCell per grid cell in row-major order, so index = view tag - 1000;
	 * getSeatByTag depends on this order.
	 */
	private List<SeatCell> seatSlots;		// 场地数据
	private boolean bigSeatMode;	// 大小场地切换
	private ResCoachOrder currentOrder;	
	private CoachSeatItem currentSeatItem;
	private TextView titleView;
	private String unitPrice;	// 教练单价
	private Button confirmButton;	

	LinearLayout adminPanel; // 管理面板
	private EditText userMobileInput;
	private EditText userNameInput;
	private EditText priceInput;
	private TextView startDateView;
	private TextView endDateView;
	private Button payButton;
	private Button doneButton;
	private RelativeLayout calendarLayout;
	private CalendarPickerView calendarView;
	private boolean selectingStartDate; // 确定当前选择的是起始时间还是结束时间
	private TextView closeView;
	private LinearLayout orderDescContainer;
	private CheckBox payStatusBox;
	Dialog orderDialog;
	/**
	 * Holds "0" when rows are whole hours and "1" when they are half hours; it drives row labels,
	 * padding width, slot ranges and whether the price is halved.
	 */
	private String halfHourEnable;
	/**
	 * Fills in step with payItems in refreshMySeats, one entry per run of consecutive slots, and
	 * the confirm button shows these strings.
	 */
	private List<String> orderDescriptions; // 订单描述信息
	private List<CoachPayObj> payItems;		// 支付信息

	/**
	 * Stays true only until an order's sitevalues have been padded, because padSitevalues changes
	 * the order's items in place and a second pass would pad them twice.
	 */
	private boolean needsPadding = true; // 是否需要补全位数

	/**
	 * renderSeats resets this to 1000 and it goes up by one for each cell, so tags line up with
	 * seatSlots indexes.
	 */
	private int nextSeatTag = 1000; // 场地视图的tag，从1000开始

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Creates the collections before initViews and the first load, because renderSeats and
		// refreshMySeats use them without null checks.
		super.onCreate(savedInstanceState);
		checkedSeats = new ArrayList<SeatCell>();
		seatSlots = new ArrayList<SeatCell>();
		checkedSeatsByWeek = new HashMap<Integer, List<SeatCell>>();
		ordersByWeek = new HashMap<Integer, ResCoachOrder>();
		orderDescriptions = new ArrayList<String>();
		payItems = new ArrayList<CoachPayObj>();
		setContentView(R.layout.layout_coach_admin);
		initViews();	// 初始化视图
		bindClickListeners();
		loadWeekFromIntent();
	}

	/**
	 *  根据Intent中的flag确定周，然后加载场地
	 */
	final void loadWeekFromIntent() {
		// A flag of 0 means the current week; any other value is taken as next week.
		if (getIntent().getIntExtra("flag", 0) == 0) { // 0 本周 1 下周
			weekIndex = 0;
		} else {
			weekIndex = 1;
		}
		loadWeekOrders();
	}

	/**
	 * Clears the grid, then either draws a cached order for weekIndex right away or asks the
	 * server for it; the reply comes back through CoachAdminResponseHandler.
	 */
	private void loadWeekOrders() {
		rowNumContainer.removeAllViews();
		colNumContainer.removeAllViews();
		seatContainer.removeAllViews();
		ResCoachOrder tempOrder = ordersByWeek.get(weekIndex);
		// A cached order was padded when it was first drawn, so padding is turned off here to keep
		// its sitevalues from getting longer.
		if (tempOrder != null) {	// 查询到之前的内容 不需要去补位
			currentOrder = tempOrder;
			needsPadding = false;
			try {
				renderSeats(currentOrder, bigSeatMode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {	// 进行请求
			CoachAdminResponseHandler handler = new CoachAdminResponseHandler(this);
			String mSiId = mApplication.getPreferences().getString("sid", "");
			// reqMap is one shared map used by every request in this screen, so it is cleared
			// first to drop keys left by an earlier call.
			reqMap.clear();
			reqMap.put("iid", mSiId);
			reqMap.put("sporttype", "0");
			if (weekIndex == 0) {
				reqMap.put("fromdate", StringUtils.formatToday("yyyy-MM-dd"));
			} else {
				// Next week's query starts seven days after today, to match the +7 day offset that
				// renderSeats gives to next week's columns.
				reqMap.put("fromdate", StringUtils.formatDateOffset(7, "yyyy-MM-dd"));
			}
			ApiRequests.sendMap(handler, "coachorder", reqMap);
		}
	}

	/**
	 * Stores the order and draws it, then shows its price; an empty or null price keeps the unit
	 * price shown before.
	 */
	void showOrder(ResCoachOrder tempOrder) {
		currentOrder = tempOrder;
		try {
			// This draws the seats at the size that bigSeatMode holds.
			renderSeats(currentOrder, bigSeatMode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setUnitPrice(tempOrder.getPrice1());
	}

	/**
	 * Finds every view, fills in the two week-range labels and sets the default booking range from
	 * today to tomorrow.
	 */
	private void initViews() {
		UserSession mSession = UserSession.getInstance(this.getApplicationContext());
		this.setTitle(mSession.getSname());
		curWeekDateView = (TextView) findViewById(R.id.tv_curWeek_date);
		curWeekBar = (ImageView) findViewById(R.id.iv_curWeek_bar_bottom);
		nextWeekDateView = (TextView) findViewById(R.id.tv_nextWeek_date);
		nextWeekBar = (ImageView) findViewById(R.id.iv_nextWeek_bar_bottom);
		String curWeek = StringUtils.getCurrentWeekRange();
		curWeekDateView.setText(curWeek);
		String nextWeek = StringUtils.getNextWeekRange();
		nextWeekDateView.setText(nextWeek);

		confirmButton = (Button) findViewById(R.id.btn_confirmorder); // 确认按钮
		changeSeatButton = (Button) findViewById(R.id.btn_changeSeat); // 切换大小场按钮


		rowNumContainer = (LinearLayout) findViewById(R.id.ll_row_num);
		colNumContainer = (LinearLayout) findViewById(R.id.ll_col_num);
		seatContainer = (LinearLayout) findViewById(R.id.ll_seat);
		venueContainer = (LinearLayout) findViewById(R.id.ll_venue_content);
		titleView = (TextView) findViewById(R.id.yumaoqiu);
		unitPriceView = (TextView) findViewById(R.id.tv_unitprice);
		mySeatContainer = (LinearLayout) findViewById(R.id.ll_myseat_content);
		totalPriceView = (TextView) findViewById(R.id.tv_totalPrice);
		adminPanel = (LinearLayout) findViewById(R.id.ll_admin);
		calendarLayout = (RelativeLayout) findViewById(R.id.ll_canlendar);
		userMobileInput = (EditText) findViewById(R.id.et_usermobile);
		userNameInput = (EditText) findViewById(R.id.et_username);
		priceInput = (EditText) findViewById(R.id.et_price);
		startDateView = (TextView) findViewById(R.id.tv_startdate);
		endDateView = (TextView) findViewById(R.id.tv_enddate);
		payButton = (Button) findViewById(R.id.btn_pay);
		doneButton = (Button) findViewById(R.id.done_button);
		closeView = (TextView) findViewById(R.id.tv_close);
		orderDescContainer = (LinearLayout) findViewById(R.id.ll_orderdes);
		orderDescContainer.removeAllViews();
		payStatusBox = (CheckBox) findViewById(R.id.cb_paystatues);

		// Fills the admin panel's start and end dates, which submitOrder sends as they are unless
		// the calendar changes them.
		String startDate = StringUtils.formatToday("yyyy-MM-dd");
		startDateView.setText(startDate);
		String nextDate = StringUtils.formatDateOffset(1, "yyyy-MM-dd");
		endDateView.setText(nextDate);

		clearSeatViews();
	}

	/**
	 * 清除场地相关的视图并重置总价
	 */
	private void clearSeatViews() {
		rowNumContainer.removeAllViews();
		colNumContainer.removeAllViews();
		seatContainer.removeAllViews();
		totalPriceView.setText("0元");
		mySeatContainer.removeAllViews();
	}

	/**
	 * Rebuilds the grid from scratch: it resets seatSlots and the tag counter, draws row labels
	 * from the earliest start to the latest end across all days, draws day columns, pads
	 * sitevalues if needed, creates one tagged cell per (time, day) and finally highlights any
	 * cells already chosen for this week.
	 */
	private void renderSeats(ResCoachOrder order, boolean isBigSeat) {
		halfHourEnable = order.getIshalfhourenalbe();
		BitmapUtils.fadeOut(seatContainer, 400L);
		BitmapUtils.fadeOut(rowNumContainer, 400L);
		BitmapUtils.fadeOut(seatContainer, 400L);
		this.seatSlots.clear();
		// Must go back to 1000 together with seatSlots.clear(), otherwise tags would no longer
		// index into the new list.
		nextSeatTag = 1000;
		rowNumContainer.removeAllViews();
		colNumContainer.removeAllViews();
		seatContainer.removeAllViews();

		if (isBigSeat) { // 大小场地的设定
			titleView.setBackgroundResource(R.drawable.bg_yumaoqiu_big);
		} else {
			titleView.setBackgroundResource(R.drawable.bg_yumaoqiu);
		}

		// Both sizes use a 200-unit height scaled by screenDpi; cell size changes only through the
		// inflated layouts and margins below.
		if (isBigSeat) { // 大小场设定
			venueContainer.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					(int) (200 * BaseActivity.screenDpi)));
		} else {
			venueContainer.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					(int) (200 * BaseActivity.screenDpi)));
		}

		/*
		 * 设置列号 并设置列内容
		 */
		List<CoachSeatItem> items = order.getItems();
		// Column i is dated today + i for this week and today + 7 + i for next week, which assumes
		// the items start at today; for example, next week's third item (i = 2) gets today + 9.
		for(int i = 0 ; i < items.size() ; i++) { // 为items设置日期
			if (weekIndex == 0) {
				items.get(i).setMyAddDate(StringUtils.formatDateOffset(i, "yyyy-MM-dd"));
			} else {
				items.get(i).setMyAddDate(StringUtils.formatDateOffset(i+7, "yyyy-MM-dd"));
			}
		}
		for(CoachSeatItem coachSeatItem : items){
			Logger.info("CoachAdminActivity", "coachSeatItem===:"+coachSeatItem.getMyAddDate());
		}
		// Sorting these "HH:mm" strings as text orders them by time because they are zero-padded,
		// so index 0 of begins and the last of ends give the earliest start and latest end of the
		// week.
		List<String> coachsBegins = new ArrayList<String>();
		List<String> coachEnds = new ArrayList<String>();
		for(CoachSeatItem coachSeatItem : items){
			coachsBegins.add(coachSeatItem.getBegintime());
			coachEnds.add(coachSeatItem.getEndtime());
		}
		Collections.sort(coachsBegins);
		Collections.sort(coachEnds);
		// A null result means no slots to show; the matching else branch then shows the "not on
		// sale today" toast, leaving an empty grid.
		List<String> time_slots = StringUtils.timeSlotsBetween(coachsBegins.get(0), coachEnds.get(coachEnds.size()-1),halfHourEnable);
		
		/*
		 * 设置行号
		 */
		if (time_slots != null){
			// The last boundary time is removed so that each remaining entry is the start of one
			// row; the end of the final slot gets no row of its own.
			time_slots.remove(time_slots.size()-1);
		
		for (int i = 0; i < time_slots.size(); i++) {
			String time = time_slots.get(i);
			// In hour mode the slots are bare hours, so ":00" is added to show them as HH:00.
			if("0".equals(halfHourEnable)){
				time += ":00";
			}
			TextView txtView;
			if (isBigSeat) {
				if("0".equals(halfHourEnable)){
					txtView = (TextView) View.inflate(this,
						R.layout.tv_row_big_nohalf, null); // 大场地的文本
				}else{
					txtView = (TextView) View.inflate(this,
						R.layout.tv_row_big, null); // 大场地的文本
				}
			} else {
				if("0".equals(halfHourEnable)){
					txtView = (TextView) View.inflate(this,
						R.layout.tv_row_small_nohalf, null); // 小场地的文本
				}else{
					txtView = (TextView) View.inflate(this,
						R.layout.tv_row_small, null); // 小场地的文本
				}
			}
			txtView.setText(time);
			rowNumContainer.addView(txtView);
		}
		

		for (int i = 0; i < items.size(); i++) {
			CoachSeatItem coachSeatItem = items.get(i);
			TextView txtView;
			LayoutParams params;
			if (isBigSeat) {
				txtView = (TextView) View.inflate(this, R.layout.tv_col_big,
						null);
				// Big columns are 72x46 units and small ones are 36x23, exactly half, to match the
				// big and small cell layouts.
				params = new LayoutParams((int) (72 * BaseActivity.screenDpi),
						(int) (46 * BaseActivity.screenDpi));
			} else {
				txtView = (TextView) View.inflate(this, R.layout.tv_col_small,
						null);
				params = new LayoutParams((int) (36 * BaseActivity.screenDpi),
						(int) (23 * BaseActivity.screenDpi));
			}
			txtView.setLayoutParams(params);
			txtView.setText(coachSeatItem.getDate());
			colNumContainer.setGravity(Gravity.CENTER);
			colNumContainer.addView(txtView);
		}

		seatContainer.addView(colNumContainer);

		List<String> row_result;
		List<String> halfHourSlots = StringUtils.halfHourSlotsBetween(
				coachsBegins.get(0), coachEnds.get(coachEnds.size()-1));
		// Rows in hour mode use the hour slots as "HH:00"; half-hour mode uses the half-hour list
		// between the same earliest start and latest end.
		if ("0".equals(halfHourEnable)) {
			row_result = new ArrayList<String>();
			for (String time : time_slots) {
				time += ":00";
				row_result.add(time);
			}
		} else {
			row_result = halfHourSlots;
		}

		/*
		 * 设置所有的场地按钮
		 */
		try {
			// Padding aligns each day's sitevalue with the shared rows, so that character i of
			// every day belongs to row i.
			if (needsPadding) { 	// 需要对场地数据进行补位
				order = this.padSitevalues(order, time_slots);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		List<CoachSeatItem> videoItem = order.getItems();
		String coachSeatItem = videoItem.get(0).getSitevalue();	// 教练的场地
		int len_col = coachSeatItem.length();
		
		// Builds each row by taking character i from every day's sitevalue; '0' uses the hasseat
		// layout, '1' sellseat and '2' stopseat, in big or small form.
		for (int i = 0; i < row_result.size(); i++) {
			String str_row = row_result.get(i);
			String seatLabel;
			if("0".equals(halfHourEnable)){
				seatLabel = buildHourRange(str_row);
			}else{
				seatLabel = buildHalfHourRange(str_row);
			}
			LinearLayout seat_row = new LinearLayout(this);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			seat_row.setOrientation(LinearLayout.HORIZONTAL);
			seat_row.setLayoutParams(params);
			for (int j = 0; j < videoItem.size(); j++) {
				ImageView seat_icon = null;
				currentSeatItem = videoItem.get(j);
				char seatValue = '0';
				try {
					// If a day's string is shorter than the row count, charAt throws, the error is
					// logged and the cell keeps '0'.
					seatValue = currentSeatItem.getSitevalue().charAt(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (seatValue == '0') {
					if (isBigSeat) {
						seat_icon = (ImageView) View.inflate(this,
								R.layout.iv_hasseat_big, null);
					} else {
						seat_icon = (ImageView) View.inflate(this,
								R.layout.iv_hasseat_small, null);
					}
				} else if (seatValue == '1') {
					if (isBigSeat) {
						seat_icon = (ImageView) View.inflate(this,
								R.layout.iv_sellseat_big, null);
					} else {
						seat_icon = (ImageView) View.inflate(this,
								R.layout.iv_sellseat_small, null);
					}
				} else if (seatValue == '2') {
					if (isBigSeat) {
						seat_icon = (ImageView) View.inflate(this,
								R.layout.iv_stopseat_big, null);
					} else {
						seat_icon = (ImageView) View.inflate(this,
								R.layout.iv_stopseat_small, null);
					}
				}
				params = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				if (isBigSeat) {
					params.setMargins(DensityUtil.dpToPx(this, 4),
							DensityUtil.dpToPx(this, 4),
							DensityUtil.dpToPx(this, 4),
							DensityUtil.dpToPx(this, 4));
				} else {
					params.setMargins(DensityUtil.dpToPx(this, 2),
							DensityUtil.dpToPx(this, 2),
							DensityUtil.dpToPx(this, 2),
							DensityUtil.dpToPx(this, 2));
				}
				seat_icon.setLayoutParams(params);
				seat_icon.setClickable(true);
				// The tag is the only link from a clicked view back to its SeatCell;
				// CoachSeatClickListener and the restore loop below both find cells through it.
				seat_icon.setTag(nextSeatTag++);
				seat_row.addView(seat_icon);
				SeatCell seat_cell = new SeatCell(seatLabel, currentSeatItem,
						seat_icon, seatValue, weekIndex);
				seatSlots.add(seat_cell);
				seat_icon.setOnClickListener(new CoachSeatClickListener(this, isBigSeat));
			}
			seatContainer.addView(seat_row);
		}
		BitmapUtils.fadeIn(seatContainer, 400L);
		BitmapUtils.fadeIn(rowNumContainer, 400L);
		BitmapUtils.fadeIn(seatContainer, 400L);
		// Brings back the choices made for this week. The stored SeatCells still point at views
		// from the previous draw, so their tags are used to find the matching new views, which
		// works because the grid is rebuilt in the same row-major order.
		checkedSeats = checkedSeatsByWeek.get(weekIndex);
		if (checkedSeats == null) {
			checkedSeats = new ArrayList<SeatCell>();
		}
		for (SeatCell seatCell : checkedSeats) {
			ImageView imageView = seatCell.getView();
			ImageView targetImage = this.getSeatByTag((Integer) imageView
					.getTag()).getView();
			if (isBigSeat) {
				targetImage
						.setBackgroundResource(R.drawable.shape_checkseat_big);
			} else {
				targetImage
						.setBackgroundResource(R.drawable.shape_checkseat_small);
			}
		}
	}else{
		Toast.makeText(getApplicationContext(), "今天暂不销售", Toast.LENGTH_SHORT).show();
	}
	}

	/**
	 * 在前或者后补不足的位数
	 */
	private ResCoachOrder padSitevalues(ResCoachOrder resArrays,
			List<String> time_slots) throws ParseException {
		String pad_value = "2"; // 补齐的默认值
		if (resArrays.getIshalfhourenalbe().equals("1")) { // 半个小时独立设置
			pad_value = "22";
		}
		// Both formats parse to the same base day, so the comparisons below compare times of day
		// only.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
		SimpleDateFormat sdf1 = new SimpleDateFormat("HH", Locale.getDefault());
		for (int i = 0; i < resArrays.getItems().size(); i++) {
			CoachSeatItem coachSeatItem = resArrays.getItems().get(i);
			StringBuffer begin_pad = new StringBuffer();
			StringBuffer end_pad = new StringBuffer();
			Date beginTime = sdf.parse(coachSeatItem.getBegintime());
			Date endTime = sdf.parse(coachSeatItem.getEndtime());
			// For example, with slots 08 to 21 and a day running 10:00 to 20:00: j = 0 and j = 1
			// add front pads for 08 and 09 and end pads for 21 and 20, and the loop stops at j = 2
			// because 10:00 is not after 10 and 20:00 is not before 19, which gives two pads on
			// each side.
			for (int j = 0; j < time_slots.size(); j++) {
				String long_begin = time_slots.get(j);
				Date time1 = sdf1.parse(long_begin);
				
				Date time2 = sdf1.parse(time_slots.get(time_slots.size()-j-1));
				if (beginTime.after(time1)) {
					begin_pad.append(pad_value);
				}
				if (!endTime.after(time2)) {
					end_pad.append(pad_value);
				}
				// The check comes after both appends, so the stopping step still adds any pad it
				// qualifies for.
				if (!beginTime.after(time1) && !endTime.before(time2)) {
					break;
				}

			}
			begin_pad.append(coachSeatItem.getSitevalue()).append(
					end_pad.toString());
			resArrays.getItems().get(i).setSitevalue(begin_pad.toString());
		}
		return resArrays;
	}

	/**
	 * 加载所有的我选择的场地
	 */
	final void refreshMySeats() {
		if (checkedSeatsByWeek.size() == 0) {
			return;
		}
		orderDescriptions.clear();
		payItems.clear();
		try {
			mySeatContainer.removeAllViews();
			totalPrice = 0;
			for (List<SeatCell> listItems : checkedSeatsByWeek.values()) {
				for (SeatCell seatCell : listItems) {
					try {
						// A cell that another cell in the same list leads into is part of an
						// earlier run, so it is skipped; the run's first cell already stands for
						// it.
						if (this.isSlotTaken(listItems, seatCell)) { // 判断当前视图是否已经显示了
							continue;
						} else {
							int count = countSpan(listItems, seatCell);
							StringBuffer orderDesBuffer = new StringBuffer();
							View mySeatInflateView = View.inflate(this,
									R.layout.inflate_select_venue_myseat, null);
							TextView dateView = (TextView) mySeatInflateView
									.findViewById(R.id.tv_seat_date);
							TextView timeView = (TextView) mySeatInflateView
									.findViewById(R.id.tv_seat_time);
							TextView priceView = (TextView) mySeatInflateView
									.findViewById(R.id.tv_seat_info);
							String time = seatCell.getTimeRange();
							String date = seatCell.getItem().getMyAddDate();
							dateView.setText(date);
							orderDesBuffer.append(date + " ");
							orderDesBuffer.append(time + " ");
							time = this.buildSlotRange(time, count);
							timeView.setText(time);
							// unitPrice is an hourly rate, so it is halved in half-hour mode; for
							// example, "80" with a run of 3 half hours gives 40 * 3 = 120.
							int unitPriceTemp = Integer.parseInt(unitPrice);
							if ("1".equals(halfHourEnable)) {
								unitPriceTemp  = unitPriceTemp/2; 
							}
							orderDesBuffer.append(unitPriceTemp * count + "元");
							priceView.setText(unitPriceTemp* count + "元");
							totalPrice += unitPriceTemp * count;
							mySeatContainer.addView(mySeatInflateView);

							CoachPayObj coachPayObj = new CoachPayObj(seatCell
									.getItem().getMyAddDate(), time, unitPrice, mApplication.getPreferences().getString("CoachId", ""));
							orderDescriptions.add(orderDesBuffer.toString());
							payItems.add(coachPayObj);
						}
					} catch (NumberFormatException e) {
						// Passes number errors on to the outer handler, which stops the whole
						// rebuild and shows a data-format toast; other errors skip only that cell.
						throw e;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// The total also goes into the editable price field, which is the value submitOrder
			// sends.
			totalPriceView.setText(totalPrice + "元");
			priceInput.setText(totalPrice + "");
			mApplication.getPreferences().putString("ORDER_totalPrice", totalPrice+"");
		} catch (NumberFormatException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "数据格式出现异常",
					Toast.LENGTH_SHORT).show();
			return;
		}
	}

	/**
	 * Takes the start of a single-slot range and moves it forward by count slots of 30 or 60
	 * minutes; for example, "10:00-10:30" with count 3 in half-hour mode gives "10:00-11:30".
	 */
	public String buildSlotRange(String time, int count) {
		String tempTime = "";
		try {
			String str = time.split("-")[0];
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm",
					Locale.getDefault());
			Date date = sdf.parse(str);
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			Calendar c1 = Calendar.getInstance();
			c1.setTime(date);
			if("1".equals(halfHourEnable)){
				c1.add(Calendar.MINUTE, (30*count));
			}else{
				c1.add(Calendar.MINUTE, (60*count));
			}
			String dateBegin = sdf.format(c.getTime());
			String dateEnd = sdf.format(c1.getTime());
			// Formatting "HH:mm" wraps midnight to 00:00, so an end of the day is shown as 24:00;
			// for example, 23:00 plus one hour gives "23:00-24:00".
			if ("00:00".equals(dateEnd)) { // 当到下一的00点之后
				dateEnd = "24:00";
			}
			tempTime = dateBegin + "-" + dateEnd;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return tempTime;
	}

	/**
	 * 构建从指定时间开始的半小时时间段文本
	 */
	private String buildHalfHourRange(String time) {
		String str = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm",
					Locale.getDefault());
			Date date = sdf.parse(time);
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			Calendar c1 = Calendar.getInstance();
			c1.setTime(date);
			int min = c.get(Calendar.MINUTE);
			c1.add(Calendar.MINUTE, 30);
			String dateBegin = sdf.format(c.getTime());
			String dateEnd = sdf.format(c1.getTime());
			if ("00:00".equals(dateEnd)) { // 当到下一的00点之后
				dateEnd = "24:00";
			}
			str = dateBegin + "-" + dateEnd;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 构建从指定时间开始的一小时时间段文本
	 */
	private String buildHourRange(String time) {
		String str = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm",
					Locale.getDefault());
			Date date = sdf.parse(time);
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			Calendar c1 = Calendar.getInstance();
			c1.setTime(date);
			c1.add(Calendar.HOUR_OF_DAY, 1);
			String dateBegin = sdf.format(c.getTime());
			String dateEnd = sdf.format(c1.getTime());
			if ("00:00".equals(dateEnd)) { // 当到下一的00点之后
				dateEnd = "24:00";
			}
			str = dateBegin + "-" + dateEnd;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 设置单元格的单价
	 */
	private void setUnitPrice(String unitPrice) {
		// Ignores a missing price, so unitPrice keeps its earlier value; refreshMySeats parses
		// this value.
		if (unitPrice == null || "".equals(unitPrice)) {
			return;
		}
		this.unitPrice = unitPrice;
		unitPriceView.setText(unitPrice + "元/小时");
	}

	private void bindClickListeners() {
		confirmButton.setOnClickListener(this);
		changeSeatButton.setOnClickListener(this);
		findViewById(R.id.rl_curweek).setOnClickListener(this);
		findViewById(R.id.rl_nextweek).setOnClickListener(this);
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		payButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		closeView.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		// Skips a second click on the same view id that ClickDebouncer reports as a repeat.
		if (ClickDebouncer.isRepeatClick(arg0.getId())) {
			return;
		}
		switch (arg0.getId()) {
		case R.id.btn_confirmorder:
			// The panel opens only after refreshMySeats has made at least one order description.
			if(orderDescriptions== null || orderDescriptions.size() == 0){
			Toast.makeText(getApplicationContext(), "还未选择场馆", Toast.LENGTH_SHORT).show();
				return;
			}
			orderDescContainer.removeAllViews();
			adminPanel.setVisibility(View.VISIBLE);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(500);
			adminPanel.startAnimation(alphaAnimation);
			for(String strOrder : orderDescriptions){
				TextView orderDetailTv = (TextView) View.inflate(this, R.layout.inflate_order_des, null);
				LayoutParams resParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				resParams.setMargins(DensityUtil.dpToPx(this, 5), DensityUtil.dpToPx(this, 10), 0, 0);
				orderDetailTv.setLayoutParams(resParams);
				orderDetailTv.setText(strOrder);
				orderDescContainer.addView(orderDetailTv);
			}
			break;
		case R.id.done_button:
			calendarLayout.setVisibility(View.GONE);
			// Which field gets the picked date depends on selectingStartDate, which the start or
			// end date click set.
			Date date = calendarView.getSelectedDate();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
					Locale.getDefault());
			String date1 = dateFormat.format(date);
			if (selectingStartDate) {
				startDateView.setText(date1);
			} else {
				endDateView.setText(date1);
			}
			break;
		case R.id.tv_close:
			adminPanel.setVisibility(View.GONE);
			break;
		case R.id.rl_curweek:
			weekIndex = 0;
			// needsPadding is turned back on for a fresh order, and loadWeekOrders turns it off
			// again if the week is already cached.
			needsPadding = true;
			loadWeekOrders();
			updateWeekTabs();
			break;
		case R.id.rl_nextweek:
			weekIndex = 1;
			needsPadding = true;
			loadWeekOrders();
			updateWeekTabs();
			break;
		case R.id.btn_changeSeat:
			if (this.bigSeatMode) {
				bigSeatMode = false;
				this.changeSeatButton
						.setBackgroundResource(R.drawable.bg_select_venue_big);
			} else {
				bigSeatMode = true;
				this.changeSeatButton
						.setBackgroundResource(R.drawable.bg_select_venue_small);
			}
			// currentOrder was already padded in place, so padding is stopped for this size-only
			// redraw and the previous flag is put back afterwards.
			boolean padding = needsPadding;
			needsPadding = false;
			try {
				renderSeats(currentOrder, bigSeatMode);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			needsPadding = padding;
			break;
		case R.id.tv_startdate:
			selectingStartDate = true;
			showCalendar();
			break;
		case R.id.tv_enddate:
			showCalendar();
			// Setting this after showCalendar is fine, because the value is read only when done is
			// pressed.
			selectingStartDate = false;
			break;
		case R.id.btn_pay:
			submitOrder();
			break;
		}
	}

	/**
	 * Sends the admin panel's customer name, phone, date range, price and paid flag, with one
	 * CoachOrderItem per entry in payItems serialized as JSON; the reply goes to
	 * CoachAdminSubmitResponseHandler.
	 */
	public void submitOrder() {
		String name = userNameInput.getText().toString();
		String mobile = userMobileInput.getText().toString();
		String price = priceInput.getText().toString();
		CoachAdminSubmitResponseHandler handler = new CoachAdminSubmitResponseHandler(
				this);
		reqMap.clear();
		UserSession mSession = UserSession.getInstance(this.getApplicationContext());
		String tokenKey = mSession.getTokenKey();
		String userId = mSession.getUserId();
		String mSiId = mApplication.getPreferences().getString("sid", ""); // 确定场地id
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("iid", mSiId);
		reqMap.put("sporttype", "0");
		// The paid checkbox is sent under "paystatues" as "1" when checked and "0" when not.
		if (payStatusBox.isChecked()) {
			reqMap.put("paystatues", "1");
		} else {
			reqMap.put("paystatues", "0");
		}
		reqMap.put("username", name);
		reqMap.put("usermobile", mobile);
		reqMap.put("startdate", startDateView.getText().toString());
		reqMap.put("enddate", endDateView.getText().toString());
		reqMap.put("price", price);
		List<CoachOrderItem> coachOrderItems = new ArrayList<CoachOrderItem>();
		
		for(CoachPayObj obj : payItems){
			String time = obj.getTime();	
			String date = StringUtils.formatDate(obj.getDate());
			String itemPrice = obj.getPrice();
			coachOrderItems.add(new CoachOrderItem("0", date, time, itemPrice, "单教"));
		}
		reqMap.put("items", JSON.toJSONString(coachOrderItems));
		ApiRequests.sendMap(handler, "coachorderadd", reqMap);
	}

	/**
	 * 设置本周/下周标签的状态
	 */
	private void updateWeekTabs() {
		// Resets both tabs to unselected first, then highlights the tab that matches weekIndex.
		curWeekDateView.setTextColor(getResources().getColor(R.color.black));
		curWeekBar.setVisibility(View.GONE);
		nextWeekDateView.setTextColor(getResources().getColor(R.color.black));
		nextWeekBar.setVisibility(View.GONE);
		if (weekIndex == 0) {
			curWeekDateView.setTextColor(getResources().getColor(
					R.color.blue));
			curWeekBar.setVisibility(View.VISIBLE);
		}
		if (weekIndex == 1) {
			nextWeekDateView.setTextColor(getResources().getColor(
					R.color.blue));
			nextWeekBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据tag获取对应seatcell
	 */
	SeatCell getSeatByTag(int tag) {
		// Reverses the tag scheme from renderSeats; for example, tag 1005 gives seatSlots index 5,
		// the sixth cell in row-major order.
		int index = tag - 1000;
		SeatCell seatCell = seatSlots.get(index);
		if (seatCell == null) {
			return null;
		}
		return seatCell;
	}

	/**
	 * 判断指定的场地是否已经选择
	 */
	boolean isSeatChecked(ImageView imageView) {
		// Compares by tag and not by view, so a cell still matches after a redraw has replaced its
		// ImageView.
		if (checkedSeats != null) {
			int targetTag = (Integer) imageView.getTag();
			for (SeatCell seat : checkedSeats) {
				int currentTag = (Integer) seat.getView().getTag();
				if (targetTag == currentTag) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Counts how long a run starting at seatCell is by linking each end time to the next start
	 * time on the same date, in list order; for example, 10:00-11:00 then 11:00-12:00 gives 2. A
	 * list of zero or one cell gives 1.
	 */
	public int countSpan(List<SeatCell> listCell, SeatCell seatCell) {
		if (listCell.size() == 1 || listCell.size() == 0) {
			Logger.info("CoachAdminActivity", "count:" + 1);
			return 1;
		}
		String time = seatCell.getTimeRange();
		int counts = 1;
		String time1 = time.split("-")[1];
		for (SeatCell seat : listCell) {
			String time2 = seat.getTimeRange().split("-")[0];
			String date1 = seatCell.getItem().getDate();
			String date2 = seat.getItem().getDate();
			if (date1.equals(date2) && time1.equals(time2)) {
				time1 = seat.getTimeRange().split("-")[1];
				counts++;
			}
		}
		Logger.info("CoachAdminActivity", "count:" + counts);
		return counts;
	}

	/**
	 * Returns true when another cell in the list, on the same date and week, ends exactly where
	 * this one starts; for example, 11:00-12:00 counts as taken if 10:00-11:00 is in the list.
	 */
	public boolean isSlotTaken(List<SeatCell> listCell, SeatCell seatCell) {
		String coach_time = seatCell.getTimeRange().split("-")[0];
		int seatValue = seatCell.getCurWeek();
		String date1 = seatCell.getItem().getDate();
		for (SeatCell cell : listCell) {
			String time2 = cell.getTimeRange().split("-")[1];
			int value2 = cell.getCurWeek();
			String date2 = cell.getItem().getDate();
			if (date1.equals(date2) && seatValue == value2
					&& coach_time.equals(time2)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// Back closes the calendar first, then the admin panel, and leaves the screen only when
		// neither is open.
		if (this.calendarLayout.isShown()) {
			this.calendarLayout.setVisibility(View.GONE);
		} else if (adminPanel.isShown()) {
			adminPanel.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Each opening selects today, within a range from now to one year ahead.
	 */
	public void showCalendar() {
		this.calendarLayout.setVisibility(View.VISIBLE);
		calendarView = (CalendarPickerView) calendarLayout
				.findViewById(R.id.calendar_view);
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		calendarView.init(new Date(),
				nextYear.getTime()).withSelectedDate(new Date());
	}
	
	// 查询订单
	public void queryOrders(String start 	,String end) {
		// Without a login this sends no request and goes to login instead.
		if(!isLogin()) {
			gotoLogin(0);
			return;
		}
		CoachAdminOrderListResponseHandler handler = new CoachAdminOrderListResponseHandler(this);
		reqMap.clear();
		UserSession mSession = UserSession.getInstance(this
				.getApplicationContext());
		String tokenKey = mSession.getTokenKey();
		String userId = mSession.getUserId();
		String mSiId = mApplication.getPreferences().getString("sid", "");	// 确定场地id
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("pagenum", "0");
		reqMap.put("iid", mSiId);
		// The start and end values are sent under the "dateintervel" and "timeintervel" keys; the
		// reply goes to CoachAdminOrderListResponseHandler.
		reqMap.put("dateintervel", start);
		reqMap.put("timeintervel", end);
		ApiRequests.sendMap(handler, "coachorderquery", reqMap);
	}
	
	void showOrderDialog(final OrderItem orderItem) { // 展示订单信息
		View view = View.inflate(this, R.layout.layout_admin_dialog, null);	// 加载布局
		orderDialog = new Dialog(this, R.style.MyDialog);
		orderDialog.setContentView(view);
		// A dialog is not shown on an activity that is finishing, since showing one there can
		// throw a window error.
		if (isFinishing()) {
			return;
		}
		orderDialog.show();
		TextView orderCodeView = (TextView) view
				.findViewById(R.id.tv_orderno);
		Button cancelButton = (Button) view
				.findViewById(R.id.btn_cancle_order);
		TextView totalPriceView = (TextView) view
				.findViewById(R.id.tv_totalprice);
		TextView placeStaticsView = (TextView) view
				.findViewById(R.id.tv_scode);
		TextView sportView = (TextView) view.findViewById(R.id.tv_sporttype);
		TextView userNameView = (TextView) view
				.findViewById(R.id.tv_username);
		TextView userMobileView = (TextView) view
				.findViewById(R.id.tv_usermobile);
		TextView orderStatuesView = (TextView) view.findViewById(R.id.tv_status);
		TextView orderTimeView = (TextView) view.findViewById(R.id.tv_ordertime);
		LinearLayout descContainer = (LinearLayout) view
				.findViewById(R.id.ll_order_des_content);
		orderCodeView.setText("订单号:"+orderItem.getOrderno());
		totalPriceView.setText(orderItem.getTotalprice() + "元");
		placeStaticsView.setText(orderItem.getScode());
		userMobileView.setText(orderItem.getUsermobile());
		userNameView.setText(orderItem.getUsername());
		orderTimeView.setText(orderItem.getOrdertime());
		String sportType = orderItem.getSporttype();
		// Sport and status codes with no match leave the text from the inflated layout.
		if ("0".equals(sportType)) {
			sportView.setText("羽毛球");
		} else if ("1".equals(sportType)) {
			sportView.setText("篮球");
		} else if ("2".equals(sportType)) {
			sportView.setText("足球");
		} else if ("3".equals(sportType)) {
			sportView.setText("乒乓球");
		} else if ("4".equals(sportType)) {
			sportView.setText("网球");
		}
		String orderStatuesStr = orderItem.getStatus();
		if ("0".equals(orderStatuesStr)) {
			orderStatuesView.setText("未支付");
		} else if ("1".equals(orderStatuesStr)) {
			orderStatuesView.setText("已支付");
		}
		List<OrderDescribe> describe = orderItem.getDescribeitems();
		descContainer.removeAllViews();
		for(OrderDescribe item : describe){
			TextView descTView = new TextView(this);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(DensityUtil.dpToPx(this, 10), DensityUtil.dpToPx(this, 5), 0, 0);
			descTView.setLayoutParams(params);
			descTView.setGravity(Gravity.CENTER_VERTICAL);
			descTView.setText(item.getContent());
			descTView.setTextColor(getResources().getColor(R.color.orderDes));
			descContainer.addView(descTView);
		}
		TextView dismissView = (TextView) view.findViewById(R.id.tv_close);
		// The close and cancel listeners get this activity; the cancel one also gets the order, so
		// it can pass its number on for deleteOrder.
		dismissView.setOnClickListener(new CoachAdminDismissListener(this));
		cancelButton.setOnClickListener(new CoachAdminCancelOrderListener(this, orderItem));
	}
	
	/**
	 * Sends a request to remove the given order number for the current venue id; the reply goes to
	 * CoachAdminCancelResponseHandler.
	 */
	public void deleteOrder(String orderno) { // 删除订单
		CoachAdminCancelResponseHandler handler = new CoachAdminCancelResponseHandler(this);
		reqMap.clear();
		UserSession mSession = UserSession.getInstance(this.mApplication);
		String tokenKey = mSession.getTokenKey();
		String userId = mSession.getUserId();
		String mSiId = mApplication.getPreferences().getString("sid", "");	// 确定场地id
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("iid", mSiId);
		reqMap.put("orderno", orderno);
		ApiRequests.sendMap(handler, "coachorderdel", reqMap);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports this screen to Umeng analytics while it is in the foreground; this is paired
		// with onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
