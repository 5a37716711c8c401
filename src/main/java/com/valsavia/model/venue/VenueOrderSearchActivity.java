/*
 * Collects the criteria for an order search, namely a keyword, a date and an hour range, and
 * passes them back by writing the static searchMap and then finishing. On create it shows the
 * current date and an hour range, and it lists the saved search history for curSearchType as rows
 * that copy their text into the keyword box when tapped. The date comes from a calendar panel
 * opened on demand and the hours from a wheel dialog. Pressing search converts both display
 * strings into the forms stored under "dateintervel" and "timeintervel". Because curSearchType and
 * searchMap are static, their values outlive this activity.
 */
package com.valsavia.model.venue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.timessquare.CalendarPickerView;
import com.umeng.analytics.MobclickAgent;
import com.valsavia.utils.CommonUtils;
import com.valsavia.www.R;
import com.valsavia.www.advanced.pickview.HourIntervalWheelMain;
import com.valsavia.www.advanced.pickview.ScreenInfo;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.util.FastDoubleClick;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单搜索界面
 */
public class VenueOrderSearchActivity extends BaseActivity implements View.OnClickListener {
	//搜索类型的标记
	private static int SEARCH = 0;
	public static final int SEARCH_VENUE = 1;
	public static final int SEARCH_COACH = 2;
	public static final int SEARCH_ACTIVITY = 3;
	public static final int SEARCH_ORDER_VENUE = 5;
	/**
	 * Set to SEARCH_ORDER_VENUE in initView. Its decimal string, "5", is the key for reading and
	 * deleting search history.
	 */
	public static int curSearchType;
	/**
	 * Written on each search; the same three keys are overwritten every time, and nothing here
	 * clears the map.
	 */
	public static Map<String, Object> searchMap = new HashMap<String, Object>();
	private TextView tv_search_date,tv_search_hour;
	private LinearLayout ll_pick_date;
	private LinearLayout ll_pick_hour;
	private LinearLayout ll_mysearch_content;
	private Button search;
	private EditText et_keyword;
	private CalendarPickerView calendarView;
	
	/**
	 * Used both to show the picked date and to parse it back. Since the pattern has no year,
	 * parsing yields a date in 1970, which is why only the month and day are used from the parsed
	 * date.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
	private String dateintervel;
	private String timeintervel;
	private String selectDateHour;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData, which writes into the found views and uses
		// curSearchType to load history.
		setContentView(R.layout.layout_order_search);
		initView();
		initData();
		initAction();
	}

	private void initView() {
		setTitle("订单搜索");
		tv_search_date = (TextView) findViewById(R.id.tv_search_date);
		tv_search_hour = (TextView) findViewById(R.id.tv_search_hour);
		ll_pick_date = (LinearLayout) findViewById(R.id.ll_pick_date);
		ll_pick_hour = (LinearLayout) findViewById(R.id.ll_pick_hour);
		ll_mysearch_content = (LinearLayout) findViewById(R.id.ll_mysearch_content);
		search = (Button) findViewById(R.id.search);
		et_keyword = (EditText) findViewById(R.id.et_keyword);
		curSearchType = SEARCH_ORDER_VENUE;
	}
	
	private void initData(){
		String curDate = CommonUtils.getCurTime("MM月dd日");
		tv_search_date.setText(curDate);
		String beginHour = CommonUtils.getCurTime("HH时");
		String endHour = CommonUtils.getCurTimeAddH(2, "HH时");
		// The range text has the form "begin时-end时", which the search handler later splits on "-"
		// and cuts at "时".
		tv_search_hour.setText(beginHour+"-"+endHour);
		updateMySearch();
	}
	
	private void updateMySearch(){
		// Clearing first lets this method be called again, for example after the history is
		// deleted, without duplicating rows.
		ll_mysearch_content.removeAllViews();
		List<String>mySearch = serverDBImpl.getMySearch(curSearchType+"");
		for (String s : mySearch) {
			final TextView textView = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT ,LinearLayout.LayoutParams.WRAP_CONTENT);
			// Padding of 5 dp, converted to pixels with the inherited screenDpi.
			int paddingValue = (int) (5 * screenDpi);
			textView.setPadding(paddingValue,paddingValue,paddingValue,paddingValue);
			textView.setText(s);
			textView.setGravity(Gravity.LEFT);
			textView.setLayoutParams(params);
			textView.setBackgroundResource(R.drawable.selector_default);
			
			ImageView iv = new ImageView(this);
			// Adds a dotted divider one pixel high after each history entry.
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			iv.setBackgroundResource(R.drawable.repeat_dotted_line);
			iv.setLayoutParams(params1);
			
			ll_mysearch_content.addView(textView);
			ll_mysearch_content.addView(iv);
			textView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (!FastDoubleClick.isFastDClick(v.getId())) {
						//设置编辑框内容为点击的内容
						String keyWord = textView.getText().toString();
						et_keyword.setText(keyWord);
					}};});}}
	
	private void initAction(){
		ll_pick_date.setOnClickListener(this);
		ll_pick_hour.setOnClickListener(this);
		search.setOnClickListener(this);
		findViewById(R.id.btn_clearSearch).setOnClickListener(this);
		findViewById(R.id.done_button).setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		if (!FastDoubleClick.isFastDClick(v.getId())) {
			switch (v.getId()) {
			case R.id.done_button:// 完成
				// calendarView is assigned only in the ll_pick_date branch, so this button works
				// only after the date panel has been opened.
				Date selectedDate = calendarView.getSelectedDate();
				String selectedDateStr = formatter.format(selectedDate);
				tv_search_date.setText(selectedDateStr);
				findViewById(R.id.ll_canlendar).setVisibility(View.GONE);
				break;

			case R.id.ll_pick_date:
				findViewById(R.id.ll_canlendar).setVisibility(View.VISIBLE);
				// The selectable range runs from today to one year ahead. The calendar is reset to
				// today on each opening, so an earlier pick is not kept.
				Calendar nextYear = Calendar.getInstance();
				nextYear.add(Calendar.YEAR, 1);
				calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
				calendarView.init(new Date(),
						nextYear.getTime()).withSelectedDate(new Date());
				break;
			case R.id.ll_pick_hour:
				pickHour(tv_search_hour);
				break;
			case R.id.search:
				try {
					if((selectDateHour != null) && (!"".equals(selectDateHour))){//选择了日历
						dateintervel = CommonUtils.changeFormater(selectDateHour, "yyyy年MM月dd日", "yyyy.MM.dd-yyyy.MM.dd");
					}else{
						// The shown text "MM月dd日" has no year, so the current year is used, or next
						// year when that month and day have already passed this year. The pattern
						// repeats the date, giving a one-day range as start and end.
						Calendar curCalendar = Calendar.getInstance();
						curCalendar.setTime(new Date());
						String searchDate = tv_search_date.getText().toString();
						Date date = formatter.parse(searchDate);
						Calendar tempCalendar = Calendar.getInstance();
						tempCalendar.setTime(date);
						int month = tempCalendar.get(Calendar.MONTH);
						int day = tempCalendar.get(Calendar.DAY_OF_MONTH);
						// For example, if today is 12月20日 and 01月05日 is shown, month 0 is before
						// 11, so next year is used and the result is "<next year>.01.05-<next
						// year>.01.05".
						if (month < curCalendar.get(Calendar.MONTH) || (month == curCalendar.get(Calendar.MONTH) && day < curCalendar.get(Calendar.DAY_OF_MONTH))) {
							curCalendar.add(Calendar.YEAR, 1);
						}
						curCalendar.set(Calendar.MONTH, month);
						curCalendar.set(Calendar.DAY_OF_MONTH, day);
						SimpleDateFormat selFormater = new SimpleDateFormat("yyyy.MM.dd-yyyy.MM.dd");
						dateintervel = selFormater.format(curCalendar.getTime());
					}
					String searchHour = tv_search_hour.getText().toString();
					// For example, "08时-10时" splits into "08时" and "10时", which become "08-10".
					// Malformed text throws, the exception is only printed, and the interval
					// fields keep whatever value they held before.
					String [] split = searchHour.split("-");
					int beginHourIndex = split[0].indexOf("时");
					int endHourIndex = split[1].indexOf("时");
					timeintervel = split[0].substring(0,beginHourIndex)+"-"+split[1].substring(0,endHourIndex);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 设置搜索内容
				String keyWord = et_keyword.getText().toString();
					// The keyword is URL-encoded before storing; an empty box stores an empty
					// string.
					searchMap.put("keyword", URLEncoder.encode(keyWord));
			    searchMap.put("dateintervel", dateintervel);
				searchMap.put("timeintervel",timeintervel);
				
				// The results reach the caller only through searchMap; the activity closes with a
				// slide-out animation.
				finish();
				overridePendingTransition(0, R.anim.slide_right_out);
				break;
			case R.id.btn_clearSearch:// 清除搜索历史
				// Deletes this type's history and rebuilds the now empty list.
				serverDBImpl.deleteMySearch(curSearchType+"");
				updateMySearch();
				break;
			
			default:
				break;
			}
		}
	}
	
	
	/**
	 * Shows the hour-range wheel in a dialog sized by the screen height. OK writes
	 * getHourIntervalStr into the target view, and Cancel leaves the text unchanged. The search
	 * handler expects that text to contain "-" with "时" after each hour.
	 */
	private void pickHour(final TextView textView) {
			View hourView = View.inflate(this, R.layout.hourintervelpicker,null);
			//获取屏幕宽高
			final ScreenInfo screenInfo = new ScreenInfo(this);
			final HourIntervalWheelMain wheelMain = new HourIntervalWheelMain(this,hourView);
			//按屏幕高度设置选择器的显示高度
			wheelMain.screenheight = screenInfo.getScreenHeight();
			wheelMain.initHourIntervalPicker();
			new AlertDialog.Builder(this)
			.setTitle("选择时间段")
			.setView(hourView).setPositiveButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					textView.setText(wheelMain.getHourIntervalStr());
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
				}
			})
			.show();
		}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// MobclickAgent's onResume and onPause are paired with the activity's own lifecycle so
		// that the analytics session is counted.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
