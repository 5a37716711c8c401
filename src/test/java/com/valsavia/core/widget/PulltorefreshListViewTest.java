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
		empty.setErrorCode(2);
		empty.success();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, shown(empty, R.id.pulltorefresh_list_view_notdata_tv));
		assertEquals(View.GONE, shown(empty, R.id.pulltorefresh_list_view_notnetwork_tv));

		PulltorefreshListView failed = emptyList();
		failed.start();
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
}
