/*
 * Publishes a PK through the create form and checks what the server stores. The test sets two
 * scores in wheel popups and answers two photo pickers with real PNG files. It looks up a venue by
 * name, then submits. The stored PK is found by the publisher id of the user logged in by setUp.
 */
package com.valsavia.dynamic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.dynamic.TopicDynamicPkListActivity;
import com.valsavia.model.pk.PkCreateActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import antistatic.spinnerwheel.AbstractWheel;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PkCreateActivityTest {
	private StubServer server;
	private JSONObject me;

	@Before
	public void setUp() {
		server = TestServer.start();
		me = DynFixture.user(server, "我");
		DynFixture.loggedIn(me);
	}

	/** Picks a score on the 0..35 wheel and closes the popup. */
	private static void score(Activity a, int id, int value) {
		// Clicking the score field opens the popup. The popup is read back afterwards as the
		// latest one, so each call must open its own popup before reading.
		a.findViewById(id).performClick();
		PopupWindow popup = Shadows.shadowOf(DynFixture.app()).getLatestPopupWindow();
		View view = popup.getContentView();
		((AbstractWheel) view.findViewById(R.id.wheel_pk)).setCurrentItem(value);
		// Until the popup's sure button is pressed, the field keeps its old text. With value 21,
		// the field then shows "21", as asserted below.
		view.findViewById(R.id.btn_sure_time).performClick();
	}

	private static void photo(PkCreateActivity a, int id, String name) throws Exception {
		// The picker the click starts is never run. Its intent is answered with RESULT_OK and a
		// one-element ArrayList<String> under "dataList".
		a.findViewById(id).performClick();
		Intent pick = Shadows.shadowOf(a).getNextStartedActivity();
		// The file is written as a 20 by 20 PNG in the cache dir, so the path handed back points
		// to a real image.
		File png = new File(DynFixture.app().getCacheDir(), name);
		DynFixture.png(png, 20, 20);
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(png.getAbsolutePath());
		Intent data = new Intent();
		data.putExtra("dataList", picked);
		Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, data);
	}

	/** Two scores, two photos and a venue found by name: the server keeps the PK with its venue and images. */
	@Test
	public void publishesAPk() throws Exception {
		// The form is opened through ActivityLauncher.openPkCreate with request code 1012. This
		// lets the test later read the result code the form sets.
		TopicDynamicPkListActivity from = Robolectric.buildActivity(TopicDynamicPkListActivity.class).get();
		ActivityLauncher.openPkCreate(from, new Bundle(), 1012);
		PkCreateActivity a = Robolectric.buildActivity(PkCreateActivity.class, Shadows.shadowOf(from).getNextStartedActivity())
				.setup().get();
		score(a, R.id.tv_score1_pk_create, 21);
		score(a, R.id.tv_score2_pk_create, 17);
		assertEquals("21", ((TextView) a.findViewById(R.id.tv_score1_pk_create)).getText().toString());
		photo(a, R.id.iv_left_pk_create, "left.png");
		photo(a, R.id.iv_right_pk_create, "right.png");
		((TextView) a.findViewById(R.id.edt_venue_pk_create)).setText("南山文体中心");
		a.findViewById(R.id.tv_search_venue_pk_create).performClick();
		TextView venue = a.findViewById(R.id.tv_venue_pk_create);
		// A search on "南山文体中心" fills the venue field with the server's full name, "南山文体中心羽毛球馆".
		// That full name is what the PK stores.
		TestServer.waitFor(() -> "南山文体中心羽毛球馆".equals(venue.getText().toString()));

		a.findViewById(R.id.tv_submit_pk_create).performClick();
		// The form finishing is the sign that the submission was answered.
		TestServer.waitFor(a::isFinishing);
		JSONObject pk = server.store.find("pks", p -> me.getString("iuserid").equals(p.getString("ipubisherid"))).get(0);
		assertEquals("21", pk.getString("icent1"));
		assertEquals("17", pk.getString("icent2"));
		assertEquals("南山文体中心羽毛球馆", pk.getString("svenuesname"));
		// One image is kept for the left photo and one for the right.
		assertEquals(2, pk.getJSONArray("simageurllist").size());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
	}
}
