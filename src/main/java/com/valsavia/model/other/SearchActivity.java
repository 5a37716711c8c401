/*
 * Collects search filters for venues or coaches and hands them back through the static
 * searchParams map. onCreate lays out the form by the static searchType, fills the date and hour
 * headers with defaults and lists the stored keyword history. Checkbox changes only update boolean
 * flags. Pressing search turns the two header texts into interval strings, builds searchParams
 * from searchType and those flags, saves the keyword, sets searchPending and finishes. searchType
 * is read both in onCreate and at search time, so it must be set before this screen starts.
 */
package com.valsavia.model.other;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.timessquare.CalendarPickerView;
import com.umeng.analytics.MobclickAgent;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;
import com.valsavia.www.advanced.pickview.HourRangePicker;
import com.valsavia.www.advanced.pickview.ScreenInfo;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

	// 搜索类型:1:找场馆 2:找教练
	public static int searchType = 0;
	/**
	 * Passed to setResult on search; nothing in this class changes it from 0.
	 */
	private static int resultCode = 0;
	/**
	 * Reset to false in onCreate and set to true only when the search button builds searchParams,
	 * so it records whether the last visit ended in a search.
	 */
	public static boolean searchPending = false;

	/** 日期选择控件 */
	private CalendarPickerView calendarView;
	/**
	 * This one pattern both writes the header date and parses it back at search time. It has no
	 * year field, so the search step takes this year, or the next if that day has already passed.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());

	private TextView dateText, hourText;
	private LinearLayout datePickLayout, hourPickLayout, historyContainer;
	private CheckBox idleVenueBox, sex0Box, sex1Box, vipBox, coachBox, bathroomBox, idleCoachBox;
	private Button searchButton;
	private String timeInterval, dateInterval;
	EditText keywordInput;

	/** 空闲场馆check box */
	private boolean idleVenueOnly;
	/** 性别0 check box */
	private boolean maleOnly;
	/** 性别1 check box */
	private boolean femaleOnly;
	/**会员价check box*/
	private boolean vipOnly;
	/**教练指导check box*/
	private boolean coachOnly;
	/**浴室check box */
	private boolean bathroomOnly;
	/**空闲教练check box */
	private boolean idleCoachOnly;
	/**选择日期区间*/
	private String dateRange;

	/**
	 * Static output of the form: a search clears it for types 1 to 3 and then refills it, and it
	 * keeps its entries after the activity finishes.
	 */
	public static Map<String, Object> searchParams = new HashMap<String, Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search);
		searchPending = false;
		initViews();
		loadDefaults();
		bindClicks();
	}

	/**
	 * Types 1 and 2 show only their own checkbox group and type 3 hides both; any other value
	 * leaves the layout's own visibility. Every checkbox gets its own CheckedListener, which only
	 * records the flags that the search step reads.
	 */
	private void initViews() {
		setTitle("搜索");

		dateText = (TextView) findViewById(R.id.tv_search_date);
		hourText = (TextView) findViewById(R.id.tv_search_hour);
		datePickLayout = (LinearLayout) findViewById(R.id.ll_pick_date);
		hourPickLayout = (LinearLayout) findViewById(R.id.ll_pick_hour);
		historyContainer = (LinearLayout) findViewById(R.id.ll_mysearch_content);
		searchButton = (Button) findViewById(R.id.search);
		keywordInput = (EditText) findViewById(R.id.et_keyword);

		if (searchType == 3) {
			findViewById(R.id.ll_checkbox_coach).setVisibility(View.GONE);
			findViewById(R.id.ll_checkbox_venue).setVisibility(View.GONE);
		} else if (searchType == 2) {
			findViewById(R.id.ll_checkbox_coach).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_checkbox_venue).setVisibility(View.GONE);
		} else if (searchType == 1) {
			findViewById(R.id.ll_checkbox_coach).setVisibility(View.GONE);
			findViewById(R.id.ll_checkbox_venue).setVisibility(View.VISIBLE);
		}
		idleVenueBox = (CheckBox) findViewById(R.id.cb_isidle_venue);
		sex0Box = (CheckBox) findViewById(R.id.cb_sex_0);
		sex1Box = (CheckBox) findViewById(R.id.cb_sex_1);
		
		idleCoachBox = (CheckBox) findViewById(R.id.cb_isidle_coach);
		coachBox = (CheckBox) findViewById(R.id.cb_iscoarch);
		vipBox = (CheckBox) findViewById(R.id.cb_isvip);
		bathroomBox = (CheckBox) findViewById(R.id.cb_isbathroom);

		idleVenueBox.setOnCheckedChangeListener(new CheckedListener());
		sex0Box.setOnCheckedChangeListener(new CheckedListener());
		sex1Box.setOnCheckedChangeListener(new CheckedListener());
		
		idleCoachBox.setOnCheckedChangeListener(new CheckedListener());
		coachBox.setOnCheckedChangeListener(new CheckedListener());
		vipBox.setOnCheckedChangeListener(new CheckedListener());
		bathroomBox.setOnCheckedChangeListener(new CheckedListener());
		
	}
	
	/**
	 * Mirrors each checkbox into its flag by view id. The two sex boxes exclude each other:
	 * checking cb_sex_0 while cb_sex_1 is on unchecks cb_sex_1, and that box's own callback then
	 * sets femaleOnly back to false. The same happens the other way round.
	 */
	private class CheckedListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.cb_isidle_venue:
				idleVenueOnly = isChecked;
				break;
			case R.id.cb_iscoarch:
				coachOnly = isChecked;
				break;
			case R.id.cb_isvip:
				vipOnly = isChecked;
				break;
			case R.id.cb_isbathroom:
				bathroomOnly = isChecked;
				break;
			case R.id.cb_isidle_coach:
				idleCoachOnly = isChecked;
				break;
			case R.id.cb_sex_0:
				maleOnly = isChecked;
				if (maleOnly && femaleOnly) {
					sex1Box.setChecked(false);
				}
				break;
			case R.id.cb_sex_1:
				femaleOnly = isChecked;
				if (femaleOnly && maleOnly) {
					sex0Box.setChecked(false);
				}
				break;
			}
			
		}
	}

	/**
	 * Writes the headers in the same "MM月dd日" and "HH时-HH时" shapes that the search step parses
	 * back, then loads the history list.
	 */
	private void loadDefaults() {

		String today = StringUtils.formatNow("MM月dd日");
		dateText.setText(today);

		String hourFrom = StringUtils.formatNow("HH时");
		String hourTo = StringUtils.formatHoursLater(2, "HH时");
		hourText.setText(hourFrom + "-" + hourTo);

		loadHistory();
	}

	/**
	 * Rebuilds the history list from scratch. Calling removeAllViews first stops repeated calls,
	 * such as the one after clearing, from stacking duplicate rows. History is keyed by searchType
	 * as a string, the same key used to save and to clear it.
	 */
	private void loadHistory() {
		historyContainer.removeAllViews();
		List<String> history = serverDBImpl.getHistory("" + searchType);

		for (String keyword : history) {
			TextView v = new TextView(this);
			LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Padding is 5 times screenDpi cut to an int: for example, 2.0 gives 10 pixels on each
			// side.
			int p = (int) (5.0F * BaseActivity.screenDpi);
			v.setPadding(p, p, p, p);
			v.setText(keyword);
			v.setGravity(Gravity.LEFT);
			v.setLayoutParams(txtParams);
			v.setBackgroundResource(R.drawable.selector_default);

			ImageView line = new ImageView(this);
			// A 1-pixel dotted divider follows every row, including the last one.
			LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			line.setBackgroundResource(R.drawable.repeat_dotted_line);
			line.setLayoutParams(lineParams);

			historyContainer.addView(v);
			historyContainer.addView(line);
			// Tapping a row copies its text into keywordInput through FillKeywordListener.
			v.setOnClickListener(new FillKeywordListener(this, v));
		}
	}

	private void bindClicks() {
		datePickLayout.setOnClickListener(this);
		hourPickLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		findViewById(R.id.btn_clearSearch).setOnClickListener(this);
		findViewById(R.id.done_button).setOnClickListener(this); // 日历控价里的完成按钮
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clears stored history for the current type, then reloads the list so the screen matches
		// storage.
		case R.id.btn_clearSearch:
			serverDBImpl.clearHistory("" + searchType);
			loadHistory();
			break;
		case R.id.search:
			try {
				
				// With no range chosen, the single header day becomes a one-day interval: month
				// and day from the header, year from today, or the next year if that day has
				// passed. The pattern writes the same date twice, e.g. month 5 day 3 gives
				// "Y.05.03-Y.05.03" for the year Y so chosen.
				if (dateRange != null && !"".equals(dateRange)) {
					dateRange = StringUtils.convertDateFormat(dateRange, "yyyy年MM月dd日", "yyyy.MM.dd-yyyy.MM.dd");
				} else {
					Calendar now = Calendar.getInstance();
					now.setTime(new Date());
					String dateStr = dateText.getText().toString();
					// dateFormat has no year field, so only the month and day are read from the
					// parsed date below.
					Date dateTmp = dateFormat.parse(dateStr);
					
					Calendar dateTmpCalendar = Calendar.getInstance();
					dateTmpCalendar.setTime(dateTmp);
					int dateTmpMonth = dateTmpCalendar.get(Calendar.MONTH);
					int dateTmpDay = dateTmpCalendar.get(Calendar.DAY_OF_MONTH);
					
					int nowMonth = now.get(Calendar.MONTH);
					// Compares month first, then day, with today. For example, on 20 Dec a header
					// of 03月05日 has month 2 < 11, so the year moves on by one, while today's own
					// date keeps the current year.
					if (dateTmpMonth < nowMonth || (dateTmpMonth == nowMonth && dateTmpDay < now.get(Calendar.DAY_OF_MONTH))) {
						now.add(Calendar.YEAR, 1);
					}
					now.set(Calendar.MONTH, dateTmpMonth);
					now.set(Calendar.DAY_OF_MONTH, dateTmpDay);
					SimpleDateFormat sf_dateTo = new SimpleDateFormat("yyyy.MM.dd-yyyy.MM.dd", Locale.getDefault());
					String dateTo = sf_dateTo.format(now.getTime());
					dateInterval = dateTo;
				}
				
				// Turns the hour header into bare hours: "08时-10时" splits into "08时" and "10时",
				// each is cut before 时, and the result is "08-10". A header without '-' or 时
				// throws here.
				String[] timeIntervel = hourText.getText().toString().split("-");
				int timeFrom_index = timeIntervel[0].indexOf("时");
				int timeTo_index = timeIntervel[1].indexOf("时");
				timeInterval = timeIntervel[0].substring(0, timeFrom_index) + "-" + timeIntervel[1].substring(0, timeTo_index);

			} catch (Exception e) {
				// A parse or index failure is only logged and the search still goes on. An
				// interval not set in this pass keeps its earlier value, which is null on first
				// use.
				e.printStackTrace();
			}
			
			searchPending = true;
			
			// 找场馆搜索
			if (searchType == 1) {
				// Venue search starts from a cleared map with the current latitude as igisx and
				// longitude as igisy, both as strings. Each checked flag adds its key with value
				// 1; unchecked flags are left out rather than sent as 0.
				searchParams.clear();
				final String igisx = String.valueOf(AppContext.getLatitude());
				final String igisy = String.valueOf(AppContext.getLongitude());
				searchParams.put("igisx", igisx);
				searchParams.put("igisy", igisy);

				if (idleVenueOnly) {
					searchParams.put("isidle", 1);
				}
				if (coachOnly) {
					searchParams.put("iscoarch", 1);
				}
				if (vipOnly) {
					searchParams.put("isvip", 1);
				}
				if (bathroomOnly) {
					searchParams.put("isbathroom", 1);
				}
			} else if (searchType == 2) {
				// A later put to the same key wins, so sex is 0 for cb_sex_0, 1 for cb_sex_1, and
				// 2 when both flags are true.
				searchParams.clear();
				if (idleCoachOnly) {
					searchParams.put("isidle", 1);
				}
				if (maleOnly) {
					searchParams.put("sex", 0);
				}
				if (femaleOnly) {
					searchParams.put("sex", 1);
				}
				if(maleOnly && femaleOnly) {
					searchParams.put("sex", 2);
				}
				
			} else if (searchType == 3) {
				// Type 3 sends no filter flags, only the shared keys added below.
				searchParams.clear();
			}
			// These four keys are put for every type and overwrite any earlier value; the keyword
			// may be empty.
			searchParams.put("sporttype", "0");

			String searchKeywords = keywordInput.getText().toString();
			
			searchParams.put("keyword", searchKeywords);
			searchParams.put("dateintervel", dateInterval);
			searchParams.put("timeintervel", timeInterval);

			// The keyword goes to saveKeyword under the current type's key whatever its content.
			serverDBImpl.saveKeyword(searchType + "", searchKeywords);
			setResult(resultCode);
			// overridePendingTransition must follow finish to replace the closing animation: no
			// enter animation, and this screen slides out to the right.
			finish();
			overridePendingTransition(0, R.anim.slide_right_out);
			break;

		case R.id.done_button:
			// calendarView is assigned only when the date row is tapped, so this case relies on
			// that having happened first.
			Date dateDone = calendarView.getSelectedDate();
			// The header keeps only month and day; the search step works out the year again from
			// today.
			String dateString = dateFormat.format(dateDone);
			dateText.setText(dateString);
			findViewById(R.id.ll_canlendar).setVisibility(View.GONE);
			break;

		case R.id.ll_pick_date:
			findViewById(R.id.ll_canlendar).setVisibility(View.VISIBLE);
			
			//calendar max date is one year from now
			Calendar nextYear = Calendar.getInstance();
			// The date range runs from today through the same day next year.
			nextYear.add(Calendar.YEAR, 1);

			calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
			// Each opening resets the range and selects today, so an earlier pick is not kept in
			// the calendar, though the header text stays until done is pressed.
			calendarView.init(new Date(), nextYear.getTime()).withSelectedDate(new Date());
			break;

		case R.id.ll_pick_hour:
			showHourPicker(hourText);
			break;
		}
	}

	/**
	 * Builds a new picker and a new dialog on every tap. Confirm writes the chosen range into
	 * valueText; cancel only closes the dialog.
	 */
	private void showHourPicker(TextView valueText) {
		View timePickerView = View.inflate(this, R.layout.hourintervelpicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		HourRangePicker pvTime = new HourRangePicker(this, timePickerView);
		pvTime.initialPosition = screenInfo.getScreenHeight();
		pvTime.initWheels();

		new AlertDialog.Builder(this)
				.setTitle("选择时间段")
				.setView(timePickerView)
				.setPositiveButton("确定", new PickerDoneListener(this, valueText, pvTime))
				.setNegativeButton("取消", new DialogCancelListener(this)).show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// MobclickAgent.onResume here is paired with MobclickAgent.onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
