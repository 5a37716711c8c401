/*
 * A search from the home tab's search field splits the results by kind into club, friend and coach
 * lists, and a club row opens that club's details. The test seeds the store, follows the intent
 * from home to HomeSearchActivity, enters a keyword and presses right_btn.
 */
package com.valsavia.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.module.ballwill.BallWillDetailActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
		HomeFixture.loggedOut();
	}

	@Test
	public void searchSplitsTheResultsIntoSectionsAndOpensAClub() throws Exception {
		// One club and one of the two users contain the keyword 飞羽 in their names, so the expected
		// counts are 1 club, 1 friend and 0 coaches.
		JSONObject club = new JSONObject();
		club.put("sclubname", "飞羽球会");
		server.store.insert("clubs", "iclubid", club);
		HomeFixture.user(server, "飞羽达人", "pw");
		HomeFixture.user(server, "别人", "pw");

		HomeActivity home = HomeActivityTest.openHome();
		home.findViewById(R.id.tv_search_home_main).performClick();
		ShadowLooper.idleMainLooper();
		Intent open = Shadows.shadowOf(home).getNextStartedActivity();
		// Built from the captured intent, so the search screen starts exactly as the home tab
		// launched it.
		HomeSearchActivity search = org.robolectric.Robolectric.buildActivity(HomeSearchActivity.class, open).setup().get();

		((EditText) search.findViewById(R.id.keyword_edt)).setText("飞羽");
		search.findViewById(R.id.right_btn).performClick();
		ShadowLooper.idleMainLooper();
		ListView clubs = (ListView) search.findViewById(R.id.lv_ballwill_search);
		ListView friends = (ListView) search.findViewById(R.id.lv_ballfriend_search);
		// The club list is the one polled; the friend and coach lists are checked right after it
		// fills, without polling.
		TestServer.waitFor(() -> clubs.getAdapter().getCount() == 1);
		assertEquals(1, friends.getAdapter().getCount());
		assertEquals(0, ((ListView) search.findViewById(R.id.lv_coach_search)).getAdapter().getCount());

		// The club section stays collapsed even when it has a result; only a tap on its header row
		// makes the list visible.
		assertEquals(View.GONE, clubs.getVisibility());
		search.findViewById(R.id.rl_ballwill_search).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, clubs.getVisibility());
		// Clicking position 0 with a null view is enough to fire the item listener; the detail
		// intent must carry the id the store assigned to the club as iclubId.
		clubs.performItemClick(null, 0, 0);
		Intent detail = Shadows.shadowOf(search).getNextStartedActivity();
		assertEquals(BallWillDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(club.getString("iclubid"), detail.getStringExtra("iclubId"));
	}
}
