/*
 * Lets the user pick time slots with a coach on a seat grid for the current or the next week.
 * dateOffset 0 or 1 selects the week, and onResume requests that week's order data. onOrderLoaded
 * builds hourly rows from the items, pads each item's seat value for the row range, and feeds the
 * table, both headers and the title cell. Selections are kept per week in seatMap.
 * refreshSeatViews rebuilds the selected-slot rows, total price, labels and pay items from all of
 * seatMap. The size button toggles the grid between half and full cell size.
 */
package com.valsavia.model.coach;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.DateTimeUtils;
import com.valsavia.widget.OnSeatChangedListener;
import com.valsavia.widget.SeatSelectionData;
import com.valsavia.widget.SeatTableView;
import com.valsavia.widget.SeatTableViews;
import com.valsavia.widget.SeatXHeaderView;
import com.valsavia.widget.SeatYHeaderBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.object1.CoachPayObj;
import com.valsavia.www.server.object1.CoachSeatItem;
import com.valsavia.www.server.object1.ResCoachOrder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 教练选座
 * 
 */
public class CoachOrderActivity2 extends BaseActivity {
	private SeatTableViews seatViews;
	private ImageView curWeekBar, nextWeekBar;
	private TextView curWeekDate, nextWeekDate;
	LinearLayout mySeatContainer;
	TextView totalPriceView;
	private Button confirmButton, changeSeatButton;

	/**
	 * 0 is the current week and any other value is treated as the next week. It drives the tab
	 * highlight and the fromdate that is sent.
	 */
	int dateOffset;
	/**
	 * Keyed by week offset, so picks from both weeks are kept. Each value holds that week's seat
	 * labels and selected seats.
	 */
	HashMap<Integer, SeatSelectionData> seatMap = new HashMap<Integer, SeatSelectionData>();

	/**
	 * Both lists are cleared and refilled from seatMap by each refreshSeatViews, with one entry
	 * per selected seat.
	 */
	List<String> selectedLabels = new ArrayList<String>();
	List<CoachPayObj> payItems = new ArrayList<CoachPayObj>();

	ResCoachOrder order;
	// 1:小 0:大
	private int sizeMode = 1, defaultFontSize = 20, defaultCellWidth = 180,
			defaultCellHeight = 90;

	private OnSeatChangedListener seatListener = new CoachOrderSeatSelectListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_coach_order2);
		bindViews();
		adjustLayoutHeight();
		bindListeners();
		// performClick on the current-week tab runs the listener attached in bindListeners, so the
		// listeners must be bound before this call.
		setTitleAndDates();
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		// Seats are requested on every resume, so coming back to the screen reloads the grid.
		requestSeats();
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	protected void refreshSeatViews() {
		mySeatContainer.removeAllViews();
		// addPrice parses the whole current total, so the total must start as "0.0". For
		// example, "0.0" is parsed as 0; adding "80" shows "80.00".
		totalPriceView.setText("0.0");
		selectedLabels.clear();
		payItems.clear();
		// Seats from every week in seatMap are listed, so the total covers both weeks.
		Set<Integer> keySet = seatMap.keySet();
		for (Integer offset : keySet) {
			SeatSelectionData seatData = seatMap.get(offset);
			List<String> seats = seatData.seatLabels;
			if (seats != null && seats.size() > 0) {
				for (String seat : seats) {
					addSeatView(offset, seat);
				}
			}
		}
	}

	private void addSeatView(int offset, String seat) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.inflate_select_venue_myseat, null);
		SeatViewHolder selectSeatView = new SeatViewHolder();
		selectSeatView.dateView = (TextView) view
				.findViewById(R.id.tv_seat_date);
		selectSeatView.infoView = (TextView) view
				.findViewById(R.id.tv_seat_info);
		selectSeatView.timeView = (TextView) view
				.findViewById(R.id.tv_seat_time);
		bindSeatViewHolder(selectSeatView, offset, seat);
		mySeatContainer.addView(view);
	}

	private void bindSeatViewHolder(SeatViewHolder seatViewHolder, int offset,
			String seat) {
		// Each label is "day,time,price": an integer day passed with the week offset to
		// getFormattedDate, a time text, and a price text. A label with fewer than three fields
		// throws.
		String[] split = seat.split(",");
		String dateName = DateTimeUtils.getFormattedDate(offset,
				Integer.parseInt(split[0]));
		seatViewHolder.dateView.setText(dateName);
		seatViewHolder.timeView.setText(split[1]);
		seatViewHolder.infoView.setText(split[2] + "元");
		addPrice(split[2]);
		// 插入数据
		CoachPayObj item = new CoachPayObj(dateName, split[1], split[2],
				mApplication.getPrefs().getString("CoachId", ""));
		payItems.add(item);
		StringBuilder labelBuilder = new StringBuilder();
		labelBuilder.append(dateName).append(" ").append(split[1]).append(" ")
				.append(split[2]);
		selectedLabels.add(labelBuilder.toString());
	}

	private void addPrice(String price) {
		// The total is kept only as the view's text and is re-parsed on each add. Locale.US keeps
		// the decimal point as '.', which Float.parseFloat needs next time. Example: "80.00" plus
		// "45.5" shows "125.50".
		float curPrice = Float.parseFloat(price);
		String totalPrice = totalPriceView.getText().toString().trim();
		float addedPrice = curPrice
				+ Float.parseFloat(totalPrice);
		totalPriceView.setText(String.format(Locale.US, "%.2f", addedPrice));
	}

	private void adjustLayoutHeight() {
		LinearLayout relativeLayout = (LinearLayout) findViewById(R.id.seat_realtiveLayout);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout
				.getLayoutParams();
		// The seat area gets a third of the screen height. The cast requires the parent to be a
		// RelativeLayout.
		layoutParams.height = BaseActivity.screenHeight / 3;
		relativeLayout.setLayoutParams(layoutParams);
	}

	private void setTitleAndDates() {
		String coachName = mApplication.getPrefs().getString("CoachName", "");
		setTitle(coachName);
		String curDate = StringUtils.getCurWeekDateText();
		curWeekDate.setText(curDate);
		String nextDate = StringUtils.getNextWeekDateText();
		nextWeekDate.setText(nextDate);
		findViewById(R.id.rl_curweek).performClick();

	}

	private void bindViews() {
		/************************** 日期切换UI相关 */
		curWeekDate = (TextView) findViewById(R.id.tv_curWeek_date);
		curWeekBar = (ImageView) findViewById(R.id.iv_curWeek_bar_bottom);
		nextWeekDate = (TextView) findViewById(R.id.tv_nextWeek_date);
		nextWeekBar = (ImageView) findViewById(R.id.iv_nextWeek_bar_bottom);
		changeSeatButton = (Button) findViewById(R.id.btn_changeSeat);
		confirmButton = (Button) findViewById(R.id.btn_confirmorder);
		mySeatContainer = (LinearLayout) findViewById(R.id.ll_myseat_content);
		totalPriceView = (TextView) findViewById(R.id.tv_totalPrice);
		initSeatViews();
		bindListeners();
	}

	private void bindListeners() {
		confirmButton.setOnClickListener(new CoachOrderSubmitListener(this));
		changeSeatButton.setOnClickListener(new CoachOrderRefreshListener(this));
		findViewById(R.id.rl_curweek).setOnClickListener(
				new CoachOrderTodayListener(this));
		findViewById(R.id.rl_nextweek).setOnClickListener(
				new CoachOrderTomorrowListener(this));
	}

	final void updateWeekTabs() {
		// Both tabs are reset and then the one matching dateOffset is highlighted. Any other
		// offset leaves both tabs plain.
		curWeekDate.setTextColor(getResources().getColor(R.color.black));
		curWeekBar.setVisibility(View.GONE);
		nextWeekDate.setTextColor(getResources().getColor(R.color.black));
		nextWeekBar.setVisibility(View.GONE);
		if (dateOffset == 0) {
			curWeekDate.setTextColor(getResources().getColor(R.color.blue));
			curWeekBar.setVisibility(View.VISIBLE);
		}
		if (dateOffset == 1) {
			nextWeekDate.setTextColor(getResources().getColor(R.color.blue));
			nextWeekBar.setVisibility(View.VISIBLE);
		}
	}

	protected void applyScale() {
		int curCellWidth = seatViews.seatTable.getCellWidth();
		int curCellHeight = seatViews.seatTable.getCellHeight();
		int curFontSize = seatViews.seatTable.getFontSize();
		// Each value moves by half its default, clamped between half and full size. Example in
		// small mode with height 45 and default 90: min(45+45, 90) gives 90, then updateSizeMode
		// switches to large. In large mode, max(90-45, 45) gives 45 and switches back to small.
		curCellWidth = scaleValue(curCellWidth, defaultCellWidth);
		curCellHeight = scaleValue(curCellHeight, defaultCellHeight);
		curFontSize = scaleValue(curFontSize, defaultFontSize);
		// This runs after all three values are scaled, because scaleValue reads sizeMode and
		// changing it earlier would send width, height and font in different directions.
		updateSizeMode(curCellHeight, defaultCellHeight);
		applySeatSize(curCellWidth, curCellHeight, curFontSize);
	}

	private void updateSizeMode(int curCellHeight, int cellHeight) {
		if (curCellHeight >= cellHeight) {
			sizeMode = 0;
			changeSeatButton
					.setBackgroundResource(R.drawable.bg_select_venue_small);
		} else if (curCellHeight <= cellHeight / 2) {
			sizeMode = 1;
			changeSeatButton
					.setBackgroundResource(R.drawable.bg_select_venue_big);
		}
	}

	private void applySeatSize(int w, int h, int f) {
		Log.i("",
				"w " + w + " h " + h + " size " + f);
		seatViews.seatTable.setCellSize(w, h, f);
		seatViews.xHeader.setCellSize(w, h, f);
		// The y header and the title cell are a third wider than a cell, and the title is 10 px
		// taller. Example: w=90 gives 120.
		seatViews.yHeader.setCellSize(w + w / 3, h, f);
		setHeaderSize(w + w / 3, h + 10, f);
	}

	private int scaleValue(int value, int baseValue) {
		if (sizeMode == 1) {
			value = Math.min(baseValue / 2 + value, baseValue);
		} else if (sizeMode == 0) {
			value = Math.max(value - baseValue / 2, baseValue / 2);
		}
		return value;
	}

	private void setHeaderSize(int w, int h, int f) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) seatViews.priceText
				.getLayoutParams();
		layoutParams.width = w;
		layoutParams.height = h;
		seatViews.priceText.setLayoutParams(layoutParams);
		seatViews.priceText.setTextSize(f);
	}

	/**
	 * Returns true only when half-hour booking is enabled ("1") and any selected-seat entry in
	 * either week holds exactly one mapping.
	 */
	protected boolean hasHalfHour() {
		String halfHour = order.getIshalfhourenalbe();
		if (halfHour == null || !halfHour.equals("1")) {
			return false;
		}
		Set<Integer> keySet = seatMap.keySet();
		for (Integer offset : keySet) {
			SeatSelectionData seatSelectionData = seatMap.get(offset);
			List<HashMap<Integer, String>> selectedSeats = seatSelectionData.selectedSeats;
			for (int i = 0; i < selectedSeats.size(); i++) {
				if (selectedSeats.get(i) != null
						&& selectedSeats.get(i).size() == 1) {
					return true;
				}
			}
		}
		return false;
	}

	protected void requestSeats() {
		CoachOrderResponseHandler coachOrderResponseHandler = new CoachOrderResponseHandler(
				this);
		// 端内参数
		String tokenkey = UserSession.getInstance(
				CoachOrderActivity2.this.getApplicationContext())
				.getTokenKey();
		String userId = UserSession.getInstance(
				CoachOrderActivity2.this.getApplicationContext()).getUserId();

		reqMap.clear();
		reqMap.put("iuserid", userId);
		reqMap.put("tokenkey", tokenkey);

		String coachId = mApplication.getPrefs().getString("CoachId", "");
		reqMap.put("iid", coachId);
		reqMap.put("sporttype", "0");

		if (dateOffset == 0) {
			reqMap.put("fromdate", StringUtils.formatToday("yyyy-MM-dd"));
		} else {
			// The next week starts seven days from today.
			reqMap.put("fromdate", StringUtils.formatDateAfter(7, "yyyy-MM-dd"));
		}
		Log.i("xxxxxxxxxxxxxxxxxxx", "coachorder iid=" + coachId);
		ApiRequests.sendMap(coachOrderResponseHandler, "coachorder", reqMap);
	}

	protected void onOrderLoaded(ResCoachOrder coachOrder) {
		List<CoachSeatItem> items = coachOrder.getItems();
		List<String> seatTimes = new ArrayList<String>();
		List<String> weekDates = new ArrayList<String>();
		if (items != null && items.size() > 0) {
			seatTimes = extractTimeRange(items);
			weekDates = extractDates(items);
		}
		/** 处理半小时订座 */
		try {
			// Padding runs only when there are items. A ParseException is only printed, and the
			// grid is still built afterwards.
			coachOrder = items == null ? coachOrder : markHalfHourSeats(coachOrder, seatTimes);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		seatViews.priceText.setText("教练");
		SeatSelectionData selData = seatMap.get(dateOffset);
		// The table gets a copy of the items, the row count and this week's entry from seatMap,
		// which is null before anything is picked in that week.
		seatViews.seatTable.setSeatData(items == null ? new ArrayList() : new ArrayList(items), seatTimes.size(),
				selData, coachOrder.getIshalfhourenalbe().equals("1"),
				seatListener);
		seatViews.xHeader.setData(weekDates);
		seatViews.yHeader.setTimeLabels(seatTimes, coachOrder.getIshalfhourenalbe()
				.equals("1"));
		// The table and the y header each hold the other so that they scroll together.
		seatViews.seatTable.setScollView(seatViews.yHeader);
		seatViews.yHeader.setScollView(seatViews.seatTable);
		seatViews.seatTable.setDateLabels(currentLabels());
		// Initial sizes follow sizeMode: small gives 90x45 cells with font 10, and large gives
		// 180x90 with font 20.
		int curCellWidth = defaultCellWidth / (sizeMode == 0 ? 1 : 2);
		int curCellHeight = defaultCellHeight / (sizeMode == 0 ? 1 : 2);
		int curFontSize = defaultFontSize / (sizeMode == 0 ? 1 : 2);
		applySeatSize(curCellWidth, curCellHeight, curFontSize);
	}

	private List<String> currentLabels() {
		List<String> labels = new ArrayList<String>();
		// The week is read from the tab bar's visibility, so updateWeekTabs must already reflect
		// dateOffset.
		if (curWeekBar.getVisibility() == View.VISIBLE) {
			labels = DateTimeUtils.getCurrentWeekDates();
		} else {
			labels = DateTimeUtils.getNextWeekDates();
		}
		return labels;
	}

	private List<String> extractDates(List<CoachSeatItem> items) {
		List<String> dates = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			dates.add(items.get(i).getDate());
		}
		return dates;
	}

	private List<String> extractTimeRange(List<CoachSeatItem> items) {
		List<String> seatTimes = new ArrayList<String>();
		List<String> starts = new ArrayList<String>();
		List<String> ends = new ArrayList<String>();
		for (CoachSeatItem item : items) {
			starts.add(item.getBegintime());
			ends.add(item.getEndtime());
		}
		// The times are sorted as text, which matches time order only for zero-padded "HH:mm"
		// values.
		Collections.sort(starts);
		Collections.sort(ends);
		if (starts.size() > 0) {
			String start = starts.get(0);
			String end = ends.get(ends.size() - 1);
			String[] startSplit = start.split(":");
			String[] endSplit = end.split(":");
			int startNum = Integer.parseInt(startSplit[0]);
			int endNum = Integer.parseInt(endSplit[0]);
			// One row per hour from the earliest start hour up to but excluding the latest end
			// hour, each keeping the start's minutes. Example: starts 09:00 and 10:00, ends 10:00
			// and 12:00 give 09:00, 10:00 and 11:00.
			for (int i = startNum; i < endNum; i++) {
				StringBuilder builder = new StringBuilder();
				builder.append(String.format("%02d", i)).append(":")
						.append(startSplit[1]);
				String resultString = builder.toString();
				seatTimes.add(resultString);
			}
		} else {
			seatTimes = new ArrayList<String>();
		}
		return seatTimes;
	}

	private ResCoachOrder markHalfHourSeats(ResCoachOrder coachOrder,
			List<String> seatTimes) throws ParseException {
		String notSelectable = "2";
		String seatHalfEnabled = coachOrder.getIshalfhourenalbe();
		if (seatHalfEnabled.equals("1")) {
			// When half-hour booking is enabled, each padded row uses the doubled code, giving two
			// characters per hour.
			notSelectable = "22";
		}
		SimpleDateFormat format = new SimpleDateFormat("HH:mm",
				Locale.getDefault());
		for (int i = 0; i < coachOrder.getItems().size(); i++) {
			CoachSeatItem item = coachOrder.getItems().get(i);
			StringBuffer firstBuffer = new StringBuffer();
			StringBuffer secondBuffer = new StringBuffer();
			Date startDate;
			startDate = format.parse(item.getBegintime());
			Date endDate = format.parse(item.getEndtime());
			// Row j is compared with the item's start, and the mirrored row from the end is
			// compared with its end. Example with rows 09:00, 10:00, 11:00 and an item from 10:00
			// to 11:00: j=0 adds one code before and one after, and j=1 meets the stop test, so
			// the value becomes "2" + sitevalue + "2".
			for (int j = 0; j < seatTimes.size(); j++) {
				String str = seatTimes.get(j);
				Date yStartDate = format.parse(str);
				Date yEndDate = format.parse(seatTimes.get(seatTimes.size()
						- j - 1));

				if (startDate.after(yStartDate)) {
					firstBuffer.append(notSelectable);
				}
				if (!endDate.after(yEndDate)) {
					secondBuffer.append(notSelectable);
				}
				if (!startDate.after(yStartDate) && !endDate.before(yEndDate)) {
					break;
				}
			}
			firstBuffer.append(item.getSitevalue()).append(
					secondBuffer.toString());
			coachOrder.getItems().get(i).setSitevalue(firstBuffer.toString());
		}
		return coachOrder;
	}

	private void initSeatViews() {
		// The title, both headers and the table are grouped so that data and sizing calls reach
		// them together. bindViews runs this before any grid is loaded or scaled.
		seatViews = new SeatTableViews();
		seatViews.priceText = (TextView) findViewById(R.id.table_title_tv);
		seatViews.yHeader = (SeatYHeaderBar) findViewById(R.id.yHeader);
		seatViews.xHeader = (SeatXHeaderView) findViewById(R.id.seatXheader);
		seatViews.seatTable = (SeatTableView) findViewById(R.id.seat_table_view);
	}

	@Override
	public void finish() {
		super.finish();
		seatViews = null;
	}

	/**
	 * Holds the three text views of one inflated selected-slot row, which bindSeatViewHolder
	 * fills.
	 */
	private class SeatViewHolder {
		private TextView dateView;
		private TextView timeView;
		private TextView infoView;
	}
}
