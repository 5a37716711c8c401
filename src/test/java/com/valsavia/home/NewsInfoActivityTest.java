/*
 * Tests of the message centre NewsInfoActivity, opened through the home tab's bell for a recipient
 * "me" who is logged in by setUp. Messages are either inserted into the store directly by message
 * or produced by a TestServer.call action made as another user, and each test then picks a tab and
 * works with its list. shownList finds the list of whichever tab fragment is visible, and rows and
 * row skip the pull-to-refresh list's header and footer views. Server-side effects such as read
 * flags, deletions, new friends and members are checked back in the store.
 */
package com.valsavia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.dynamic.DynamicDetailsActivity;
import com.valsavia.model.sysinfo.NewsInfoActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NewsInfoActivityTest {
	private StubServer server;
	private JSONObject me;

	@Before
	public void setUp() {
		server = TestServer.start();
		HomeFixture.loggedOut();
		// loggedOut runs first to clear leftover state; only then is a new recipient created and
		// logged in, so each test has its own user.
		me = HomeFixture.user(server, "收信人", "pw");
		HomeFixture.loggedIn(me);
	}

	/**
	 * gettype selects the message's category: the tests below expect "0" on the system tab, which
	 * is shown by default, and "1" on the club tab. The returned object is the store's insert
	 * result, which carries the assigned icusmessageid.
	 */
	private JSONObject message(String gettype, String stitle, JSONObject sender) {
		JSONObject m = new JSONObject();
		m.put("iuserid", me.getString("iuserid"));
		m.put("gettype", gettype);
		m.put("stitle", stitle);
		m.put("sender", sender.getString("usrname"));
		m.put("senderid", sender.getString("iuserid"));
		m.put("scontent", stitle);
		m.put("sendtime", "2026-04-01 09:30:00");
		m.put("isread", "0");
		m.put("shandlestatus", "");
		return server.store.insert("messages", "icusmessageid", m);
	}

	/** The bell on the home tab opens the messages. */
	private static NewsInfoActivity openMessages() {
		// Going through the bell gives the same intent the home tab sends; it only works with a
		// session, because a logged-out bell starts LoginActivity instead.
		HomeActivity home = HomeActivityTest.openHome();
		home.findViewById(R.id.img_news_home_main).performClick();
		ShadowLooper.idleMainLooper();
		return Robolectric.buildActivity(NewsInfoActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/** The list of the tab on show (each tab has its own list under the same id). */
	private static ListView shownList(NewsInfoActivity news) {
		// The tabs array is private and may hold nulls for tabs that have not been created, so it
		// is read by reflection and nulls are skipped; the first visible fragment wins.
		for (Fragment f : (Fragment[]) ReflectionHelpers.getField(news, "tabs"))
			if (f != null && f.isVisible())
				return ((PullToRefreshListView) f.getView().findViewById(R.id.ptrlistview_won)).getRefreshableView();
		throw new AssertionError("no tab shown");
	}

	@Test
	public void aRecreatedMessageCentreShowsOneTab() throws Exception {
		HomeActivity home = HomeActivityTest.openHome();
		home.findViewById(R.id.img_news_home_main).performClick();
		ShadowLooper.idleMainLooper();
		org.robolectric.android.controller.ActivityController<NewsInfoActivity> controller = Robolectric
				.buildActivity(NewsInfoActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup();
		// Switching to the club tab before recreating ensures the restored state differs from the
		// default tab.
		controller.get().findViewById(R.id.rb_ballwill_news).performClick();
		ShadowLooper.idleMainLooper();
		controller.recreate();
		ShadowLooper.idleMainLooper();
		android.view.ViewGroup tabs = (android.view.ViewGroup) controller.get().findViewById(R.id.fl_news);
		int shown = 0;
		for (int i = 0; i < tabs.getChildCount(); i++)
			if (tabs.getChildAt(i).getVisibility() == View.VISIBLE)
				shown++;
		assertEquals(1, shown);
	}

	private static int rows(ListView lv) {
		// The adapter count includes header and footer views; for example, 1 header, 2 messages
		// and 1 footer give 4 − 1 − 1 = 2 rows.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static View row(ListView lv, int i) {
		// Offsetting by the header count makes index 0 the first message row.
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
	}

	@Test
	public void systemMessagesListNewestFirstAndALongPressDeletesOne() throws Exception {
		JSONObject other = HomeFixture.user(server, "发信人", "pw");
		message("0", "加为好友", other);
		JSONObject notice = message("0", "系统通知", other);
		// Two system messages and one club message; all have the same sendtime, so the expected
		// order follows insertion, and the notice, inserted later, must be row 0.
		message("1", "扣费通知", other);

		NewsInfoActivity news = openMessages();
		ListView lv = shownList(news);
		TestServer.waitFor(() -> rows(lv) == 2);
		assertEquals("系统通知", ((TextView) row(lv, 0).findViewById(R.id.tv_title)).getText().toString());
		// Opening the system tab must mark every system message of this user as read on the
		// server.
		assertTrue(server.store.find("messages", m -> me.getString("iuserid").equals(m.getString("iuserid"))
				&& "0".equals(m.getString("gettype"))).stream()
				.allMatch(m -> "1".equals(m.getString("isread"))));

		// The position at the header offset is the first row, which is the notice; the delete is
		// confirmed in the dialog that the long press opens.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, lv.getHeaderViewsCount(), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		ShadowLooper.idleMainLooper();
		TestServer.waitFor(() -> server.store.get("messages", "icusmessageid", notice.getString("icusmessageid")) == null);
		TestServer.waitFor(() -> rows(lv) == 1);
		// After the delete, this user still has the other system message and the club message.
		assertEquals(2, server.store.find("messages", m -> me.getString("iuserid").equals(m.getString("iuserid"))).size());
	}

	@Test
	public void acceptingAFriendRequestMakesFriendsAndDropsTheRequest() throws Exception {
		JSONObject asker = HomeFixture.user(server, "想加好友", "pw");
		JSONObject request = message("0", "请求加为好友", asker);
		ListView lv = shownList(openMessages());
		TestServer.waitFor(() -> rows(lv) == 1);
		// On a friend request row, tv_forward accepts the request; the request must then be
		// removed and a friends row from me to the asker must exist.
		row(lv, 0).findViewById(R.id.tv_forward).performClick();
		ShadowLooper.idleMainLooper();
		TestServer.waitFor(() -> server.store.get("messages", "icusmessageid", request.getString("icusmessageid")) == null);
		assertFalse(server.store.find("friends", f -> me.getString("iuserid").equals(f.getString("iuserid"))
				&& asker.getString("iuserid").equals(f.getString("ifriendid"))).isEmpty());
	}

	@Test
	public void aManagerApprovesANewMemberFromTheClubTab() throws Exception {
		JSONObject asker = HomeFixture.user(server, "想入会", "pw");
		JSONObject club = new JSONObject();
		club.put("sclubname", "晨练球会");
		// me is the club's 会长 (president) member, so me is allowed to approve the join request.
		club.put("iauditmethod", "0");
		server.store.insert("clubs", "iclubid", club);
		server.store.table("clubmembers").add(member(club, me, "会长"));
		// the request leaves the president a 新成员申请 message
		TestServer.call(asker.getString("iuserid"), asker.getString("tokenkey"), "clubjoin", "iclubid", club.getString("iclubid"));
		// The join request's message is found by its title; the test seeds only this one such
		// message.
		JSONObject m = server.store.get("messages", "stitle", "新成员申请");

		NewsInfoActivity news = openMessages();
		news.findViewById(R.id.rb_ballwill_news).performClick();
		ShadowLooper.idleMainLooper();
		ListView lv = shownList(news);
		TestServer.waitFor(() -> rows(lv) == 1);
		TextView agree = (TextView) row(lv, 0).findViewById(R.id.tv_forward);
		assertEquals("同意", agree.getText().toString());
		agree.performClick();
		ShadowLooper.idleMainLooper();
		// Polls the fetched message until its handle status reads 已同意, and then expects exactly
		// one membership row for the asker.
		TestServer.waitFor(() -> "已同意".equals(m.getString("shandlestatus")));
		assertEquals(1, server.store.find("clubmembers", r -> asker.getString("iuserid").equals(r.getString("icustomerid"))).size());
	}

	@Test
	public void aMemberCannotApproveAJoinRequest() throws Exception {
		JSONObject asker = HomeFixture.user(server, "又想入会", "pw");
		JSONObject club = new JSONObject();
		club.put("sclubname", "夜场球会");
		server.store.insert("clubs", "iclubid", club);
		// me is only a 会员 (member) here; a pending join request and a club-tab message with
		// ibillid set to the club id are seeded by hand.
		server.store.table("clubmembers").add(member(club, me, "会员"));
		JSONObject request = new JSONObject();
		request.put("iclubid", club.getString("iclubid"));
		request.put("icustomerid", asker.getString("iuserid"));
		server.store.table("clubjoinreqs").add(request);
		message("1", "新成员申请", asker).put("ibillid", club.getString("iclubid"));

		NewsInfoActivity news = openMessages();
		news.findViewById(R.id.rb_ballwill_news).performClick();
		ShadowLooper.idleMainLooper();
		ListView lv = shownList(news);
		TestServer.waitFor(() -> rows(lv) == 1);
		row(lv, 0).findViewById(R.id.tv_forward).performClick();
		ShadowLooper.idleMainLooper();
		// The server must refuse with this toast text and leave the join request pending.
		TestServer.waitFor(() -> "只有球会管理员可以审核".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.store.table("clubjoinreqs").size());
	}

	/** A comment on my post reaches me on the comments tab, which keeps only replies; its row opens the post. */
	@Test
	public void aCommentOnMyPostReachesMeAndItsRowOpensThePost() throws Exception {
		JSONObject other = HomeFixture.user(server, "评论者", "pw");
		JSONObject post = new JSONObject();
		post.put("ipubisherid", me.getString("iuserid"));
		post.put("scontent", "周末打球");
		String id = server.store.insert("dynamics", "idynamicid", post).getString("idynamicid");
		// The comment is posted as another user through the dynamicback action on my post.
		TestServer.call(other.getString("iuserid"), other.getString("tokenkey"), "dynamicback", "idynamicid", id, "shfcontent", "算我一个");
		// A gettype "2" message is added as a second message that the comments tab must not show,
		// so the tab is expected to list exactly one row.
		message("2", "别的通知", other);
		NewsInfoActivity news = openMessages();
		news.findViewById(R.id.rb_comment_news).performClick();
		ShadowLooper.idleMainLooper();
		ListView lv = shownList(news);
		TestServer.waitFor(() -> rows(lv) == 1);
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		android.content.Intent open = Shadows.shadowOf(news).getNextStartedActivity();
		assertEquals(DynamicDetailsActivity.class.getName(), open.getComponent().getClassName());
		// The row's intent must carry the post's id so that DynamicDetailsActivity opens that
		// post.
		assertEquals(id, open.getStringExtra("idynamicid"));
	}

	/** A settled event leaves each member charged a 扣费通知, which opens the event's charges. */
	@Test
	public void aSettledEventLeavesAChargeNoticeThatOpensTheEventsCharges() throws Exception {
		JSONObject club = new JSONObject();
		club.put("sclubname", "周末球会");
		server.store.insert("clubs", "iclubid", club);
		JSONObject finance = HomeFixture.user(server, "财务", "pw");
		server.store.table("clubmembers").add(member(club, finance, "财务管理员"));
		JSONObject event = new JSONObject();
		event.put("iclubid", club.getString("iclubid"));
		event.put("sclubeventsname", "周日场");
		event.put("eventsdate", "2026-04-05");
		event.put("ifeetype", "0");
		server.store.insert("clubevents", "ieventsid", event);
		// Two joins are seeded: me owing 20, paid fully online, and the finance manager owing 10,
		// paid fully from the club balance.
		for (JSONObject who : new JSONObject[] { me, finance }) {
			boolean mine = who == me;
			JSONObject j = new JSONObject();
			j.put("ieventsid", event.getString("ieventsid"));
			j.put("icustomerid", who.getString("iuserid"));
			j.put("imanqty", "1");
			j.put("ismark", "1");
			j.put("mfeepay", mine ? "20" : "10");
			j.put("mpayonline", mine ? "20" : "0");
			j.put("mpaybyclubbalance", mine ? "0" : "10");
			server.store.table("eventjoins").add(j);
		}
		// the club's finance manager settles the event
		TestServer.call(finance.getString("iuserid"), finance.getString("tokenkey"), "clubincomesubmit",
				"iclubeventsid", event.getString("ieventsid"), "iclubid", club.getString("iclubid"));

		NewsInfoActivity news = openMessages();
		news.findViewById(R.id.rb_ballwill_news).performClick();
		ShadowLooper.idleMainLooper();
		ListView lv = shownList(news);
		TestServer.waitFor(() -> rows(lv) == 1);
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		android.content.Intent open = Shadows.shadowOf(news).getNextStartedActivity();
		// The charge notice's row opens the event's charges by iclubeventsid.
		assertEquals(event.getString("ieventsid"), open.getStringExtra("iclubeventsid"));
		com.valsavia.model.sysinfo.EventPayedInfoActivity charges = Robolectric
				.buildActivity(com.valsavia.model.sysinfo.EventPayedInfoActivity.class, open).setup().get();
		TextView total = (TextView) charges.findViewById(R.id.tv_total_fee_event_info);
		// The total fee is 20 + 10 = 30, shown as ending in "30.00"; only my 20 was paid online,
		// so the online figure ends in "20.00".
		TestServer.waitFor(() -> total.getText().toString().endsWith("30.00"));
		assertTrue(((TextView) charges.findViewById(R.id.tv_payed_online_event_info)).getText().toString().endsWith("20.00"));
	}

	/**
	 * Builds a clubmembers row that links a user to a club with the given role name.
	 */
	private static JSONObject member(JSONObject club, JSONObject user, String type) {
		JSONObject m = new JSONObject();
		m.put("iclubid", club.getString("iclubid"));
		m.put("icustomerid", user.getString("iuserid"));
		m.put("sclubmembertype", type);
		return m;
	}
}
