/*
 * Checks the post details screen against the test server: loading the author and text, praising,
 * and commenting. It also covers comment paging at 20 per page, the login check before a praise,
 * deleting only the viewer's own comments, two deletes in a row, and closing the screen for an
 * unknown post. The open and head helpers are also used by AllGoodListActivityTest. Each test
 * waits on server state or view text, because answers arrive asynchronously.
 */
package com.valsavia.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.dynamic.DynamicDetailsActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.user.LoginActivity;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DynamicDetailsActivityTest {
	private StubServer server;
	private JSONObject author, me;

	@Before
	public void setUp() {
		server = TestServer.start();
		author = DynFixture.user(server, "发布者");
		me = DynFixture.user(server, "看客");
		// The viewer is always someone other than the author, so the add-friend control shows.
		DynFixture.loggedIn(me);
	}

	/** The details as a list row opens them: the post id and its praise count. */
	static ActivityController<DynamicDetailsActivity> open(String postId) {
		Intent intent = new Intent(DynFixture.app(), DynamicDetailsActivity.class);
		intent.putExtra("idynamicid", postId);
		// The starting praise count is 0; the screen replaces it with the server's count.
		intent.putExtra("ipraiseqty", 0);
		// setup() runs the activity through create, start and resume, which begins the load.
		return Robolectric.buildActivity(DynamicDetailsActivity.class, intent).setup();
	}

	static View head(DynamicDetailsActivity a) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lv_comment_dynamic_details)).getRefreshableView();
		// The post's head view is taken from adapter position 1 of the comment list.
		return lv.getAdapter().getView(1, null, lv);
	}

	/** Reads the post, praises it and comments on it; back hands the new counts to the list. */
	@Test
	public void praiseAndCommentAreKeptAndReturned() throws Exception {
		JSONObject post = DynFixture.post(server, author, "#羽毛球# 周末打球", null, null);
		String id = post.getString("idynamicid");
		ActivityController<DynamicDetailsActivity> c = open(id);
		DynamicDetailsActivity a = c.get();
		View head = head(a);
		TextView name = head.findViewById(R.id.tv_name_dynamic_details);
		// The author's name appears only after the details load, so every later step waits for it.
		TestServer.waitFor(() -> "发布者".equals(name.getText().toString()));
		assertEquals("#羽毛球# 周末打球", ((TextView) head.findViewById(R.id.tv_content_dynamic_details)).getText().toString());
		assertEquals(View.VISIBLE, head.findViewById(R.id.tv_add_friend_dynamic_details).getVisibility());

		head.findViewById(R.id.ll_good_dynamic_details).performClick();
		// First the server must hold the praise, then the label must show the new count.
		TestServer.waitFor(() -> DynFixture.praises(server, post.getString("idynamicid")) == 1);
		TextView good = head.findViewById(R.id.tv_good_dynamic_details);
		TestServer.waitFor(() -> "1".equals(good.getText().toString()));

		((EditText) a.findViewById(R.id.edt_chat_dynamic_details)).setText("算我一个");
		a.findViewById(R.id.tv_send_dynamic_details).performClick();
		TestServer.waitFor(() -> server.store.find("backs", b -> id.equals(b.getString("id"))).size() == 1);
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lv_comment_dynamic_details)).getRefreshableView();
		// The first comment row sits just after the list's header views.
		TestServer.waitFor(() -> "算我一个".equals(((TextView) lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv)
				.findViewById(R.id.tv_content_dynamic_details_comment)).getText().toString()));
		assertEquals("算我一个", server.store.find("backs", b -> id.equals(b.getString("id"))).get(0).getString("shfcontent"));

		// Back sets RESULT_OK with the counts as strings for the list to update its row.
		a.onBackPressed();
		Intent result = Shadows.shadowOf(a).getResultIntent();
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
		assertEquals("1", result.getStringExtra("ipraiseqty"));
		assertEquals("1", result.getStringExtra("ibackqty"));
		assertEquals("1", result.getStringExtra("ismypraise"));
	}

	/** Comments page by 20: pulling up is on only while the post has more than one page, and back returns the total. */
	@Test
	public void commentPagingFollowsTheCommentCount() throws Exception {
		JSONObject post = DynFixture.post(server, author, "很多评论", null, null);
		String id = post.getString("idynamicid");
		// 25 comments are more than one page of 20.
		for (int i = 0; i < 25; i++) {
			JSONObject b = new JSONObject();
			b.put("itype", "0");
			b.put("id", id);
			b.put("ihfuserid", author.getString("iuserid"));
			b.put("itouserid", "");
			b.put("shfcontent", "评论" + i);
			b.put("dhftime", "2026-04-01 09:40:00");
			server.store.insert("backs", "ibackid", b);
		}
		DynamicDetailsActivity a = open(id).get();
		PullToRefreshListView list = a.findViewById(R.id.lv_comment_dynamic_details);
		TestServer.waitFor(() -> DynFixture.rows(list.getRefreshableView()) == 20);
		// With a second page left, pulling from the end is enabled.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, list.getMode());
		a.onBackPressed();
		// The returned comment count is the total of 25, not the 20 rows shown.
		assertEquals("25", Shadows.shadowOf(a).getResultIntent().getStringExtra("ibackqty"));

		JSONObject few = DynFixture.post(server, author, "没评论", null, null);
		DynamicDetailsActivity b = open(few.getString("idynamicid")).get();
		TextView name = head(b).findViewById(R.id.tv_name_dynamic_details);
		TestServer.waitFor(() -> "发布者".equals(name.getText().toString()));
		// A post with no comments has nothing more to load, so pulling is disabled.
		assertEquals(PullToRefreshBase.Mode.DISABLED, ((PullToRefreshListView) b.findViewById(R.id.lv_comment_dynamic_details)).getMode());
	}

	/** Nobody logged in: praising opens the login screen and the server keeps no praise. */
	@Test
	public void praiseNeedsALogin() throws Exception {
		// Null clears the saved user id, token and name to empty strings.
		DynFixture.loggedIn(null);
		JSONObject post = DynFixture.post(server, author, "登录才能赞", null, null);
		DynamicDetailsActivity a = open(post.getString("idynamicid")).get();
		View head = head(a);
		TextView name = head.findViewById(R.id.tv_name_dynamic_details);
		TestServer.waitFor(() -> "发布者".equals(name.getText().toString()));
		head.findViewById(R.id.ll_good_dynamic_details).performClick();
		assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// No praise may reach the server without a login.
		assertEquals(0, DynFixture.praises(server, post.getString("idynamicid")));
	}

	/** A long press on an own comment deletes it on the server after the confirm; others' comments stay. */
	@Test
	public void longPressDeletesOnlyOwnComments() throws Exception {
		JSONObject post = DynFixture.post(server, author, "有评论", null, null);
		String id = post.getString("idynamicid");
		// The author's comment comes first and the viewer's second.
		comment(id, author, me);
		DynamicDetailsActivity a = open(id).get();
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lv_comment_dynamic_details)).getRefreshableView();
		TestServer.waitFor(() -> DynFixture.rows(lv) == 2);
		int first = lv.getHeaderViewsCount();
		// The latest dialog is kept so the test can show that a long press on the author's comment
		// opens no new one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, first, 0);
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

		lv.getOnItemLongClickListener().onItemLongClick(lv, null, first + 1, 0);
		// Confirming in the dialog deletes the viewer's comment on the server.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		TestServer.waitFor(() -> server.store.find("backs", b -> id.equals(b.getString("id"))).size() == 1);
		TestServer.waitFor(() -> DynFixture.rows(lv) == 1);
		// The one comment left is the author's.
		assertEquals(author.getString("iuserid"), server.store.find("backs", b -> id.equals(b.getString("id"))).get(0).getString("ihfuserid"));
	}

	/** Leaves one comment on the post for each user given. */
	private void comment(String id, JSONObject... users) {
		for (JSONObject u : users) {
			JSONObject b = new JSONObject();
			b.put("itype", "0");
			b.put("id", id);
			b.put("ihfuserid", u.getString("iuserid"));
			b.put("itouserid", "");
			b.put("shfcontent", "来自" + u.getString("usrname"));
			b.put("dhftime", "2026-04-01 09:40:00");
			server.store.insert("backs", "ibackid", b);
		}
	}

	/** Two own comments deleted one after the other, before the first answer is handled: both go, no other. */
	@Test
	public void twoCommentsDeletedInARowAreBothRemoved() throws Exception {
		JSONObject post = DynFixture.post(server, author, "有评论", null, null);
		String id = post.getString("idynamicid");
		// One comment by the author, then two by the viewer.
		comment(id, author, me, me);
		DynamicDetailsActivity a = open(id).get();
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lv_comment_dynamic_details)).getRefreshableView();
		TestServer.waitFor(() -> DynFixture.rows(lv) == 3);
		int first = lv.getHeaderViewsCount();
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, first + 1, 0);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		// untilServer does not run the main looper, so the list still shows three rows when the
		// second delete starts.
		DynFixture.untilServer(() -> server.store.find("backs", b -> id.equals(b.getString("id"))).size() == 2);
		DynFixture.loggedIn(me); // the second confirm is a new tap, not a repeat of the first
		// Position first + 2 still points at the viewer's second comment, because the list has not
		// handled the first answer yet.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, first + 2, 0);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		TestServer.waitFor(() -> server.store.find("backs", b -> id.equals(b.getString("id"))).size() == 1);
		TestServer.waitFor(() -> DynFixture.rows(lv) == 1);
		// Only the author's comment is left at the first row.
		assertEquals("来自发布者", ((TextView) lv.getAdapter().getView(first, null, lv)
				.findViewById(R.id.tv_content_dynamic_details_comment)).getText().toString());
	}

	/** A deleted post closes the screen. */
	@Test
	public void aDeletedPostClosesTheScreen() throws Exception {
		// No post was inserted under this id, so the load finds nothing and the activity finishes.
		DynamicDetailsActivity a = open("424242").get();
		TestServer.waitFor(a::isFinishing);
		assertNotNull(a);
	}
}
