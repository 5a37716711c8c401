/*
 * Opens the calendar dialog, moves to the next month and taps the 1st on its grid with touch
 * events. It then checks the date reported to the listener and that the dialog has closed.
 */
package com.valsavia.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valsavia.widget.CalendarDialog;
import com.valsavia.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CalendarDialogTest {

	@Test
	public void tappingADayOfTheNextMonthReportsThatDateAndCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CalendarDialog dialog = new CalendarDialog(activity, 0);
		final Date[] picked = new Date[1];
		// The date is kept in an array because the lambda can only capture a final variable.
		dialog.setListener(date -> picked[0] = date);
		dialog.show();
		dialog.findViewById(R.id.next_month_btn).performClick();
		Calendar next = Calendar.getInstance();
		// Setting the 1st before adding a month gives the 1st of next month, whose weekday decides
		// where it sits in the grid.
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		// The heading is the 1-based month number followed by 月.
		assertEquals((next.get(Calendar.MONTH) + 1) + "月", ((TextView) dialog.findViewById(R.id.month_tv)).getText().toString());

		// lay the grid out at 700 x 700: 7 rows of 100, the first the weekday names; the 1st sits in
		// row 1 under its weekday
		View grid = dialog.findViewById(R.id.calendar_view);
		grid.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 700, 700);
		// The column is the weekday counted from Sunday at 0, so a Wednesday 1st is tapped at x =
		// 3 * 100 + 50 = 350. y = 150 is the middle of row 1.
		float x = (next.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) * 100 + 50, y = 150;
		long now = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// A down and an up at the same point make one tap.
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));

		Calendar got = Calendar.getInstance();
		got.setTime(picked[0]);
		assertEquals(next.get(Calendar.YEAR), got.get(Calendar.YEAR));
		assertEquals(next.get(Calendar.MONTH), got.get(Calendar.MONTH));
		assertEquals(1, got.get(Calendar.DAY_OF_MONTH));
		assertFalse(dialog.isShowing());
	}
}
