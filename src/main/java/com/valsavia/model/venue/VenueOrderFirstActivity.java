/*
 * Fills an order form for one day from the venuesordernew reply. The form stays hidden until
 * setLoading(true), and showOrderFirst builds the start time popup from the opening hours. Start
 * time, length tag, checkboxes and counts all feed refreshOrderInfo, which sets the end time and
 * total. submit checks the total and closing time, then writes the order into prefs and opens the
 * pay screen. onResume finishes the form once orderSubmitted is set, resetting the flag.
 */
package com.valsavia.model.venue;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.model.venue.result.VenueOrderDetailListBean;
import com.valsavia.model.venue.result.VenueOrderFirstBean;
import com.valsavia.model.venue.result.VenueOrderInfoBean;
import com.valsavia.model.venue.result.VenuePriceDetailBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.StringUtils;
import com.valsavia.widget.TimePickerPopup;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.object1.WeekDateObj;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 场馆订场 (venues with bnewbook "1"): a day, a start time and a length, and how many ordinary and
 * VIP courts; the prices of the day come from venuesordernew. The order goes to PayVenueActivity
 * through prefs (VenueDate, VenueOrderInfo, venueOrderDetail, VenueDiscount, isFirstOrder, vipNo,
 * ORDER_totalPrice).
 */
public class VenueOrderFirstActivity extends BaseActivity {

	/** Set by the pay screen once the order is submitted: this form is then done with. */
	public static boolean orderSubmitted;

	/**
	 * Null until a day's prices arrive; while null the total stays 0 and submit refuses.
	 */
	VenueOrderFirstBean orderFirstBean;
	RadioButton lastCheckedButton;
	String checkedTimeTag;
	/**
	 * Read as a length in hours, so "1.5" adds 90 minutes; null means no length chosen.
	 */
	String selectedTimeTag;
	/**
	 * Null until showOrderFirst, so tapping the start time before prices arrive does nothing.
	 */
	TimePickerPopup timePopup;
	TextView selectTimeView;
	private final List<WeekDateObj> weekDates = new ArrayList<WeekDateObj>();
	private WeekDateObj selectedDate;
	private View contentView;
	private EditText ordinaryQty, vipQty, memberNo;
	private CheckBox ordinaryCheck, vipCheck;
	private TextView totalText, endTimeView;
	/**
	 * The last computed total; submit checks it rather than recounting.
	 */
	private float total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_order_first);
		((TextView) findViewById(R.id.tv_venueName)).setText(mApplication.getPrefs().getString("VenueName", ""));
		findViewById(R.id.imgbtn_back_venue_order).setOnClickListener(new VenueOrderFirstBackListener(this));
		contentView = findViewById(R.id.ll_content_venue_order_first);
		selectTimeView = (TextView) findViewById(R.id.tv_start_time_venue_order_first);
		endTimeView = (TextView) findViewById(R.id.tv_end_time_venue_order_first);
		ordinaryCheck = (CheckBox) findViewById(R.id.ck_ordinary_venue_order_first);
		vipCheck = (CheckBox) findViewById(R.id.ck_vip_venue_order_first);
		ordinaryQty = (EditText) findViewById(R.id.tv_ordinary_qty_venue_order_first);
		vipQty = (EditText) findViewById(R.id.tv_vip_qty_venue_order_first);
		memberNo = (EditText) findViewById(R.id.tv_vip_no_venue_order_first);
		totalText = (TextView) findViewById(R.id.tv_total_venue_order_first);
		ordinaryCheck.setOnCheckedChangeListener(new VenueOrderFirstCheckListener(this));
		vipCheck.setOnCheckedChangeListener(new VenueOrderFirstCheckListener(this));
		// Any edit of either count recalculates end time and total.
		TextWatcher recount = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				refreshOrderInfo();
			}
		};
		ordinaryQty.addTextChangedListener(recount);
		vipQty.addTextChangedListener(recount);
		LinearLayout lengths = (LinearLayout) findViewById(R.id.ll_hours_venue_order_first);
		// Every child of ll_hours must be a RadioButton, or the cast fails.
		for (int i = 0; i < lengths.getChildCount(); i++) {
			RadioButton button = (RadioButton) lengths.getChildAt(i);
			button.setOnCheckedChangeListener(new VenueOrderFirstTimeCheckedListener(this, button));
		}
		selectTimeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (timePopup != null) {
					timePopup.show();
				}
			}
		});
		findViewById(R.id.tv_submit_venue_order_first).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});

		RadioGroup dateGroup = (RadioGroup) findViewById(R.id.rg_venue_date);
		weekDates.add(StringUtils.getToday());
		weekDates.addAll(StringUtils.getWeekDates());
		for (int i = 0; i < weekDates.size(); i++) {
			RadioButton button = (RadioButton) LayoutInflater.from(this).inflate(R.layout.inflate_venue_detail_date, dateGroup, false);
			// Ids run 20000 + index, which the day listener turns back into a list index.
			button.setId(i + 20000);
			button.setText(weekDates.get(i).toEventDisplayString());
			dateGroup.addView(button);
		}
		dateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Id 20002, for example, picks the third day; the day goes into prefs and its
				// prices are reloaded.
				selectedDate = weekDates.get(checkedId - 20000);
				mApplication.getPrefs().putString("VenueDate", selectedDate.getDate());
				loadPrices();
			}
		});
		// Hidden until the first day's prices are shown.
		setLoading(false);
		// Checking the first id runs the listener above, which loads today's prices.
		dateGroup.check(20000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is reset before finishing so a later form is not closed at once.
		if (orderSubmitted) {
			orderSubmitted = false;
			finish();
		}
	}

	/** venuesordernew for the chosen day. */
	void loadPrices() {
		UserSession session = UserSession.getInstance(getApplicationContext());
		// The typed member number is sent along with the venue and day.
		ApiRequests.venuesOrderNew(new VenueOrderFirstLoadHandler(this), session.getUserId(), session.getTokenKey(),
				mApplication.getPrefs().getString("VenueId", ""), selectedDate.getDate(), memberNo.getText().toString());
	}

	/** The form shows only once the day's prices came. */
	void setLoading(boolean loaded) {
		contentView.setVisibility(loaded ? View.VISIBLE : View.GONE);
	}

	/** The day's opening hours: the start time picker, the VIP row only with VIP prices. */
	void showOrderFirst(VenueOrderFirstBean bean) {
		int open = Integer.parseInt(bean.getBegintime().split(":")[0]);
		int close = Integer.parseInt(bean.getEndtime().split(":")[0]);
		boolean half = "1".equals(bean.getIshalfhourenalbe());
		// Start hours run from opening to one hour before closing: 09:00 to 22:00 gives 9 to 21;
		// half-hour mode passes 1.
		timePopup = new TimePickerPopup(this, open, close - 1, half ? 1 : 0, 0);
		timePopup.setConfirmListener(half ? new DefaultTimeClickListener(this, selectTimeView)
				: new TimeSelectClickListener(this, selectTimeView));
		// The VIP row is hidden when VIP prices are null or empty.
		findViewById(R.id.rl_vip_count_venue_order_first).setVisibility(
				bean.getVipprices() == null || bean.getVipprices().isEmpty() ? View.GONE : View.VISIBLE);
		// Only a non-empty number from the server replaces what the user typed.
		if (StringUtils.isNotEmpty(bean.getSvenuesmemberno())) {
			memberNo.setText(bean.getSvenuesmemberno());
		}
		refreshOrderInfo();
	}

	/** The text shown, or fallback while none is chosen. */
	String resolveTime(String shown, String fallback) {
		// A text without ":", such as a prompt, counts as no time.
		return shown == null || !shown.contains(":") ? fallback : shown;
	}

	void onTimeSelected() {
		refreshOrderInfo();
	}

	private static int minutes(String hhmm) {
		String[] p = hhmm.trim().split(":");
		// "09:30" gives 570 and "9" gives 540; text that is not a number throws
		// NumberFormatException.
		return Integer.parseInt(p[0]) * 60 + (p.length > 1 ? Integer.parseInt(p[1]) : 0);
	}

	private static int count(EditText qty, CheckBox check) {
		try {
			// An unchecked box, an empty box or text that is not a number all count as 0 courts.
			return check.isChecked() ? Integer.parseInt(qty.getText().toString().trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The price of one court from start to end, half hour by half hour, from the price list. */
	static float price(List<VenuePriceDetailBean> prices, int start, int end) {
		float sum = 0;
		// Each half hour takes half the hourly price of the first band covering it; a half hour
		// outside every band adds nothing. For 10:00 to 11:30, with 60 for 10-11 and 80 for 11-12,
		// it gives 30 + 30 + 40 = 100.
		for (int t = start; t < end; t += 30) {
			for (VenuePriceDetailBean p : prices) {
				if (minutes(p.getStimefrom()) <= t && t < minutes(p.getStimeto())) {
					sum += Float.parseFloat(p.getMprice()) / 2;
					break;
				}
			}
		}
		return sum;
	}

	/** End time and total from the start, the length and the counts. */
	void refreshOrderInfo() {
		total = 0;
		// The total is reset first, so submit sees 0 while the time, length or prices are missing.
		if (orderFirstBean == null || selectedTimeTag == null || !selectTimeView.getText().toString().contains(":")) {
			totalText.setText("0.00");
			return;
		}
		int start = minutes(selectTimeView.getText().toString());
		// Start 21:00 (1260) with tag "1.5" gives end 1350, shown as "22:30".
		int end = start + (int) (Float.parseFloat(selectedTimeTag) * 60);
		endTimeView.setText(String.format(Locale.US, "%02d:%02d", end / 60, end % 60));
		total = count(ordinaryQty, ordinaryCheck) * price(orderFirstBean.getStandardprices(), start, end);
		// Null VIP prices add nothing to the total.
		if (orderFirstBean.getVipprices() != null) {
			total += count(vipQty, vipCheck) * price(orderFirstBean.getVipprices(), start, end);
		}
		totalText.setText(String.format(Locale.US, "%.2f", total));
	}

	private void submit() {
		// A total of 0 covers a missing time, a missing length and zero courts.
		if (orderFirstBean == null || total <= 0) {
			showToast("请选择时间和场地数量", Toast.LENGTH_SHORT);
			return;
		}
		String from = selectTimeView.getText().toString(), to = endTimeView.getText().toString();
		// An end past closing is refused: with closing "22:00" (1320), 21:00 plus 2 hours ends at
		// 1380.
		if (minutes(to) > minutes(orderFirstBean.getEndtime())) {
			showToast("超出场馆营业时间", Toast.LENGTH_SHORT);
			return;
		}
		List<VenueOrderInfoBean> info = new ArrayList<VenueOrderInfoBean>();
		List<VenueOrderDetailListBean> detail = new ArrayList<VenueOrderDetailListBean>();
		int ordinary = count(ordinaryQty, ordinaryCheck), vip = count(vipQty, vipCheck);
		if (ordinary > 0) {
			info.add(new VenueOrderInfoBean("0", from, to, String.valueOf(ordinary)));
			// The last value is the price per hour: 100 for 1.5 hours gives about 66.67, written
			// as a float text.
			detail.add(new VenueOrderDetailListBean("普通", String.valueOf(ordinary), from, to, selectedTimeTag,
					String.valueOf(price(orderFirstBean.getStandardprices(), minutes(from), minutes(to)) / Float.parseFloat(selectedTimeTag))));
		}
		// VIP lines go in only when VIP prices exist, even if a VIP count was typed.
		if (vip > 0 && orderFirstBean.getVipprices() != null) {
			info.add(new VenueOrderInfoBean("1", from, to, String.valueOf(vip)));
			detail.add(new VenueOrderDetailListBean("VIP", String.valueOf(vip), from, to, selectedTimeTag,
					String.valueOf(price(orderFirstBean.getVipprices(), minutes(from), minutes(to)) / Float.parseFloat(selectedTimeTag))));
		}
		mApplication.getPrefs().putString("VenueDate", selectedDate.getDate());
		mApplication.getPrefs().putString("VenueOrderInfo", JSON.toJSONString(info));
		mApplication.getPrefs().putString("venueOrderDetail", JSON.toJSONString(detail));
		mApplication.getPrefs().putString("VenueDiscount", JSON.toJSONString(orderFirstBean.getDiscountitems()));
		mApplication.getPrefs().putString("isFirstOrder", orderFirstBean.getIsfirstbook());
		mApplication.getPrefs().putString("vipNo", memberNo.getText().toString());
		mApplication.getPrefs().putString("ORDER_totalPrice", String.format(Locale.US, "%.2f", total));
		// The order number and remark are cleared so earlier values do not reach the pay screen.
		mApplication.getPrefs().putString("VenueOrderNo", "");
		mApplication.getPrefs().putString("venueOrderRemark", "");
		ActivityLauncher.openPayVenue(this);
	}
}
