/*
 * Builds three wheels in a titleless dialog: one for the day and two for the start and end times.
 * The constructor fills parallel lists, where dates holds the returned values and dayTexts the
 * shown labels, then binds every wheel to a list through an inline text adapter. One
 * WheelScrollListener is shared by all three wheels. The getters read each wheel's current
 * position as an index into its list.
 */
package com.valsavia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.valsavia.www.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

/**
 * Picks the day and the hours of an event on three wheels. A single event picks one of the next 60
 * days (getSelectedDate gives "yyyy-MM-dd&周X"); a weekly event picks a weekday ("周一"). The hour
 * wheels run in half hours ("HH:mm").
 */
public class TimeSelectDialog extends Dialog {

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0.
	 */
	static final String[] WEEKDAYS = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	private static final int DAYS = 60;

	/** The day wheel, the start-time wheel and the end-time wheel. */
	AbstractWheel yearWheel, monthWheel, dayWheel;
	/** The positions of the three wheels after the last scroll. */
	int yearIndex, monthIndex = 16, dayIndex = 20;
	boolean scrolling;
	boolean updating;
	private final List<String> dates = new ArrayList<String>();
	private final List<String> dayTexts = new ArrayList<String>();
	private final List<String> times = new ArrayList<String>();

	public TimeSelectDialog(Context context, boolean single) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_pop_time_select);
		// Starts from today and steps one day per entry, so Calendar carries the rollover into the
		// next month or year by itself.
		if (single) {
			SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			SimpleDateFormat text = new SimpleDateFormat("MM月dd日", Locale.CHINA);
			Calendar day = Calendar.getInstance();
			for (int i = 0; i < DAYS; i++) {
				// For example, a Wednesday gives "周三", which goes into both dates and dayTexts so
				// their positions stay aligned.
				String weekday = WEEKDAYS[day.get(Calendar.DAY_OF_WEEK) - 1];
				dates.add(date.format(day.getTime()) + "&" + weekday);
				dayTexts.add(text.format(day.getTime()) + " " + weekday);
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
		} else {
			// i % 7 maps 1 to 6 onto Monday to Saturday and 7 onto 0, so the weekly list runs from
			// Monday to Sunday.
			for (int i = 1; i <= 7; i++) {
				dates.add(WEEKDAYS[i % 7]);
				dayTexts.add(WEEKDAYS[i % 7]);
			}
		}
		// The hour is i / 2 and the minutes are i % 2 * 30, so i = 0 gives 00:00, i = 33 gives
		// 16:30 and i = 47 gives 23:30.
		for (int i = 0; i < 48; i++)
			times.add(String.format(Locale.US, "%02d:%02d", i / 2, i % 2 * 30));
		// The wheels start at index 0 (the first day), index 16 (08:00) and index 20 (10:00).
		yearWheel = wheel(R.id.wheel_date_time_select, dayTexts, yearIndex);
		monthWheel = wheel(R.id.wheel_from_time_select, times, monthIndex);
		dayWheel = wheel(R.id.wheel_to_time_select, times, dayIndex);
		OnWheelScrollListener listener = new WheelScrollListener(this);
		yearWheel.addScrollingListener(listener);
		monthWheel.addScrollingListener(listener);
		dayWheel.addScrollingListener(listener);
		findViewById(R.id.tv_cancel_time_select).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private AbstractWheel wheel(int id, final List<String> texts, int current) {
		AbstractWheel wheel = (AbstractWheel) findViewById(id);
		wheel.setViewAdapter(new AbstractWheelTextAdapter(getContext()) {
			@Override
			public int getItemsCount() {
				return texts.size();
			}

			@Override
			public CharSequence getItemText(int index) {
				// Positions outside the list yield null rather than throwing.
				return index >= 0 && index < texts.size() ? texts.get(index) : null;
			}
		});
		wheel.setCurrentItem(current);
		return wheel;
	}

	/**
	 * The day wheel's position indexes dates, not dayTexts, so the value returned is the machine
	 * form while the label stays on screen.
	 */
	public String getSelectedDate() {
		return dates.get(yearWheel.getCurrentItem());
	}

	public String getTimeFrom() {
		return times.get(monthWheel.getCurrentItem());
	}

	public String getTimeTo() {
		return times.get(dayWheel.getCurrentItem());
	}

	public void setConfirmListener(View.OnClickListener listener) {
		findViewById(R.id.tv_sure_time_select).setOnClickListener(listener);
	}
}
