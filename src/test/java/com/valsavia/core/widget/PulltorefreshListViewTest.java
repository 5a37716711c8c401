/*
 * Exercises the pull-to-refresh list wrapper with an empty adapter. It checks which message shows
 * after a load for each error code, and that tapping the message asks for data again. It also
 * checks how drags of different lengths and starts reach the inner list's refresh listener. Touch
 * events go straight to the list's onTouchEvent after it is laid out. A running refresh must be
 * ended with success before another can start.
 */
package com.valsavia.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;

import com.valsavia.widget.PulltorefreshListView;
import com.valsavia.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PulltorefreshListViewTest {

	/**
	 * Puts a new wrapper in an activity with an empty adapter, so every load ends with nothing to
	 * show.
	 */
	private static PulltorefreshListView emptyList() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PulltorefreshListView view = new PulltorefreshListView(activity);
		activity.setContentView(view);
		view.getListView().setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1));
		return view;
	}

	private static int shown(PulltorefreshListView view, int id) {
		return view.findViewById(id).getVisibility();
	}

	@Test
	public void anEmptyAnswerShowsNoDataAndAFailureShowsNoNetwork() {
		PulltorefreshListView empty = emptyList();
		empty.start();
		// Error code 2 with no rows shows the no-data text.
		empty.setErrorCode(2);
		empty.success();
		// Two seconds of main looper time let any delayed view changes after success run before
		// the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, shown(empty, R.id.pulltorefresh_list_view_notdata_tv));
		assertEquals(View.GONE, shown(empty, R.id.pulltorefresh_list_view_notnetwork_tv));

		PulltorefreshListView failed = emptyList();
		failed.start();
		// Error code 1 shows the no-network text instead.
		failed.setErrorCode(1);
		failed.success();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, shown(failed, R.id.pulltorefresh_list_view_notnetwork_tv));
		assertEquals(View.GONE, shown(failed, R.id.pulltorefresh_list_view_notdata_tv));

		// a tap on the message asks the screen for the data again
		final boolean[] asked = new boolean[1];
		failed.setPulltorefreshListViewCallback(new PulltorefreshListView.PulltorefreshListViewCallback() {
			@Override
			public void onRefresh() {
				asked[0] = true;
			}
		});
		failed.findViewById(R.id.pulltorefresh_list_view_error_rt).performClick();
		assertTrue(asked[0]);
	}

	@Test
	public void pullingTheListDownPastItsHeaderAsksForARefresh() {
		PulltorefreshListView view = emptyList();
		com.valsavia.widget.XListView list = view.getListView();
		int[] refreshes = countRefreshes(list);
		// A 30 pixel pull makes a single move to y 130 and lifts there without a refresh.
		pull(list, 30);
		assertEquals("a short pull springs back", 0, refreshes[0]);
		pull(list, 500);
		assertEquals(1, refreshes[0]);
		pull(list, 500);
		assertEquals("no second refresh while one runs", 1, refreshes[0]);
		// success ends the running refresh, so the next pull counts again.
		view.success();
		pull(list, 500);
		assertEquals(2, refreshes[0]);
	}

	@Test
	public void aShortDragTakenOverFromARowSpringsBack() {
		com.valsavia.widget.XListView list = emptyList().getListView();
		int[] refreshes = countRefreshes(list);
		// the row under the finger took the press, so the list's first event is a move
		long t = android.os.SystemClock.uptimeMillis();
		// Four moves go from y 400 to 430 with no down before them, and 30 pixels is too short to
		// refresh.
		for (int y = 400; y <= 430; y += 10)
			list.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
		list.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 100, 430, 0));
		assertEquals(0, refreshes[0]);
	}

	/** Lays the list out in a 480×800 window; the count of its refreshes is kept in the answer's first place. */
	private static int[] countRefreshes(com.valsavia.widget.XListView list) {
		// Measuring and laying out first gives the list its 480 by 800 size before any touch
		// reaches it.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		// The count sits in an array so the listener can change it; load-more is ignored.
		final int[] refreshes = new int[1];
		list.setXListViewListener(new com.valsavia.widget.XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshes[0]++;
			}

			@Override
			public void onLoadMore() {
			}
		});
		return refreshes;
	}

	/**
	 * Presses at y 100, moves down in 50 pixel steps with the last step capped at 100 + distance,
	 * and lifts there. For a distance of 500 the moves reach 150, 200 and so on up to 600.
	 */
	private static void pull(View list, int distance) {
		long t = android.os.SystemClock.uptimeMillis();
		list.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 100; y < 100 + distance; y += 50)
			list.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 100, Math.min(y + 50, 100 + distance), 0));
		list.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 100, 100 + distance, 0));
	}
}
