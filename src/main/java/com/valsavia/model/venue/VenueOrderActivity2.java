/*
 * Builds a date strip of today plus StringUtils.getWeekDates(), one radio button each with id
 * 20000 plus its index, and checks the first one. The day listener, loadOrderData and
 * VenueOrderLoadHandler bring a day's courts to showOrderData. showOrderData lays them on the seat
 * table with that day's entry from selections. Seat changes go to VenueOrderPickListener.
 * refreshSelectedViews turns every day's chosen slots into summary rows, payObjs, orderDescs and
 * the total. hasHalfHour reports a lone half hour when slots are half hours.
 */
package com.valsavia.model.venue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.OnSeatChangedListener;
import com.valsavia.widget.SeatSelectionData;
import com.valsavia.widget.SeatTableView;
import com.valsavia.widget.SeatTableViews;
import com.valsavia.widget.SeatXHeaderView;
import com.valsavia.widget.SeatYHeaderBar;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.object1.ResVenueOrder;
import com.valsavia.www.server.object1.VenuePayObj;
import com.valsavia.www.server.object1.VenueSeatItem;
import com.valsavia.www.server.object1.WeekDateObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 场馆订场: the courts of the venue in prefs VenueId for one day of the date strip, on the seat
 * table (venuesorder). Each day keeps its own selection; together they make the order (payObjs,
 * orderDescs, total) that VenueOrderSubmitClickListener passes to the pay screen.
 */
public class VenueOrderActivity2 extends BaseActivity {

	RadioGroup dateGroup;
	HorizontalScrollView dateScrollView;
	List<WeekDateObj> weekDates = new ArrayList<WeekDateObj>();
	WeekDateObj selectedDate;
	/**
	 * One selection per day; the linked map keeps days in the order they were first put in, and
	 * the summary rows follow that order.
	 */
	Map<WeekDateObj, SeatSelectionData> selections = new LinkedHashMap<WeekDateObj, SeatSelectionData>();
	/**
	 * Set when a request goes out; while it stays true, loadOrderData skips another request for
	 * the same day.
	 */
	boolean loading;
	LinearLayout selectedVenueLayout;
	List<VenuePayObj> payObjs = new ArrayList<VenuePayObj>();
	List<String> orderDescs = new ArrayList<String>();
	TextView totalPriceText;
	private ResVenueOrder order;
	/**
	 * The day the last request asked for, compared by reference with selectedDate.
	 */
	private WeekDateObj requestedDate;
	private SeatTableViews seatViews;
	private final OnSeatChangedListener seatListener = new VenueOrderPickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_venue_order2);
		((TextView) findViewById(R.id.tv_venueName)).setText(mApplication.getPrefs().getString("VenueName", ""));
		findViewById(R.id.imgbtn_back_venue_order).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		dateScrollView = (HorizontalScrollView) findViewById(R.id.hsv_venue_date);
		dateGroup = (RadioGroup) findViewById(R.id.rg_venue_date);
		selectedVenueLayout = (LinearLayout) findViewById(R.id.ll_myseat_content);
		totalPriceText = (TextView) findViewById(R.id.tv_totalPrice);
		seatViews = new SeatTableViews();
		seatViews.priceText = (TextView) findViewById(R.id.table_title_tv);
		seatViews.yHeader = (SeatYHeaderBar) findViewById(R.id.yHeader);
		seatViews.xHeader = (SeatXHeaderView) findViewById(R.id.seatXheader);
		seatViews.seatTable = (SeatTableView) findViewById(R.id.seat_table_view);
		((Button) findViewById(R.id.btn_changeSeat)).setOnClickListener(new VenueOrderRefreshClickListener(this));
		((Button) findViewById(R.id.btn_confirmorder)).setOnClickListener(new VenueOrderSubmitClickListener(this));

		weekDates.add(StringUtils.getToday());
		weekDates.addAll(StringUtils.getWeekDates());
		for (int i = 0; i < weekDates.size(); i++) {
			RadioButton button = (RadioButton) LayoutInflater.from(this).inflate(R.layout.inflate_venue_detail_date, dateGroup, false);
			// Button i gets id 20000 + i and tag i; the fourth day, for example, has id 20003 and
			// tag 3.
			button.setId(i + 20000);
			button.setTag(i);
			button.setText(weekDates.get(i).toEventDisplayString());
			dateGroup.addView(button);
		}
		dateGroup.setOnCheckedChangeListener(new VenueOrderDayCheckedListener(this));
		// Checking the first id runs the day listener, so today loads without a tap.
		dateGroup.check(20000);
	}

	/** Brings the checked day of the strip into view. */
	void scrollToDate(int index, int width) {
		dateScrollView.post(new VenueOrderScrollRunnable(this, width, index));
	}

	/** Asks for the courts and their slots of selectedDate, once while that day's answer is on its way. */
	void loadOrderData() {
		// Only a repeat for the same day is skipped; switching day while a request is pending
		// sends a new one.
		if (loading && selectedDate == requestedDate) {
			return;
		}
		loading = true;
		requestedDate = selectedDate;
		reqMap.clear();
		reqMap.put("iid", mApplication.getPrefs().getString("VenueId", ""));
		reqMap.put("sporttype", "0");
		reqMap.put("date", selectedDate.getDate());
		ApiRequests.sendMap(new VenueOrderLoadHandler(this), "venuesorder", reqMap);
	}

	/**
	 * Goes through the same guard, so a refresh is skipped while that day's answer is still
	 * pending.
	 */
	void refreshData() {
		loadOrderData();
	}

	/** One row a court, one column an hour (or half hour) from the courts' opening to closing. */
	void showOrderData(ResVenueOrder result) {
		// A null result or a set errinfo shows a toast and keeps the table as it was.
		if (result == null || result.getErrinfo() != null) {
			showToast(result == null ? "请求数据失败" : result.getErrinfo(), Toast.LENGTH_SHORT);
			return;
		}
		order = result;
		List<VenueSeatItem> items = result.getItems() == null ? new ArrayList<VenueSeatItem>() : result.getItems();
		// Half-hour mode is on only for the text "1".
		boolean half = "1".equals(result.getIshalfhourenalbe());
		List<String> times = new ArrayList<String>();
		List<String> courts = new ArrayList<String>();
		List<String> dates = new ArrayList<String>();
		if (!items.isEmpty()) {
			// The hour columns come from the first court's begin and end hours alone, minutes
			// dropped. "08:30" to "22:00" gives hours 8 to 21, fourteen labels from "08:00" to
			// "21:00".
			int begin = Integer.parseInt(items.get(0).getBegintime().split(":")[0]);
			int end = Integer.parseInt(items.get(0).getEndtime().split(":")[0]);
			for (int hour = begin; hour < end; hour++) {
				times.add(String.format("%02d:00", hour));
			}
		}
		// One header and one date label per court, every date being the selected day.
		for (VenueSeatItem item : items) {
			courts.add(item.getSitename());
			dates.add(selectedDate.getDate());
		}
		seatViews.priceText.setText("场地");
		// The seat table gets that day's selection, or null when nothing has been chosen on that
		// day yet.
		seatViews.seatTable.setSeatData(new ArrayList<VenueSeatItem>(items), times.size(), selections.get(selectedDate), half, seatListener);
		seatViews.xHeader.setData(courts);
		seatViews.yHeader.setTimeLabels(times, half);
		// Each side is given the other so the time bar and the table can scroll together.
		seatViews.seatTable.setScollView(seatViews.yHeader);
		seatViews.yHeader.setScollView(seatViews.seatTable);
		seatViews.seatTable.setDateLabels(dates);
		// Cells are 70 by 36 dp with 12 sp text, in pixels; at density 2 that is 140 by 72 with 24
		// px text.
		int w = (int) (70 * getResources().getDisplayMetrics().density);
		int h = (int) (36 * getResources().getDisplayMetrics().density);
		int f = (int) (12 * getResources().getDisplayMetrics().scaledDensity);
		seatViews.seatTable.setCellSize(w, h, f);
		seatViews.xHeader.setCellSize(w, h, f);
		seatViews.yHeader.setCellSize(w, h, f);
	}

	/**
	 * The chosen seats of every day, a court's adjoining slots joined into one range: one line, one
	 * pay item and one order text each, and the total.
	 */
	void refreshSelectedViews() {
		// Rebuilt from scratch each time, so rows, pay items and texts never pile up across calls.
		selectedVenueLayout.removeAllViews();
		payObjs.clear();
		orderDescs.clear();
		float total = 0;
		for (Map.Entry<WeekDateObj, SeatSelectionData> day : selections.entrySet()) {
			// Each map is one court column of the day, its keys ordering the chosen slots.
			for (HashMap<Integer, String> column : day.getValue().selectedSeats) {
				String[] run = null;
				// Sorting by key puts the slots in time order, which the merge relies on; a seat
				// text looks like "siteid,HH:mm-HH:mm,price,sitename,".
				for (String seat : new TreeMap<Integer, String>(column).values()) {
					// "siteid,HH:mm-HH:mm,price,sitename,"
					String[] s = seat.split(",");
					// A slot joins the run when the run's end equals its start.
					// "1,08:00-09:00,50,A," then "1,09:00-10:00,50,A," make "08:00-10:00" at
					// 100.0.
					if (run != null && run[1].split("-")[1].equals(s[1].split("-")[0])) {
						run[1] = run[1].split("-")[0] + "-" + s[1].split("-")[1];
						run[2] = String.valueOf(Float.parseFloat(run[2]) + Float.parseFloat(s[2]));
					} else {
						// Flushes the finished run before starting a new one; on the first slot
						// run is null and adds nothing.
						total += addSelected(day.getKey(), run);
						run = s;
					}
				}
				// Flushes the last run of the column.
				total += addSelected(day.getKey(), run);
			}
		}
		// Locale.US keeps a dot as decimal mark, e.g. "150.00".
		totalPriceText.setText(String.format(Locale.US, "%.2f", total));
	}

	/**
	 * Adds one summary row, one VenuePayObj and one order text for a merged run, and returns its
	 * price for the total; a null run adds nothing and returns 0.
	 */
	private float addSelected(WeekDateObj date, String[] run) {
		if (run == null) {
			return 0;
		}
		float price = Float.parseFloat(run[2]);
		String priceText = String.format(Locale.US, "%.2f", price);
		View view = LayoutInflater.from(this).inflate(R.layout.inflate_select_venue_myseat, selectedVenueLayout, false);
		((TextView) view.findViewById(R.id.tv_seat_date)).setText(date.getDate());
		((TextView) view.findViewById(R.id.tv_seat_time)).setText(run[1]);
		((TextView) view.findViewById(R.id.tv_seat_info)).setText(run[3] + " " + priceText + "元");
		selectedVenueLayout.addView(view);
		// The pay item carries site id, date, time range, the two-decimal price text and "0".
		payObjs.add(new VenuePayObj(run[0], date.getDate(), run[1], priceText, "0"));
		orderDescs.add(date.getDate() + " " + run[3] + " " + run[1] + " " + priceText + "元");
		return price;
	}

	/**
	 * With half-hour slots, true when a court of a day has a single half hour chosen, which cannot
	 * be booked alone.
	 */
	boolean hasHalfHour() {
		// Whole-hour venues, or no data loaded yet, never report a lone half hour.
		if (order == null || !"1".equals(order.getIshalfhourenalbe())) {
			return false;
		}
		for (SeatSelectionData data : selections.values()) {
			for (HashMap<Integer, String> column : data.selectedSeats) {
				// Only a column holding exactly one entry counts; two or more entries pass this
				// check.
				if (column.size() == 1) {
					return true;
				}
			}
		}
		return false;
	}
}
