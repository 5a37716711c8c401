/*
 * Robolectric tests for the friends screens: the local chat list, the nearby-players list and the
 * invite-a-friend screen, each run against the stub server with a signed-in user. setUp creates
 * that user, logs in and wires a ChatManager to the application as its location callback. Chats
 * saved through that manager are the ones the chat tab lists. Helpers seed chats, build a two-way
 * friendship with a stored event, and drive the invite list to its first friend. Tests poll with
 * TestServer.waitFor and then check the activity each tap starts. The invite flow runs both
 * directly and after the activity is recreated.
 */
package com.valsavia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.ballwill.friends.BallFriendsMainActivity;
import com.valsavia.model.ballwill.friends.ChatActivity;
import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.module.ballwill.mem.InviteBallFriendActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.utils.ChatManager;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The friends screens' fragments of this part: chats, nearby players, the invite list. */
@RunWith(RobolectricTestRunner.class)
public class FriendsFragmentsTest {
	private StubServer server;
	private JSONObject me;
	/**
	 * Local chat store for the signed-in user; chatWith writes through it before any screen is
	 * built.
	 */
	private ChatManager chats;

	@Before
	public void setUp() {
		server = TestServer.start();
		HomeFixture.loggedOut();
		me = HomeFixture.user(server, "我自己", "pw");
		HomeFixture.loggedIn(me);
		// Built on the application context and given my id, so the chats it stores belong to the
		// signed-in user.
		chats = new ChatManager(HomeFixture.app());
		chats.setUserId(me.getString("iuserid"));
		HomeFixture.app().setLocationCallback(chats);
	}

	/**
	 * Saves one message between me and the friend at the given time, then records the friend as a
	 * chat partner; that time decides the friend's place on the chat tab.
	 */
	private void chatWith(JSONObject friend, String time) {
		chats.saveMessage(me.getString("iuserid"), friend.getString("iuserid"), friend.getString("usrname"), "你好", "0", time,
				me.getString("iuserid"), "我自己", "1");
		chats.updateChatFriend(friend.getString("iuserid"), me.getString("iuserid"));
	}

	/** Makes friend and me friends both ways and stores an event named 周六夜场; returns the event. */
	private JSONObject befriendAndPlanEvent(JSONObject friend) {
		// Friend rows are written in both directions, so a lookup from either side finds the
		// other.
		for (String[] pair : new String[][] { { me.getString("iuserid"), friend.getString("iuserid") },
				{ friend.getString("iuserid"), me.getString("iuserid") } }) {
			JSONObject f = new JSONObject();
			f.put("iuserid", pair[0]);
			f.put("ifriendid", pair[1]);
			server.store.table("friends").add(f);
		}
		JSONObject event = new JSONObject();
		event.put("sclubeventsname", "周六夜场");
		server.store.insert("clubevents", "ieventsid", event);
		return event;
	}

	/** Taps the first friend in the invite list once it is filled; the screen closes and the friend has the event's message. */
	private void invitesFirstFriendToTheEvent(InviteBallFriendActivity screen, JSONObject friend) throws Exception {
		ExpandableListView groups = (ExpandableListView) screen.findViewById(R.id.expandablelistview_my_ballfriend);
		// The list fills from the network, so this waits for an adapter with at least one group
		// before touching it.
		TestServer.waitFor(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() > 0);
		ShadowLooper.idleMainLooper();
		// In an ExpandableListView, flat position 1 is the first child of the first group when
		// that group is expanded, so this taps the first friend.
		groups.performItemClick(null, 1, 0);
		TestServer.waitFor(screen::isFinishing);
		// The invite must leave a message row addressed to the friend's iuserid whose content
		// names the event.
		assertTrue(server.store.find("messages", m -> friend.getString("iuserid").equals(m.getString("iuserid"))).stream()
				.anyMatch(m -> m.getString("scontent").contains("周六夜场")));
	}

	/**
	 * Joins the started activity's class name and one string extra so that a single assertEquals
	 * checks both; it also consumes the next started intent.
	 */
	private static String started(android.app.Activity a, String extra) {
		Intent next = Shadows.shadowOf(a).getNextStartedActivity();
		return next.getComponent().getClassName() + ":" + next.getStringExtra(extra);
	}

	@Test
	public void chatsListTheLocalChatsLatestFirstAndOpenOne() throws Exception {
		JSONObject early = HomeFixture.user(server, "早聊", "pw");
		JSONObject late = HomeFixture.user(server, "晚聊", "pw");
		chatWith(early, "2026-12-17 09:00:00");
		chatWith(late, "2026-12-17 11:00:00");
		BallFriendsMainActivity screen = Robolectric.buildActivity(BallFriendsMainActivity.class).setup().get();
		screen.findViewById(R.id.rl_chat_ballfriend).performClick();
		ShadowLooper.idleMainLooper();
		ListView lv = (ListView) screen.findViewById(R.id.lv_chat_ballfriends);
		TestServer.waitFor(() -> lv.getAdapter().getCount() == 2);

		lv.performItemClick(null, 0, 0);
		// The later chat is at position 0, so latest-first order means this tap opens the chat
		// with the late user.
		assertEquals(ChatActivity.class.getName() + ":" + late.getString("iuserid"), started(screen, "chatUserId"));
	}

	@Test
	public void nearbyListsPlayersNearestFirstAndOpensTheirPage() throws Exception {
		// only these two have reported where they are
		for (JSONObject u : server.store.table("users"))
			u.remove("igisx");
		JSONObject far = HomeFixture.user(server, "远处球友", "pw");
		double lat = com.valsavia.www.main.AppContext.getLatitude(), lon = com.valsavia.www.main.AppContext.getLongitude();
		// The far player is offset by one degree and the near one by a thousandth, so the near
		// player must sort first.
		far.put("igisx", String.valueOf(lat + 1));
		far.put("igisy", String.valueOf(lon + 1));
		JSONObject near = HomeFixture.user(server, "近处球友", "pw");
		near.put("igisx", String.valueOf(lat + 0.001));
		near.put("igisy", String.valueOf(lon + 0.001));
		BallFriendsMainActivity screen = Robolectric.buildActivity(BallFriendsMainActivity.class).setup().get();
		screen.findViewById(R.id.ll_nearby_ballfriend).performClick();
		ShadowLooper.idleMainLooper();
		ListView lv = ((PullToRefreshListView) screen.findViewById(R.id.ptrlv_nearby_friend)).getRefreshableView();
		TestServer.waitFor(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2);

		// Skips the header views to tap the first player row, which must be the near player.
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(DynamicPkListActivity.class.getName(), next.getComponent().getClassName());
		// get compares the extra as an object, so it must be stored as a String equal to the near
		// player's id.
		assertEquals(near.getString("iuserid"), next.getExtras().get("ipubisherid"));
	}

	@Test
	public void invitingAFriendToAnEventLeavesThemAMessage() throws Exception {
		JSONObject friend = HomeFixture.user(server, "Amy", "pw");
		JSONObject event = befriendAndPlanEvent(friend);

		// The event id in the intent ties the invite to the event seeded above.
		InviteBallFriendActivity screen = Robolectric.buildActivity(InviteBallFriendActivity.class, new Intent()
				.putExtra("iclubid", "").putExtra("inviteType", "2").putExtra("iclubeventsid", event.getString("ieventsid")))
				.setup().get();
		invitesFirstFriendToTheEvent(screen, friend);
	}

	@Test
	public void theInviteScreenTurnedStillInvites() throws Exception {
		JSONObject friend = HomeFixture.user(server, "Amy", "pw");
		JSONObject event = befriendAndPlanEvent(friend);
		ActivityController<InviteBallFriendActivity> controller = Robolectric.buildActivity(InviteBallFriendActivity.class, new Intent()
				.putExtra("iclubid", "").putExtra("inviteType", "2").putExtra("iclubeventsid", event.getString("ieventsid")))
				.setup();
		ShadowLooper.idleMainLooper();
		// a turn of the phone makes the screen and its fragment again
		controller.recreate();
		// The controller now holds the new instance; the invite must still work on it, including
		// the list that its recreated fragment fills.
		InviteBallFriendActivity screen = controller.get();
		invitesFirstFriendToTheEvent(screen, friend);
	}
}
