/*
 * Robolectric tests of a user's space list, run against a stub server. Each test seeds users,
 * posts and PKs through DynFixture and opens the screen through the app's own launcher. It waits
 * for the rows to load, then confirms actions in dialogs and checks the server's store. setUp logs
 * in "me", and that login decides whether the opened space is the viewer's own or another user's.
 */
package com.valsavia.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.dynamic.DynamicPkListActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DynamicPkListActivityTest {
	private StubServer server;
	private JSONObject owner, me;

	@Before
	public void setUp() {
		server = TestServer.start();
		owner = DynFixture.user(server, "球友");
		me = DynFixture.user(server, "我");
		DynFixture.loggedIn(me);
	}

	/**
	 * Builds the real intent by calling ActivityLauncher.openDynamicPkList and reading back the
	 * activity it started. The screen therefore gets the extras the launcher sets, not hand-made
	 * ones.
	 */
	private DynamicPkListActivity open(JSONObject user) {
		Bundle b = new Bundle();
		b.putString("userName", user.getString("usrname"));
		b.putString("ipubisherid", user.getString("iuserid"));
		// This activity is only constructed, never set up. It serves as the source of the started
		// intent.
		DynamicPkListActivity from = Robolectric.buildActivity(DynamicPkListActivity.class).get();
		ActivityLauncher.openDynamicPkList(from, b, 1);
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(DynamicPkListActivity.class, intent).setup().get();
	}

	/** Another user's space: their posts and PKs, and adding them as a friend after the confirm. */
	@Test
	public void showsTheUsersPostsAndAddsAFriend() throws Exception {
		DynFixture.post(server, owner, "第一条", null, null);
		DynFixture.pk(server, owner, 21, 15);
		// A post by the viewer is seeded so that waiting for exactly two rows (the owner's post
		// and PK) shows the list keeps to one publisher.
		DynFixture.post(server, me, "不是TA的", null, null);
		DynamicPkListActivity a = open(owner);
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.ptrlv_dynamic_list)).getRefreshableView();
		// The rows arrive from the stub server after the screen is set up, so the test waits on
		// the condition instead of asserting at once.
		TestServer.waitFor(() -> DynFixture.rows(lv) == 2);
		View join = a.findViewById(R.id.rl_chat_dynamic_list);
		assertEquals(View.VISIBLE, join.getVisibility());

		// Tapping the add-friend row opens a confirm dialog. Nothing reaches the server until its
		// sure button is pressed.
		join.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		// The row hiding marks the request as handled. The store is then checked for a friends row
		// from the viewer (iuserid) to the owner (ifriendid).
		TestServer.waitFor(() -> join.getVisibility() == View.GONE);
		assertFalse(server.store.find("friends", f -> me.getString("iuserid").equals(f.getString("iuserid"))
				&& owner.getString("iuserid").equals(f.getString("ifriendid"))).isEmpty());
	}

	/** The own space offers publishing and deletes an own post on the server. */
	@Test
	public void ownSpaceDeletesAPost() throws Exception {
		JSONObject post = DynFixture.post(server, me, "删掉我", null, null);
		DynamicPkListActivity a = open(me);
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.ptrlv_dynamic_list)).getRefreshableView();
		TestServer.waitFor(() -> DynFixture.rows(lv) == 1);
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_publish_dynamic_list).getVisibility());
		// In the viewer's own space, publishing is offered and the add-friend row is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.rl_chat_dynamic_list).getVisibility());

		// List children exist only after layout. getChildAt is offset by the header count to reach
		// the first post row.
		DynFixture.laidOut(lv);
		View delete = lv.getChildAt(lv.getHeaderViewsCount()).findViewById(R.id.imgv_delete_dynamic_list);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		// The post must be gone on the server first, and only then from the list.
		TestServer.waitFor(() -> server.store.get("dynamics", "idynamicid", post.getString("idynamicid")) == null);
		TestServer.waitFor(() -> DynFixture.rows(lv) == 0);
	}
}
