/*
 * Checks the list of who praised a post. The post is opened in the details screen, the praise
 * region is tapped, and the activity that tap started is built. The test then reads the first row
 * and taps it. The test server's praises table is filled directly, so the details count and the
 * list both come from the server.
 */
package com.valsavia.dynamic;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.dynamic.AllGoodListActivity;
import com.valsavia.model.dynamic.DynamicDetailsActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AllGoodListActivityTest {
	private StubServer server;

	@Before
	public void setUp() {
		// Each test starts a server through TestServer before any fixture data is added.
		server = TestServer.start();
	}

	/** The praise heads of a post open who praised it; a tap opens that user's space. */
	@Test
	public void listsWhoPraisedAndOpensTheirSpace() throws Exception {
		JSONObject author = DynFixture.user(server, "发布者");
		JSONObject fan = DynFixture.user(server, "粉丝");
		JSONObject me = DynFixture.user(server, "看客");
		// The viewer is logged in but is neither the author nor a praiser.
		DynFixture.loggedIn(me);
		JSONObject post = DynFixture.post(server, author, "点赞我", null, null);
		// The fan praises first, then the author; itype "0" marks a post as opposed to a PK.
		for (JSONObject u : new JSONObject[] { fan, author }) {
			JSONObject p = new JSONObject();
			p.put("itype", "0");
			p.put("id", post.getString("idynamicid"));
			p.put("ipraiseuserid", u.getString("iuserid"));
			server.store.table("praises").add(p);
		}
		DynamicDetailsActivity details = DynamicDetailsActivityTest.open(post.getString("idynamicid")).get();
		View head = DynamicDetailsActivityTest.head(details);
		TextView good = head.findViewById(R.id.tv_good_dynamic_details);
		// The praise count comes from the server, so the test waits for "2" before tapping.
		TestServer.waitFor(() -> "2".equals(good.getText().toString()));
		head.findViewById(R.id.ll_good_region).performClick();
		AllGoodListActivity list = DynFixture.next(details, AllGoodListActivity.class);
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv_good)).getRefreshableView();
		TestServer.waitFor(() -> DynFixture.rows(lv) == 2);

		// Rows only exist as child views after a measure and layout pass.
		DynFixture.laidOut(lv);
		View row = lv.getChildAt(lv.getHeaderViewsCount());
		assertEquals("粉丝", ((TextView) row.findViewById(R.id.tv_name_allgood)).getText().toString());
		lv.performItemClick(row, lv.getHeaderViewsCount(), 0);
		Intent space = Shadows.shadowOf(list).getNextStartedActivity();
		// The started intent carries the tapped user's id under "ipubisherid".
		assertEquals(fan.getString("iuserid"), space.getStringExtra("ipubisherid"));
	}
}
