/*
 * Builds the search filters for coach orders: a day, an hour range and a keyword, with a list of
 * earlier keywords that can be tapped to reuse them. The date shown comes from a calendar panel
 * and the hours from a wheel dialog. When the user presses search, both are turned into
 * server-style interval strings and written, along with the URL-encoded keyword, into the public
 * static searchMap. The keyword is also saved to the search history, and then the screen closes.
 * Both searchMap and curSearchType are static, so their values remain after this screen finishes.
 */
package com.valsavia.model.coach;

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
import com.valsavia.utils.DensityUtil;
import com.valsavia.www.R;
import com.valsavia.www.advanced.pickview.HourIntervalWheelMain;
import com.valsavia.www.advanced.pickview.ScreenInfo;
import com.valsavia.www.main.BaseActivity;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoachOrderSearchActivity extends BaseActivity implements View.OnClickListener{

	private TextView tv_search_date,tv_search_hour;
	private LinearLayout ll_pick_date,ll_pick_hour,ll_mysearch_content;
	private Button search;
	private EditText et_keyword;
	
	
	public static final int SEARCH_VENUE = 1;
	public static final int SEARCH_COACH = 2;
	public static final int SEARCH_ACTIVITY = 3;
	public static final int SEARCH_ORDER_COACH = 4;
	
	/**
	 * Key for the saved keyword history: reading, saving and clearing all pass it as text, so each
	 * search type keeps its own list.
	 */
	public static int curSearchType;
	
	/**
	 * dateintervel takes the form "yyyy.MM.dd-yyyy.MM.dd" and timeintervel the form "HH-HH".
	 */
	private String  dateintervel,timeintervel;

	private CalendarPickerView calendarView;
	
	//搜索的参数集合
	public static Map<String, Object> searchMap=new HashMap<String, Object>(); 
	/**
	 * This pattern has no year, so parsing "03月15日" gives 15 March 1970. The search branch
	 * therefore copies only month and day onto the current calendar, moving it to next year when
	 * that month and day have already passed this year.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
	private String selectDateHour ;
	
	private static int SEARCH=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_search);
		initView();
		initData();
		initAction();
	}

	
	private void initView(){
		// 标题设置
		setTitle("订单搜索");

		tv_search_date=(TextView) findViewById(R.id.tv_search_date);
		tv_search_hour=(TextView) findViewById(R.id.tv_search_hour);
		ll_pick_date=(LinearLayout) findViewById(R.id.ll_pick_date);
		ll_pick_hour=(LinearLayout) findViewById(R.id.ll_pick_hour);
		ll_mysearch_content=(LinearLayout) findViewById(R.id.ll_mysearch_content);
		search=(Button) findViewById(R.id.search);

		et_keyword=(EditText) findViewById(R.id.et_keyword);
		
		//设置默认类型为教练订单搜索
		curSearchType=SEARCH_ORDER_COACH;
	}
	
	private void initData() {
		// Starts with today's month and day and a two-hour range from the current hour, such as
		// "14时-16时", which is the shape the search branch parses.
		String curDate = CommonUtils.getCurTime("MM月dd日");
		tv_search_date.setText(curDate);
		
		String beginHour=CommonUtils.getCurTime("HH时");
		String endHour=CommonUtils.getCurTimeAddH(2, "HH时");
		tv_search_hour.setText(beginHour+"-"+endHour);
		
		updateMySearch();
	}
	
	/**
	 * Removes every old row before adding new ones, so calling it again, as the clear button does,
	 * leaves no duplicate rows.
	 */
	private void updateMySearch() {
		ll_mysearch_content.removeAllViews();
		List<String> mySearch = serverDBImpl.getMySearch(curSearchType+"");
		for (final String keyWord : mySearch) {
			final TextView textView=new TextView(this);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			textView.setPadding(DensityUtil.dip2px(this,5), DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 5));
			textView.setText(keyWord);
			textView.setGravity(Gravity.LEFT);
			textView.setLayoutParams(params);
			textView.setBackgroundResource(R.drawable.selector_default);
			
			ImageView iv=new ImageView(this);
			// A dotted divider 1 px high is placed under each keyword row.
			LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			iv.setBackgroundResource(R.drawable.repeat_dotted_line);
			iv.setLayoutParams(params1);
			ll_mysearch_content.addView(textView);
			ll_mysearch_content.addView(iv);
			
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String keyWord=textView.getText().toString();
					et_keyword.setText(keyWord);
				}
			});
		}
	}
	
	private void initAction(){
		ll_pick_date.setOnClickListener(this);
		ll_pick_hour.setOnClickListener(this);
		search.setOnClickListener(this);
		findViewById(R.id.btn_clearSearch).setOnClickListener(this);
		findViewById(R.id.done_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.done_button:
			{
				// Writes the date back as "MM月dd日", which the search branch parses with the same
				// formatter.
				Date selectedDate = calendarView.getSelectedDate();
				String selectedDateStr = formatter.format(selectedDate);
				tv_search_date.setText(selectedDateStr);
				findViewById(R.id.ll_canlendar).setVisibility(View.GONE);
			}
			break;
		//时间
		case R.id.ll_pick_date:
			{
				findViewById(R.id.ll_canlendar).setVisibility(View.VISIBLE);
				// The calendar allows choices from today until one year ahead and preselects today
				// each time it opens.
				Calendar nextYear = Calendar.getInstance();  
				nextYear.add(Calendar.YEAR, 1);  
				
				calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
				
				calendarView
					.init(new Date(), nextYear.getTime()).withSelectedDate(new Date());
			}
			break;
			
		case R.id.ll_pick_hour:
			pickHour(tv_search_hour);
			break;
		case R.id.search:
			try {
				// Builds the date interval from the shown day; the second branch, which reformats
				// selectDateHour, runs only when that field holds text.
				if(selectDateHour == null || "".equals(selectDateHour)){
					
					Calendar curCalendar = Calendar.getInstance();

					//默认获得当前的时间
		        	curCalendar.setTime(new Date());
		        	
		        	String searchDate = tv_search_date.getText().toString();
		        	
		        	Date date = formatter.parse(searchDate);
		        	
		        	Calendar tempCalendar =Calendar.getInstance();
		        	tempCalendar.setTime(date);
		        	
		        	int month = tempCalendar.get(Calendar.MONTH);
		        	int day = tempCalendar.get(Calendar.DAY_OF_MONTH);
		        	
		        	// If the day has already passed this year, the year is advanced first. For
		        	// example, if today is 2 December and the field reads "01月05日", month 0 is
		        	// less than 11, so the result is 5 January of next year.
		        	if (month < curCalendar.get(Calendar.MONTH) || (month == curCalendar.get(Calendar.MONTH) && day < curCalendar.get(Calendar.DAY_OF_MONTH))) {
		        		curCalendar.add(Calendar.YEAR, 1);
		        	}
		        	
		        	//设置给当前的日历
		        	curCalendar.set(Calendar.MONTH, month);
		        	curCalendar.set(Calendar.DAY_OF_MONTH, day);
		        	
		        	// The same day is formatted on both sides of the dash, so the interval covers
		        	// a single day.
		        	SimpleDateFormat selFormater = new SimpleDateFormat("yyyy.MM.dd-yyyy.MM.dd");
		        	
		        	dateintervel = selFormater.format(curCalendar.getTime());
					
				}else{
					//yyyy年MM月dd日-yyyy年MM月dd日
					dateintervel = CommonUtils.changeFormater(selectDateHour, "yyyy年MM月dd日", "yyyy.MM.dd-yyyy.MM.dd");
				}
				
				// "14时-16时" splits into "14时" and "16时", each is cut before "时", and the result is
				// "14-16".
				String searchHour = tv_search_hour.getText().toString();
				String[] split = searchHour.split("-");
				int firstIndexOf = split[0].indexOf("时");
				int lastIndexOf = split[1].indexOf("时");
				timeintervel=split[0].substring(0,firstIndexOf)+"-"+split[1].substring(0,lastIndexOf);
			} catch (Exception e) {
				// A parse failure is only printed, and searchMap then receives the interval values
				// left from earlier, which are null on the first search.
				e.printStackTrace();
			}
			
			if (curSearchType==SEARCH_ACTIVITY) {
				reqMap.clear();
			}

			String keyWord = et_keyword.getText().toString();
			
			// The single-argument URLEncoder.encode uses the platform default charset, whereas the
			// history below stores the raw text.
			searchMap.put("keyword", URLEncoder.encode(keyWord));
			searchMap.put("dateintervel", dateintervel);
			searchMap.put("timeintervel", timeintervel);
			
			//将搜索添加到本地
			serverDBImpl.insertMySearch(curSearchType+"",et_keyword.getText().toString());
			// Closes the screen with a slide-out exit animation once searchMap is filled.
			finish();
			overridePendingTransition(0, R.anim.slide_right_out);//关闭的时候动画
			break;
		case R.id.btn_clearSearch:
			// Deletes only this type's history, then rebuilds the list, which leaves it empty.
			serverDBImpl.deleteMySearch(curSearchType+"");
			updateMySearch();
			break;
		}
	}

	
	/**
	 * Shows the hour-range wheel in a dialog. Confirming writes getHourIntervalStr() into the
	 * given view, and cancelling leaves the view unchanged.
	 */
	private void pickHour(final TextView textView){
		View hourView = View.inflate(this, R.layout.hourintervelpicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		final HourIntervalWheelMain wheelMain = new HourIntervalWheelMain(this, hourView);
		// The screen height is set before initHourIntervalPicker is called so the wheel can read
		// it.
		wheelMain.screenheight=screenInfo.getScreenHeight();
		wheelMain.initHourIntervalPicker();
		
		new AlertDialog.Builder(this).setTitle("选择时间段").setView(hourView)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				textView.setText(wheelMain.getHourIntervalStr());
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		}).show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports page resume and pause to Umeng analytics, paired with onPause below.
		MobclickAgent.onResume(this) ;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this) ;
	}
	
}
