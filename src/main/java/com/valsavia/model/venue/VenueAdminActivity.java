/*
 * Shows a venue manager one day's grid of courts and time slots, lets them book chosen slots for a
 * customer, and looks up or cancels existing orders. onCreate creates the shared collections,
 * binds the views and sends a "venuesorder" request for the saved date. showOrder then draws the
 * grid through drawSeats, where each cell is tagged from 1000 upward so its tag minus 1000 indexes
 * seatList. Chosen slots are kept per date in seatsByDate; showMySeats folds consecutive slots of
 * the same date and court into runs, producing one description and one VenuePayObj per run. The
 * confirm button displays those descriptions and submitOrder sends the pay items. Every request
 * reuses the inherited reqMap, which each sender clears first.
 */
package com.valsavia.model.venue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.valsavia.account.LoginUserObj;
import com.valsavia.model.venue.adapter.WeekDateAdapter;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.BitmapUtils;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.CustomGallery;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.click.ClickDebouncer;
import com.valsavia.www.server.click.Logger;
import com.valsavia.www.server.object1.OrderDescribe;
import com.valsavia.www.server.object1.OrderItem;
import com.valsavia.www.server.object1.PayItem;
import com.valsavia.www.server.object1.ResVenueOrder;
import com.valsavia.www.server.object1.SelectedSeat;
import com.valsavia.www.server.object1.TimePrice;
import com.valsavia.www.server.object1.VenuePayObj;
import com.valsavia.www.server.object1.VenueSeatItem;
import com.valsavia.www.server.object1.WeekDateObj;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VenueAdminActivity extends BaseActivity implements OnClickListener {

	private CustomGallery gallery;
	private WeekDateAdapter weekAdapter;
	private Button confirmButton, changeSeatButton, payButton, doneButton;
	private RelativeLayout calendarLayout;
	private CalendarPickerView calendarPicker;
	private LinearLayout rowNumLayout, colNumLayout, seatLayout,
			venueContentLayout, price1Layout, price2Layout;
	LinearLayout mySeatLayout;
	private TextView time1Text, time2Text, time3Text, price1First,
			price1Second, price1Third, price2First, price2Second, price2Third;
	private ImageView seatImage;
	/**
	 * Reassigned for every cell while drawing, so after a draw it holds the last column's item.
	 */
	private VenueSeatItem currentSeatItem;
	/**
	 * Restarted at 1000 on each draw so that the first cell's tag maps to seatList index 0 in
	 * getSelectedSeat.
	 */
	private int seatTagCounter = 1000;
	/**
	 * Every drawn cell, added row by row in the same order as the tags are handed out.
	 */
	private List<SelectedSeat> seatList;
	/**
	 * Toggled by the change-seat button; true draws the large cells.
	 */
	private boolean bigSeatMode;
	private TextView venueImageView;
	/**
	 * Last order passed to showOrder, kept so a mode toggle can redraw it.
	 */
	private ResVenueOrder currentOrder;
	private int totalPrice;
	private TextView totalPriceText;
	/**
	 * One text per run of consecutive slots, rebuilt by showMySeats and listed by the confirm
	 * button.
	 */
	private List<String> orderDescriptions;
	/**
	 * Kept in step with orderDescriptions, one entry per run; submitOrder turns these into the
	 * request's items.
	 */
	private List<VenuePayObj> payItems;
	private EditText mobileInput, nameInput, priceInput;
	private TextView closeText;
	/**
	 * "1" when the venue sells half-hour slots, otherwise hourly; read from the order in drawSeats
	 * and used by every time and price helper below.
	 */
	private String halfHourFlag;
	private LinearLayout orderDesLayout;
	Dialog orderDialog;
	LinearLayout adminLayout;
	private TextView startDateText, endDateText;
	View rootView;
	/**
	 * Decides whether the calendar's done button fills the start or the end date.
	 */
	private boolean pickingStartDate;
	/**
	 * Slots chosen for the currently shown date; drawSeats replaces it with that date's list from
	 * seatsByDate.
	 */
	List<SelectedSeat> selectedSeats;
	/**
	 * Keyed by WeekDateObj.getDate(), the same key drawSeats looks up.
	 */
	Map<String, List<SelectedSeat>> seatsByDate;
	Map<String, ResVenueOrder> ordersByDate;
	WeekDateObj selectedDate;
	private CheckBox payStatusBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The collections must exist before initViews and refresh, because drawing and summing
		// read them.
		selectedSeats = new ArrayList<SelectedSeat>();
		seatList = new ArrayList<SelectedSeat>();
		seatsByDate = new HashMap<String, List<SelectedSeat>>();
		ordersByDate = new HashMap<String, ResVenueOrder>();
		orderDescriptions = new ArrayList<String>();
		payItems = new ArrayList<VenuePayObj>();
		setContentView(R.layout.layout_venue_admin);
		initViews();
		bindListeners();
		refresh();
	}

	final void refresh() {
		requestVenueOrders();
	}

	/**
	 * 请求所选日期的场馆订单
	 */
	final void requestVenueOrders() {
		// The grid is emptied before the request so stale cells aren't shown while waiting for the
		// response.
		rowNumLayout.removeAllViews();
		colNumLayout.removeAllViews();
		seatLayout.removeAllViews();
		VenueAdminResponseHandler handler = new VenueAdminResponseHandler(this);
		// Site id and date come from preferences; either is the empty string when never stored.
		String iid = mApplication.getPreferences().getString("sid", "");
		String date = mApplication.getPreferences().getString("VenueDate", "");
		// reqMap is shared with the other requests, so it is cleared to keep their keys out of
		// this one.
		reqMap.clear();
		reqMap.put("iid", iid);
		// Sport type is fixed at "0" and ismanage "1" asks for the manager's view of the day.
		reqMap.put("sporttype", "0");
		reqMap.put("date", date);
		reqMap.put("ismanage", "1");
		ApiRequests.sendMap(handler, "venuesorder", reqMap);
	}

	void showOrder(ResVenueOrder resOrder) {
		// Stored before drawing so the mode toggle can redraw the same data later.
		currentOrder = resOrder;
		// Any exception while drawing, such as an order with no items, is printed and swallowed,
		// leaving whatever part of the grid was already added.
		try {
			drawSeats(resOrder, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		// Title is the stored site name, or the default when none is stored.
		String sname = mApplication.getPreferences().getString("sname", "球馆管理");
		setTitle(sname);
		String currentDate = mApplication.getPreferences().getString("VenueDate",
				"");
		gallery = (CustomGallery) findViewById(R.id.gallery);
		List<WeekDateObj> dates = StringUtils.getWeekDates();
		weekAdapter = new WeekDateAdapter(this, dates);
		gallery.setAdapter(weekAdapter);
		// With a saved date, the gallery selects the matching week day; if no day matches, nothing
		// is selected and selectedDate stays unset. With no saved date the first day is used.
		if (!"".equals(currentDate)) {
			for (int i = 0; i < dates.size(); i++) {
				WeekDateObj date = dates.get(i);
				if (date.getDate().equals(currentDate)) {
					gallery.setSelection(i);
					selectedDate = (WeekDateObj) weekAdapter.getItem(i); // 一开始应该对这个星期几赋值
					break;
				}
			}
		} else {
			gallery.setSelection(0); // 初始是最左面的日期项
			selectedDate = (WeekDateObj) weekAdapter.getItem(0); // 一开始应该对这个星期几赋值
		}
		confirmButton = (Button) findViewById(R.id.btn_confirmorder);
		changeSeatButton = (Button) findViewById(R.id.btn_changeSeat);
		rowNumLayout = (LinearLayout) findViewById(R.id.ll_row_num);
		colNumLayout = (LinearLayout) findViewById(R.id.ll_col_num);
		seatLayout = (LinearLayout) findViewById(R.id.ll_seat);
		venueContentLayout = (LinearLayout) findViewById(R.id.ll_venue_content);
		venueImageView = (TextView) findViewById(R.id.yumaoqiu);
		price1Layout = (LinearLayout) findViewById(R.id.ll_price1);
		price2Layout = (LinearLayout) findViewById(R.id.ll_price2);
		time1Text = (TextView) findViewById(R.id.tv_time1);
		time2Text = (TextView) findViewById(R.id.tv_time2);
		time3Text = (TextView) findViewById(R.id.tv_time3);
		price1First = (TextView) findViewById(R.id.tv_price1_1);
		price1Second = (TextView) findViewById(R.id.tv_price1_2);
		price1Third = (TextView) findViewById(R.id.tv_price1_3);
		price2First = (TextView) findViewById(R.id.tv_price2_1);
		price2Second = (TextView) findViewById(R.id.tv_price2_2);
		price2Third = (TextView) findViewById(R.id.tv_price2_3);
		mySeatLayout = (LinearLayout) findViewById(R.id.ll_myseat_content);
		totalPriceText = (TextView) findViewById(R.id.tv_totalPrice);
		adminLayout = (LinearLayout) findViewById(R.id.ll_admin);
		calendarLayout = (RelativeLayout) findViewById(R.id.ll_canlendar);
		mobileInput = (EditText) findViewById(R.id.et_usermobile);
		nameInput = (EditText) findViewById(R.id.et_username);
		priceInput = (EditText) findViewById(R.id.et_price);
		startDateText = (TextView) findViewById(R.id.tv_startdate);
		endDateText = (TextView) findViewById(R.id.tv_enddate);
		payButton = (Button) findViewById(R.id.btn_pay);
		doneButton = (Button) findViewById(R.id.done_button);
		closeText = (TextView) findViewById(R.id.tv_close);
		orderDesLayout = (LinearLayout) findViewById(R.id.ll_orderdes);
		orderDesLayout.removeAllViews();
		payStatusBox = (CheckBox) findViewById(R.id.cb_paystatues);
		// Booking range defaults to today through tomorrow.
		String startDate = StringUtils.getCurrentDate("yyyy-MM-dd");
		startDateText.setText(startDate);
		String endDate = StringUtils.getDateAfterDays(1, "yyyy-MM-dd");
		endDateText.setText(endDate);
		resetViews();
	}

	/**
	 * Blanks the grid, slot and price labels and the chosen-slot list, and shows a total of zero.
	 */
	private void resetViews() {
		rowNumLayout.removeAllViews();
		colNumLayout.removeAllViews();
		seatLayout.removeAllViews();
		time1Text.setText("");
		time2Text.setText("");
		time3Text.setText("");
		price1First.setText("");
		price1Second.setText("");
		price1Third.setText("");
		price2First.setText("");
		price2Second.setText("");
		price2Third.setText("");
		totalPriceText.setText("0元");
		mySeatLayout.removeAllViews();
	}

	/**
	 * Rebuilds the whole grid from the order: row labels from the first court's hours, one column
	 * header per court, then one cell per row and court whose look depends on the court's
	 * availability string. Finally it re-highlights the slots already chosen for the selected
	 * date.
	 */
	private void drawSeats(ResVenueOrder resOrder, boolean isBigMode)
			throws Exception {
		halfHourFlag = resOrder.getIshalfhourenalbe();
		BitmapUtils.fadeOut(seatLayout, 400);
		BitmapUtils.fadeOut(rowNumLayout, 400);
		BitmapUtils.fadeOut(seatLayout, 400);
		// Clearing seatList together with resetting the counter keeps tag minus 1000 equal to the
		// cell's index in seatList.
		seatList.clear();
		seatTagCounter = 1000;
		rowNumLayout.removeAllViews();
		colNumLayout.removeAllViews();
		seatLayout.removeAllViews();
		if (isBigMode) {
			venueImageView.setBackgroundResource(R.drawable.bg_yumaoqiu_big);
		} else {
			venueImageView.setBackgroundResource(R.drawable.bg_yumaoqiu);
		}

		if (isBigMode) {
			venueContentLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (200 * screenDpi)));
		} else {
			venueContentLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (200 * screenDpi)));
		}

		List<VenueSeatItem> seatItems = resOrder.getItems();
		// Row labels are built from the first court only, so the list of items must not be empty.
		List<String> times = StringUtils.splitTimeSlots(seatItems.get(0)
				.getBegintime(), seatItems.get(0).getEndtime(), halfHourFlag);
		for (int row = 0; row < times.size(); row++) {
			String time = times.get(row);
			// In hourly mode each label gets ":00" appended.
			if ("0".equals(halfHourFlag)) {
				time += ":00";
			}
			TextView textView = null;
			if (isBigMode) {
				if ("0".equals(halfHourFlag)) {
					textView = (TextView) View.inflate(this,
							R.layout.tv_row_big_nohalf, null);
				} else {
					textView = (TextView) View.inflate(this,
							R.layout.tv_row_big, null);
				}
			} else {
				if ("0".equals(halfHourFlag)) {
					textView = (TextView) View.inflate(this,
							R.layout.tv_row_small_nohalf, null);
				} else {
					textView = (TextView) View.inflate(this,
							R.layout.tv_row_small, null);
				}
			}
			textView.setText(time);
			rowNumLayout.addView(textView);
		}
		// 赋值列 布局
		for (int col = 0; col < seatItems.size(); col++) {
			VenueSeatItem seatItem = seatItems.get(col);
			TextView colText = null;
			LayoutParams params = null;
			if (isBigMode) { // 大模式下
				colText = (TextView) View
						.inflate(this, R.layout.tv_col_big, null);
				params = new LayoutParams((int) (72 * screenDpi),
						(int) (46 * screenDpi));
			} else { // 小模式下
				colText = (TextView) View.inflate(this, R.layout.tv_col_small,
						null);
				params = new LayoutParams((int) (36 * screenDpi),
						(int) (23 * screenDpi));
			}
			colText.setLayoutParams(params);
			colText.setText(seatItem.getSitename());
			colNumLayout.setGravity(Gravity.CENTER);
			colNumLayout.addView(colText);
		}
		// The header row is added first, so the cell rows follow it inside seatLayout.
		seatLayout.addView(colNumLayout);
		// Row count is the first court's availability string length, capped at the number of
		// slots; in half-hour mode there are two rows per label. Example: 14 labels in half-hour
		// mode give a cap of 28, so a 30-character string yields 28 rows and a 20-character one
		// yields 20.
		int length = seatItems.get(0).getSitevalue().length();
		// 有半小时场次时每小时占两行
		if ("1".equals(halfHourFlag)) {
			length = (length >= (times.size() * 2)) ? times.size() * 2 : length;
		} else {
			length = (length >= times.size()) ? times.size() : length;
		}
		// 初始化座位表
		for (int row = 0; row < length; row++) {
			// Each grid row is a horizontal layout holding one cell per court.
			LinearLayout linearLayout = new LinearLayout(this);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setLayoutParams(params);
			for (int col = 0; col < seatItems.size(); col++) {
				List<TimePrice> prices = StringUtils.getTimePrices(seatItems
						.get(col).getPrice(), halfHourFlag);

				TimePrice timePriceObj = null;
				// When a site has fewer prices than grid rows, its first price is matched against
				// "HH:00" row labels to find its offset. Rows before that offset, and rows past the
				// site's last price, get a TimePrice with price "999", and the rows between are
				// shifted back by the offset. If nothing matches, the offset stays 0.
				if (prices.size() < length) {
					int index = 0; // 实际距离
					for (int i = 0; i < times.size(); i++) {
						String timeRange = String.format("%s:00", times.get(i));
						if (timeRange.equals(prices.get(0).getTime())) {
							index = i;
							break;
						}
					}
					if (row < index || row - index >= prices.size()) {
						timePriceObj = new TimePrice("", "999");
					} else {
						timePriceObj = prices.get(row - index);
					}
				} else {
					// When a court has at least as many prices as rows, row i simply uses price i.
					timePriceObj = prices.get(row);
				}
				Logger.info("VenueOrderActivity", "timePriceObj.toString:"
						+ timePriceObj.toString());
				// The price's time is taken as the slot's end and rewritten as a range ending
				// there: hourly "09:00" becomes "08:00-09:00", half-hour "09:00" becomes
				// "08:30-09:00". A placeholder with an empty time fails to parse and becomes
				// "00:00-00:00".
				String time = timePriceObj.getTime();
				if ("0".equals(halfHourFlag)) {
					time = previousHourRange(time);
					timePriceObj.setTime(time);
				} else {
					time = previousHalfHourRange(time);
					timePriceObj.setTime(time);
				}
				currentSeatItem = seatItems.get(col);
				// The court's character at this row decides the cell: '0' draws a free cell,
				// anything else a sold one. If the court's string is shorter than the row, charAt
				// throws, the exception is caught and the cell is drawn free.
				char itemSiteState = '0'; // 表示是否有座位
				try {
					itemSiteState = currentSeatItem.getSitevalue().charAt(row);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (itemSiteState == '0') { // 表示有座位
					if (isBigMode) { // 大模式座位
						seatImage = (ImageView) View.inflate(this,
								R.layout.iv_hasseat_big, null);
					} else {
						seatImage = (ImageView) View.inflate(this,
								R.layout.iv_hasseat_small, null);
					}
				} else {
					if (isBigMode) {
						seatImage = (ImageView) View.inflate(this,
								R.layout.iv_sellseat_big, null);
					} else {
						seatImage = (ImageView) View.inflate(this,
								R.layout.iv_sellseat_small, null);
					}
				}
				LayoutParams imageParams = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				if (isBigMode) {
					int margin = (int) (4 * screenDpi);
					imageParams.setMargins(margin, margin, margin, margin);
				} else {
					int margin = (int) (2 * screenDpi);
					imageParams.setMargins(margin, margin, margin, margin);
				}
				seatImage.setLayoutParams(imageParams);
				seatImage.setClickable(true);
				// Tags run row by row: with 3 courts, row 2 column 1 gets 1000 + 2*3 + 1 = 1007,
				// which getSelectedSeat maps to seatList index 7.
				seatImage.setTag(seatTagCounter++);
				linearLayout.addView(seatImage);

				// Entries are added in the same order as the tags, which is what the tag-to-index
				// mapping relies on.
				SelectedSeat selectedSeat = new SelectedSeat(
						timePriceObj.getTime(), timePriceObj.getPrice(),
						currentSeatItem.getSiteid(), currentSeatItem,
						seatImage, itemSiteState);
				seatList.add(selectedSeat);
				// The click listener gets this cell's TimePrice, whose time was rewritten above,
				// and the current mode.
				seatImage.setOnClickListener(new SeatClickListener(this,
						timePriceObj, isBigMode));
			}
			seatLayout.addView(linearLayout);
		}
		BitmapUtils.fadeIn(seatLayout, 400);
		BitmapUtils.fadeIn(rowNumLayout, 400);
		BitmapUtils.fadeIn(seatLayout, 400);
		
		// Slots chosen for this date are looked up by their stored view's tag, which maps to the
		// freshly drawn cell at the same index, so highlights survive a redraw as long as the grid
		// shape is unchanged.
		selectedSeats = seatsByDate.get(selectedDate.getDate());
		if(selectedSeats == null) {		// 该日期没有已选座位
			// This empty list is not put into seatsByDate.
			selectedSeats = new ArrayList<SelectedSeat>();	// 创建空的已选座位列表
		}
		for (SelectedSeat seat : selectedSeats) {
			int index = (Integer) seat.getSeatView().getTag();
			SelectedSeat seatObj = getSelectedSeat(index);
			ImageView imgView = seatObj.getSeatView();
			if (!isBigMode) {
				imgView.setBackgroundResource(R.drawable.shape_checkseat_small);
			} else {
				imgView.setBackgroundResource(R.drawable.shape_checkseat_big);
			}
		}
	}

	/**
	 * Builds a dialog for an existing order and fills it only while the activity is not finishing.
	 */
	void showOrderDialog(OrderItem item) {
		View view = View.inflate(this, R.layout.layout_admin_dialog, null);
		orderDialog = new Dialog(this, R.style.MyDialog);
		orderDialog.setContentView(view);
		if (!isFinishing()) {
			orderDialog.show();
			TextView orderNoText = (TextView) view.findViewById(R.id.tv_orderno);
			Button cancelButton = (Button) view
					.findViewById(R.id.btn_cancle_order);
			TextView totalPriceText = (TextView) view.findViewById(R.id.tv_totalprice);
			TextView scodeText = (TextView) view.findViewById(R.id.tv_scode);
			TextView userNameText = (TextView) view
					.findViewById(R.id.tv_username);
			TextView userMobileText = (TextView) view
					.findViewById(R.id.tv_usermobile);
			TextView statusText = (TextView) view.findViewById(R.id.tv_status);
			TextView sportText = (TextView) view.findViewById(R.id.tv_sporttype);
			TextView orderTimeText = (TextView) view.findViewById(R.id.tv_ordertime);
			LinearLayout orderDescribeLayout = (LinearLayout) view.findViewById(R.id.ll_order_des_content);
			orderNoText.setText("订单号:" + item.getOrderno());  
			totalPriceText.setText(item.getTotalprice() + "元");
			scodeText.setText(item.getScode());
			userMobileText.setText(item.getUsermobile());
			userNameText.setText(item.getUsername());
			orderTimeText.setText(item.getOrdertime());
			String sporttype = item.getSporttype();
			// Sport codes "0" to "4" map to names; any other code leaves the layout's default
			// text.
			if ("0".equals(sporttype)) {
				sportText.setText("羽毛球");
			} else if ("1".equals(sporttype)) {
				sportText.setText("篮球");
			} else if ("2".equals(sporttype)) {
				sportText.setText("足球");
			} else if ("3".equals(sporttype)) {
				sportText.setText("乒乓球");
			} else if ("4".equals(sporttype)) {
				sportText.setText("网球");
			}
			// Status "0" is unpaid and "1" is paid; other values leave the label unchanged.
			String status = item.getStatus();
			if("0".equals(status)) {
				statusText.setText("未支付");
			}else if("1".equals(status)) {
				statusText.setText("已支付");
			}
			List<OrderDescribe> items = item.getDescribeitems();
			orderDescribeLayout.removeAllViews();
			// Each describe line gets a 10 dp left and 5 dp top margin.
			for(OrderDescribe describe: items) {
				TextView textView = new TextView(this);
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				int margin = (int) (10 * screenDpi);
				params.setMargins(margin, margin / 2, 0, 0);
				textView.setLayoutParams(params);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setText(describe.getDescription());
				textView.setTextColor(getResources().getColor(R.color.orderDes));
				orderDescribeLayout.addView(textView);
			}
			TextView textView = (TextView) view.findViewById(R.id.tv_close);
			textView.setOnClickListener(new DismissDialogListener(this));
			// The cancel button receives the order item, so its listener can act on that order.
			cancelButton.setOnClickListener(new OrderClickListener(this,
					item));
		}
	}

	/**
	 * 汇总已选座位，显示各场次的时间、价格以及总价
	 */
	final void showMySeats() {
		// With no chosen slots at all nothing is rebuilt, so the earlier totals and lists stay as
		// they were.
		if (seatsByDate.size() == 0) {
		} else {
			// Both lists and the total are rebuilt from scratch on every call.
			orderDescriptions.clear();
			payItems.clear();
			try {
				mySeatLayout.removeAllViews();
				totalPrice = 0;
				// All dates are walked; seatsByDate is a HashMap, so dates come out in no fixed
				// order.
				for (List<SelectedSeat> selSeats : seatsByDate.values()) {
					for (SelectedSeat selectedSeat : selSeats) {
						try {
							// Only a slot that no other slot of the same date and court ends right
							// before starts a run; countSeats and calculatePrice then follow the
							// run forward from it.
							boolean isContinuation = isContinuation(selSeats,
									selectedSeat);
							if (!isContinuation) {
								int count = countSeats(selSeats, selectedSeat);
								StringBuffer des = new StringBuffer();
								View view = View.inflate(this,
										R.layout.inflate_select_venue_myseat,
										null); // 显示已订的场次座位和时间
								TextView setDate = (TextView) view
										.findViewById(R.id.tv_seat_date);
								TextView seatTime = (TextView) view
										.findViewById(R.id.tv_seat_time);
								TextView seatInfo = (TextView) view
										.findViewById(R.id.tv_seat_info);
								String timeRange = selectedSeat.getTimeRange();
								String price = selectedSeat.getPrice();

								String seatName = selectedSeat.getSeatItem()
										.getSitename();
								WeekDateObj date = selectedSeat
										.getWeekDate();
								String d = StringUtils.formatDate(date
										.getDate(), "yyyy-MM-dd", "MM月dd日"); // 格式化日期
								setDate.setText(d + date.getWeek() + ": ");
								des.append(d + date.getWeek() + ": ");
								// The run is shown from its first slot's start to the end after
								// count slots.
								timeRange = formatTimeRange(timeRange, count);
								seatTime.setText(timeRange);
								des.append(timeRange + "  ");
								seatInfo.setText(seatName + "    "
										+ calculatePrice(selSeats, selectedSeat)
										+ "元");
								des.append(seatName + "    "
										+ calculatePrice(selSeats, selectedSeat)
										+ "元");
								// A non-numeric price throws here, and the inner catch skips this
								// run before anything is added to the total or the lists.
								Integer.parseInt(price);
								totalPrice += calculatePrice(selSeats,
										selectedSeat);
								mySeatLayout.addView(view);
								// Pay item holds the slot's iid, its date, the run's time range
								// and the run's price, with "0" as the last field.
								VenuePayObj payItem = new VenuePayObj(
										selectedSeat.getIid(), selectedSeat
												.getWeekDate().getDate(),
										timeRange,
										calculatePrice(selSeats, selectedSeat) + "", "0");
								orderDescriptions.add(des.toString());
								payItems.add(payItem);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				totalPriceText.setText(totalPrice + "元");
				// The total is copied into the editable price field, which submitOrder sends as
				// the order price.
				priceInput.setText(totalPrice + "");
			} catch (NumberFormatException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "数据格式出现异常",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 显示已订的时间段
	 */
	public String formatTimeRange(String timeRange, int count) {
		// Start time is the part before "-"; the end is that start plus count slots of 30 or 60
		// minutes. Example: "08:00-09:00" with count 3 hourly gives "08:00-11:00". An unparseable
		// input returns "".
		String result = "";
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale
				.getDefault());
		try {
			String[] strArr = timeRange.split("-");
			String startTime = strArr[0]; // 起始时间
			Date date1 = sdf.parse(startTime);
			Calendar startCal = Calendar.getInstance();
			startCal.setTime(date1);
			Calendar endCal = Calendar.getInstance();
			endCal.setTime(date1);
			// 根据是否有半小时场次进行结束时间的设置
			if ("1".equals(halfHourFlag)) {
				endCal.add(Calendar.MINUTE, count * 30);
			} else {
				endCal.add(Calendar.MINUTE, count * 60);
			}
			String endTime = sdf.format(endCal.getTime());
			// An end that wraps to midnight is shown as 24:00, so "22:30-23:00" with count 3 in
			// half-hour mode gives "22:30-24:00".
			if ("00:00".equals(endTime)) { // 跨天
				endTime = "24:00";
			}
			startTime = sdf.format(startCal.getTime());
			result = startTime + "-" + endTime;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 核算已订的连续场次数
	 */
	public int countSeats(List<SelectedSeat> selectedSeats,
			SelectedSeat selectedSeat) {
		// 没有连续场次
		if (selectedSeats.size() == 1 || selectedSeats.size() == 0) {
			Logger.info("VenueOrderActivity", "count:" + "1");
			return 1;
		} else {
			int count = 1;
			String timeRange = selectedSeat.getTimeRange();
			String[] tarr = null;
			tarr = timeRange.split("-");
			String endTime = tarr[1];
			for (SelectedSeat seat : selectedSeats) {
				timeRange = seat.getTimeRange();
				tarr = timeRange.split("-");
				String time = tarr[0];
				if (selectedSeat.getWeekDate().getDate().equals(
						seat.getWeekDate().getDate())) {
					if (selectedSeat.getSeatItem().getSitename().equals(
							seat.getSeatItem().getSitename())) {
						if (endTime.equals(time)) { // 有连续场次
							count++;
							timeRange = seat.getTimeRange();
							tarr = timeRange.split("-");
							endTime = tarr[1];
						}
					}
				}
			}
			Logger.info("VenueOrderActivity", "count:" + count);
			return count;
		}
	}

	/**
	 * 计算某个场次（含其后的连续场次）的价格
	 */
	public int calculatePrice(List<SelectedSeat> selectedSeats,
			SelectedSeat selectedSeat) {
		// Starts from the slot's own price, or 0 when that is not a number, then adds the prices
		// of the slots that continue the run, following the same single pass in list order as
		// countSeats.
		int price = 0;
		try {
			price = Integer.parseInt(selectedSeat.getPrice());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (selectedSeats.size() == 1 || selectedSeats.size() == 0) {
			Logger.info("VenueOrderActivity", "price:" + price);
			// Half-hour prices are halved with integer division, so one slot priced 45 yields 22.
			if ("1".equals(halfHourFlag)) {
				price = price / 2;
			}
			return price;
		} else {
			String timeRange = selectedSeat.getTimeRange();
			String[] tarr = null;
			tarr = timeRange.split("-");
			String endTime = tarr[1];
			for (SelectedSeat seat : selectedSeats) {
				timeRange = seat.getTimeRange();
				tarr = timeRange.split("-");
				String time = tarr[0];
				if (selectedSeat.getWeekDate().getDate().equals(
						seat.getWeekDate().getDate())) { // 日期相同
					if (selectedSeat.getSeatItem().getSitename().equals(
							seat.getSeatItem().getSitename())) { // 场地相同
						if (endTime.equals(time)) {
							// Unlike the first price, this parse is not guarded, so a non-numeric
							// price here throws to the caller.
							price += Integer.parseInt(seat.getPrice());
							timeRange = seat.getTimeRange();
							tarr = timeRange.split("-");
							endTime = tarr[1];
						}
					}
				}
			}
			Logger.info("VenueOrderActivity", "price:" + price);
			// Two half-hour slots priced 60 each sum to 120 and return 60.
			if ("1".equals(halfHourFlag)) {
				price = price / 2;
			}
			return price;
		}
	}

	private void bindListeners() {
		confirmButton.setOnClickListener(this);
		changeSeatButton.setOnClickListener(this);
		// With callbacks off during a fling, the gallery reports the date only once the fling
		// settles.
		gallery.setCallbackDuringFling(false);
		gallery.setOnItemSelectedListener(new DateSelectedListener(this));
		startDateText.setOnClickListener(this);
		endDateText.setOnClickListener(this);
		payButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		closeText.setOnClickListener(this);
	}

	void updateWeekHighlight(View pos, View preView) {
		// With no new view nothing changes; otherwise the new day turns blue with its underline
		// shown, and the previous day, if given, is greyed and its underline hidden.
		if (pos != null) {
			TextView dateText, weekText;
			ImageView bottomView;
			weekText = (TextView) pos.findViewById(R.id.week);
			dateText = (TextView) pos.findViewById(R.id.date);
			bottomView = (ImageView) pos.findViewById(R.id.iv_bottom);
			weekText.setTextColor(getResources().getColor(R.color.blue));
			dateText.setTextColor(getResources().getColor(R.color.blue));
			bottomView.setVisibility(View.VISIBLE);
			if (preView != null) { // 上一个view 恢复原状
				weekText = (TextView) preView.findViewById(R.id.week);
				dateText = (TextView) preView.findViewById(R.id.date);
				bottomView = (ImageView) preView.findViewById(R.id.iv_bottom);
				weekText.setTextColor(getResources().getColor(R.color.cccccc));
				dateText.setTextColor(getResources().getColor(R.color.cccccc));
				bottomView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Repeated clicks on the same view id are dropped by the debouncer.
		if (ClickDebouncer.isRepeatClick(v.getId()))
			return;
		switch (v.getId()) {
		case R.id.tv_startdate: {
			// The flag only has to be set before the done button is tapped, so its order relative
			// to showCalendar does not matter.
			pickingStartDate = true;
			showCalendar();
			break;
		}
		case R.id.tv_enddate: {
			showCalendar();
			pickingStartDate = false;
			break;
		}
		case R.id.btn_pay: {
			submitOrder();
			break;
		}
		case R.id.tv_close: {
			adminLayout.setVisibility(View.GONE);
			break;
		}
		case R.id.btn_changeSeat: {
			// 切换大/小模式并重绘座位
			if (bigSeatMode) {
				bigSeatMode = false;
				changeSeatButton.setBackgroundResource(R.drawable.bg_select_venue_big);
			} else {
				bigSeatMode = true;
				changeSeatButton.setBackgroundResource(R.drawable.bg_select_venue_small);
			}
			try {
				// Without an order from showOrder, currentOrder is null and the resulting
				// exception is printed and swallowed.
				drawSeats(currentOrder, bigSeatMode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case R.id.btn_confirmorder: {
			// The panel needs the runs built by showMySeats; without them only a toast is shown.
			if (orderDescriptions == null || orderDescriptions.size() == 0) {
				Toast.makeText(getApplicationContext(), "还未选择场馆",
						Toast.LENGTH_SHORT).show();
			} else {
				// The description list is rebuilt each time, and the panel fades in over 500 ms.
				orderDesLayout.removeAllViews();
				adminLayout.setVisibility(View.VISIBLE);
				AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);   
				animation.setDuration(500);
				adminLayout.startAnimation(animation);
				for (String desc : orderDescriptions) {
					TextView text = (TextView) View.inflate(this,
							R.layout.inflate_order_des, null);
					LayoutParams params = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params.setMargins((int) (5 * screenDpi),
							(int) (10 * screenDpi), 0, 0);
					text.setLayoutParams(params);
					text.setText(desc);
					orderDesLayout.addView(text);
				}
			}
			break;
		}
		case R.id.done_button: {
			calendarLayout.setVisibility(View.GONE);
			// calendarPicker is only assigned in showCalendar, so this relies on the calendar
			// having been opened first.
			Date date = calendarPicker.getSelectedDate();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale
					.getDefault());
			String d = sdf.format(date);
			if (pickingStartDate) { // 选择开始日期
				startDateText.setText(d);
			} else { // 选择结束日期
				endDateText.setText(d);
			}
			break;
		}
		}
	}

	public void showCalendar() {
		calendarLayout.setVisibility(View.VISIBLE);
		// The picker is set up again on every open, from today to one year ahead with today
		// selected, so an earlier pick is not kept.
		calendarPicker = (CalendarPickerView) calendarLayout
				.findViewById(R.id.calendar_view);
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		calendarPicker.init(new Date(), nextYear
				.getTime()).withSelectedDate(new Date());
	}

	SelectedSeat getSelectedSeat(int index) {
		// The tag minus 1000 is the seatList index; a tag outside the current grid makes get
		// throw.
		int pos = index - 1000;
		SelectedSeat seatObj = seatList.get(pos);
		if (seatObj != null) {
			return seatObj;
		}
		return null;
	}

	boolean isSeatSelected(ImageView seatView) {
		// Matches the view's tag against the tags of the current date's chosen slots; returns
		// false when that list is null or has no match.
		boolean isSelected = false;
		if (selectedSeats != null) {
			int seatId = (Integer) seatView.getTag();
			for (SelectedSeat seat : selectedSeats) { // 遍历所有已选的座位
				int id = (Integer) seat.getSeatView().getTag();
				if (seatId == id) {
					isSelected = true;
					break;
				}
			}
		}
		return isSelected;
	}

	/**
	 * 判断该场次是否紧接在列表中同一日期、同一场地的另一场次之后
	 */
	public boolean isContinuation(List<SelectedSeat> selectedSeats,
			SelectedSeat selectedSeat) {
		// Returns true when some slot in the list has the same date and court name and ends
		// exactly where this one starts. Example: 09:00-10:00 with 08:00-09:00 present gives true,
		// so it is not treated as the start of a run.
		String timeRange = selectedSeat.getTimeRange();
		String[] tarr = null;
		tarr = timeRange.split("-");
		String startTime1 = tarr[0];
		String date1 = selectedSeat.getWeekDate().getDate();
		String id1 = selectedSeat.getSeatItem().getSitename();

		for (SelectedSeat seat : selectedSeats) {
			timeRange = seat.getTimeRange();
			tarr = timeRange.split("-");
			String endTime2 = tarr[1];
			String date2 = seat.getWeekDate().getDate();
			String id2 = seat.getSeatItem().getSitename();
			if (startTime1.equals(endTime2) && date1.equals(date2)
					&& id1.equals(id2)) { // 如果是连续场次
				return true;
			}
		}
		return false;
	}

	/**
	 * 由半小时场次的结束时间得到该场次的时间段，一天 = 48块
	 */
	private String previousHalfHourRange(String timeSplit) {
		// The input is the slot's end; the start is 30 minutes earlier. "00:30" gives
		// "00:00-00:30", "00:00" gives "23:30-24:00", and unparseable input returns the default
		// "00:00-00:00".
		String result = "00:00-00:00";
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale
				.getDefault());
		Date startDate;
		try {
			startDate = sdf.parse(timeSplit);
			Calendar startCal = Calendar.getInstance();
			startCal.setTime(startDate);
			startCal.add(Calendar.MINUTE, -30); // 往前推
			Calendar endCal = Calendar.getInstance();
			endCal.setTime(startDate);

			String endTime = sdf.format(endCal.getTime());
			if ("00:00".equals(endTime)) {
				endTime = "24:00";
			}
			result = sdf.format(startCal.getTime()) + "-" + endTime;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private String previousHourRange(String timeSplit) {
		// Same as the half-hour version but one hour back: "09:00" gives "08:00-09:00" and "00:00"
		// gives "23:00-24:00".
		String result = "00:00-00:00";
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale
				.getDefault());
		Date startDate;
		try {
			startDate = sdf.parse(timeSplit);
			Calendar startCal = Calendar.getInstance();
			startCal.setTime(startDate);
			startCal.add(Calendar.HOUR_OF_DAY, -1); // 往前推
			Calendar endCal = Calendar.getInstance();
			endCal.setTime(startDate);

			String endTime = sdf.format(endCal.getTime());
			if ("00:00".equals(endTime)) {
				endTime = "24:00";
			}
			result = sdf.format(startCal.getTime()) + "-" + endTime;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void submitOrder() {
		// Name, mobile and price are read as typed; price starts as the total from showMySeats but
		// can be edited.
		String name = nameInput.getText().toString();
		String mobile = mobileInput.getText().toString();
		String price = priceInput.getText().toString();
		SubmitResponseHandler submitResponseHandler = new SubmitResponseHandler(
				this);
		reqMap.clear();
		String iid = mApplication.getPreferences().getString("sid", "");
		String tokenKey = LoginUserObj.getInstance(getApplicationContext()).getTokenKey();
		String iuserid = LoginUserObj.getInstance(getApplicationContext()).getUserId();
		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("iid", iid);
		reqMap.put("sporttype", "0");
		// A checked box sends "1" as the pay status, otherwise "0".
		if(payStatusBox.isChecked()) {
			reqMap.put("paystatues", "1");
		}else {
			reqMap.put("paystatues", "0");
		}
		reqMap.put("username", name);
		reqMap.put("usermobile", mobile);
		// Start and end dates are sent as the text views show them, in yyyy-MM-dd form.
		reqMap.put("startdate", startDateText.getText().toString());
		reqMap.put("enddate", endDateText.getText().toString());
		reqMap.put("price", price);

		// Each pay item becomes a PayItem with sport type "0" and its date converted by toApiDate;
		// the list is sent as one fastjson string under "items", so it is empty unless showMySeats
		// has run.
		List<PayItem> items = new ArrayList<PayItem>();
		String sporttype = "0";
		for (VenuePayObj payObj : payItems) {
			String time = payObj.getTime();
			String date = StringUtils.toApiDate(payObj.getDate());
			String payPrice = payObj.getPrice();
			String siteid = payObj.getSiteid();
			PayItem item = new PayItem(sporttype, date, time, payPrice, siteid);
			items.add(item);
		}
		reqMap.put("items", JSON.toJSONString(items));
		ApiRequests.sendMap(submitResponseHandler,
				"venuesorderadd", reqMap);
	}

	public void queryOrders(String siteId, String dateInterval, String timeInterval) {
		// A user who is not logged in is sent to login and no request is made.
		if (!isLogin()) {
			gotoLogin(0);
			return;
		}
		OrderListResponseHandler responseHandler = new OrderListResponseHandler(
				this);
		reqMap.clear();
		String tokenKey = LoginUserObj.getInstance(getApplicationContext()).getTokenKey();
		String iuserid = LoginUserObj.getInstance(getApplicationContext()).getUserId();
		String iid = mApplication.getPreferences().getString("sid", "");
		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", tokenKey);
		// Always asks for page "0"; the court id and date and time intervals are passed through
		// unchanged.
		reqMap.put("pagenum", "0");
		reqMap.put("iid", iid);
		reqMap.put("siteid", siteId);
		reqMap.put("dateintervel", dateInterval);
		reqMap.put("timeintervel", timeInterval);
		ApiRequests.sendMap(responseHandler, "venuesorderquery", reqMap);
	}

	/**
	 * Sends the order number to "venuesorderdel" with the user's token; unlike queryOrders there
	 * is no login check before the request.
	 */
	public void deleteOrder(String orderno) {
		CancelOrderResponseHandler cancelHandler = new CancelOrderResponseHandler(
				this);
		reqMap.clear();
		String tokenKey = LoginUserObj.getInstance(getApplicationContext()).getTokenKey();
		String iuserid = LoginUserObj.getInstance(getApplicationContext()).getUserId();
		String iid = mApplication.getPreferences().getString("sid", "");
		reqMap.put("iuserid", iuserid);
		reqMap.put("tokenkey", tokenKey);
		reqMap.put("iid", iid);
		reqMap.put("orderno", orderno);
		ApiRequests.sendMap(cancelHandler, "venuesorderdel", reqMap);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so the analytics agent can track each visit to this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
