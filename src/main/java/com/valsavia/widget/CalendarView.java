/*
 * Draws one month as a seven-row grid: row 0 holds the weekday names, and rows 1 to 6 hold the
 * weeks from Sunday, with today circled. Drawing and touch both map cells to dates through dateAt,
 * which reads the month field. So nextMonth and previousMonth only shift that field and redraw.
 */
package com.valsavia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * One month as a grid: a row of weekday names, then the days in weeks starting on Sunday, today
 * marked. Tapping a day tells the listener that date.
 */
public class CalendarView extends View {

	public interface OnDateClickListener {
		void onDateSelected(Date date);
	}

	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	private static final int ROWS = 7;

	/** The first day of the month shown. */
	private final Calendar month = Calendar.getInstance();
	private OnDateClickListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint todayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CalendarView(Context context) {
		this(context, null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// dateAt reads this field's weekday as the weekday of day 1, so it must stay on day 1;
		// adding months from day 1 never clamps to a month end.
		month.set(Calendar.DAY_OF_MONTH, 1);
		paint.setTextAlign(Paint.Align.CENTER);
		todayPaint.setColor(0xFF90CAF9);
	}

	public void setOnItemClickListener(OnDateClickListener listener) {
		this.listener = listener;
	}

	public int getCurrentYear() {
		return month.get(Calendar.YEAR);
	}

	/** 1 to 12. */
	public int getCurrentMonth() {
		return month.get(Calendar.MONTH) + 1;
	}

	public void nextMonth() {
		month.add(Calendar.MONTH, 1);
		invalidate();
	}

	public void previousMonth() {
		month.add(Calendar.MONTH, -1);
		invalidate();
	}

	/** The day in grid cell (row 1..6, column 0..6), or null outside this month. */
	Date dateAt(int row, int column) {
		// offset counts the cells before day 1: a month starting on Wednesday gives 4 - 1 = 3, so
		// row 1 column 3 is day 1 and columns 0 to 2 return null. Six rows cover the longest case,
		// 6 + 31 = 37 cells.
		int offset = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int day = (row - 1) * 7 + column - offset + 1;
		// Row 0 is the weekday header, so it never maps to a date.
		if (row < 1 || day < 1 || day > month.getActualMaximum(Calendar.DAY_OF_MONTH))
			return null;
		Calendar c = (Calendar) month.clone();
		c.set(Calendar.DAY_OF_MONTH, day);
		return c.getTime();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// There are seven rows: the header plus six weeks.
		float cellW = getWidth() / 7f, cellH = getHeight() / (float) ROWS;
		paint.setTextSize(cellH * 0.4f);
		Calendar today = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		for (int col = 0; col < 7; col++) {
			paint.setColor(0xFF888888);
			canvas.drawText(WEEK[col], cellW * (col + 0.5f), cellH * 0.65f, paint);
			for (int row = 1; row < ROWS; row++) {
				Date date = dateAt(row, col);
				if (date == null)
					continue;
				c.setTime(date);
				// Comparing year and day of year ignores the time of day that both calendars
				// carry.
				if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR)
						&& c.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR))
					canvas.drawCircle(cellW * (col + 0.5f), cellH * (row + 0.5f), Math.min(cellW, cellH) * 0.4f, todayPaint);
				paint.setColor(0xFF222222);
				canvas.drawText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)), cellW * (col + 0.5f),
						cellH * (row + 0.65f), paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The size check skips taps that come before layout, when the cell size would be zero.
		if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
			// Row and column come from dividing the touch point by the cell size, the same grid
			// onDraw uses.
			Date date = dateAt((int) (event.getY() / (getHeight() / (float) ROWS)), (int) (event.getX() / (getWidth() / 7f)));
			if (date != null && listener != null)
				listener.onDateSelected(date);
		}
		// Consuming every event, ACTION_DOWN included, is what lets the view receive the later
		// ACTION_UP.
		return true;
	}
}
