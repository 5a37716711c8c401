/*
 * Robolectric tests for friends, invitations and chat against a stub server. Each test starts with
 * two users who are friends both ways, and "Me" is logged in through UserSession, the app's
 * preferences and a ChatManager set to that user. Screens load friends and requests from the
 * server, and chats are kept locally through ChatManager. Tests that need live messages start
 * NotifyService and wait for its static connection to authenticate, then send through
 * TestServer.call as the other user. Helpers find list rows by their text and read icons and group
 * letters; a ContentProvider serves the phone contacts; the push connection is closed after each
 * test.
 */
package com.valsavia.friends;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.beans.User;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.valsavia.context.AppConfig;
import com.valsavia.model.ballwill.friends.BallFriendsAct;
import com.valsavia.model.ballwill.friends.BallFriendsInviteActivity;
import com.valsavia.model.ballwill.friends.BallFriendsMainActivity;
import com.valsavia.model.ballwill.friends.BallWillHistoryAct;
import com.valsavia.model.ballwill.friends.ChatActivity;
import com.valsavia.model.ballwill.friends.PhoneFriendListAct;
import com.valsavia.model.ballwill.friends.PhoneSearchAct;
import com.valsavia.model.ballwill.friends.SearchBallFriendActivity;
import com.valsavia.model.coach.result.ChatInfoBean;
import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.session.UserSession;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.utils.ChatManager;
import com.valsavia.utils.NotifyService;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Friends and chat: lists from the server stand-in, invitations, sending and receiving chat messages. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
	private StubServer server;
	private JSONObject me;
	private JSONObject friend;

	/**
	 * Inserts a user and returns the stored row with its assigned iuserid. Each call takes two ids
	 * from nextId, one for the mobile number (139 followed by 10000000 + id, 11 digits) and one
	 * for the token, so no two users share either.
	 */
	private JSONObject user(String name) {
		JSONObject u = new JSONObject();
		u.put("usrname", name);
		u.put("smobile", "139" + (10000000 + server.store.nextId()));
		u.put("head", "");
		u.put("sex", "男");
		u.put("tokenkey", "tk" + server.store.nextId());
		return server.store.insert("users", "iuserid", u);
	}

	/**
	 * A friendship is two rows, one for each direction. isFriend checks a single direction, so
	 * tests assert both.
	 */
	private void befriend(JSONObject a, JSONObject b) {
		for (JSONObject[] pair : new JSONObject[][] { { a, b }, { b, a } }) {
			JSONObject f = new JSONObject();
			f.put("iuserid", pair[0].getString("iuserid"));
			f.put("ifriendid", pair[1].getString("iuserid"));
			server.store.table("friends").add(f);
		}
	}

	@Before
	public void logIn() {
		server = TestServer.start();
		me = user("Me");
		friend = user("Zhang");
		befriend(me, friend);
		User u = new User();
		u.iuserid = me.getString("iuserid");
		u.tokenkey = me.getString("tokenkey");
		u.sname = "Me";
		UserSession.fromUser(u);
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		app.getPrefs().putString("iuserid", u.iuserid);
		app.getPrefs().putString("tokenkey", u.tokenkey);
		// as the login does: the user's chat table
		ChatManager chats = new ChatManager(app);
		chats.setUserId(u.iuserid);
		app.setLocationCallback(chats);
	}

	@After
	public void disconnectThePush() {
		// The connection is static, so a push session left open would carry over into the next
		// test; it exists only where a test started NotifyService.
		if (NotifyService.connection != null && NotifyService.connection.isConnected())
			NotifyService.connection.disconnect();
	}

	/**
	 * Runs all tasks due on the main looper, such as adapter updates posted after a background
	 * load.
	 */
	private static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void friendsScreenListsMyFriendsAndBadgesUnreadChats() throws Exception {
		friend.put("sex", "1"); // the profile keeps "1" for 女
		// One saved chat with the friend, which the unread badge must count as 1.
		new ChatManager(RuntimeEnvironment.getApplication()).saveMessage(me.getString("iuserid"), friend.getString("iuserid"),
				"Zhang", "hi", "0", "2026-12-17   10:00:00", me.getString("iuserid"), "Me", "1");
		BallFriendsMainActivity screen = Robolectric.buildActivity(BallFriendsMainActivity.class).setup().get();
		// The list lives in a fragment, so the whole window is searched until the friend's name
		// appears.
		TestServer.waitFor(() -> hasText(screen.getWindow().getDecorView(), "Zhang"));
		assertEquals("1", ((TextView) screen.findViewById(R.id.tv_count_chat_ballfriend)).getText().toString());
		ExpandableListView list = friendsList(screen);
		// Child 0 of group 0 is the only friend; the sex "1" gives the women's icon.
		assertEquals(R.drawable.icon_women_coach, iconOf(list.getExpandableListAdapter().getChildView(0, 0, true, null, list), R.id.imgv_sex_ballfriends));
	}

	@Test
	public void qqInvitationCarriesMyInviteCode() throws Exception {
		// The code is set on the user row, so the server hands it to the app.
		me.put("sinvitecode", "Q7K2");
		BallFriendsMainActivity screen = Robolectric.buildActivity(BallFriendsMainActivity.class).setup().get();
		friendsList(screen);
		ShadowActivity shadow = Shadows.shadowOf(screen);
		// The click is retried in the poll: until the code has loaded it shows only a toast, so
		// the first click that starts an activity carries the code.
		TestServer.waitFor(() -> {
			screen.findViewById(R.id.rl_qq_ballfriend).performClick(); // a toast until the code has come
			return shadow.peekNextStartedActivity() != null;
		});
		// The started intent is a chooser; the share intent sits in its EXTRA_INTENT.
		Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		// The text starts with 邀请码 and the code, and ends with the invitation link carrying the
		// same code.
		assertTrue(text, text.startsWith("邀请码Q7K2") && text.endsWith("invitationcode.html?invid=Q7K2"));
	}

	@Test
	public void invitingAFriendToAClubLeavesThemAMessage() throws Exception {
		JSONObject club = new JSONObject();
		club.put("sclubname", "Badminton Club");
		server.store.insert("clubs", "iclubid", club);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BallFriendsAct.class);
		// The club's id goes in Data1; Action selects how this screen handles a row click.
		intent.putExtra("Data1", club.getString("iclubid"));
		intent.putExtra("Action", 1);
		BallFriendsAct screen = Robolectric.buildActivity(BallFriendsAct.class, intent).setup().get();
		ExpandableListView list = screen.findViewById(R.id.expandablelistview);
		// The adapter is set only once the friends have loaded, so the check covers both null and
		// empty.
		TestServer.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
		idle();
		// the friends are kept in the local friends database
		try (android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
				com.valsavia.model.ballwill.friends.database.FriendsDbAdapter.dbDirectory + "ballfriend.db", null,
				android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
				android.database.Cursor c = db.rawQuery("SELECT sfriendname FROM tballfriend WHERE ifriendid = ?",
						new String[] { friend.getString("iuserid") })) {
			// A row in ballfriend.db shows that the loaded friends were written locally.
			assertTrue(c.moveToFirst());
			assertEquals("Zhang", c.getString(0));
		}
		// Flat position 1 is the first friend under the first group header.
		list.performItemClick(null, 1, 0);
		// The screen closes itself after the invitation has been sent.
		TestServer.waitFor(screen::isFinishing);
		List<JSONObject> messages = server.store.find("messages", m -> friend.getString("iuserid").equals(m.getString("iuserid")));
		// Exactly one message to the friend, so the click sent a single invitation.
		assertEquals(1, messages.size());
		assertTrue(messages.get(0).getString("scontent").contains("Badminton Club"));
	}

	@Test
	public void sentTextIsKeptByTheServerAndInTheLocalHistory() throws Exception {
		// logged in, the push service runs (HomeActivity starts it)
		Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
		// Sending and receiving chat needs the push connection logged in first.
		TestServer.waitFor(() -> NotifyService.connection.isAuthenticated());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		intent.putExtra("chatUserId", friend.getString("iuserid"));
		intent.putExtra("chatUserName", "Zhang");
		// The controller is kept so the chat screen can be torn down inside the test.
		org.robolectric.android.controller.ActivityController<ChatActivity> open = Robolectric.buildActivity(ChatActivity.class, intent).setup();
		ChatActivity screen = open.get();
		((EditText) screen.findViewById(R.id.edt_input)).setText("see you at 8");
		((Button) screen.findViewById(R.id.btn_send_coach_chat)).performClick();
		ChatManager chats = new ChatManager(RuntimeEnvironment.getApplication());
		// The message is awaited in the local history; then both the server's row and the history
		// must carry the same text.
		TestServer.waitFor(() -> !chats.getChatHistory(me.getString("iuserid"), friend.getString("iuserid")).isEmpty());
		assertEquals("see you at 8", server.store.find("chatmessages", m -> id(me).equals(m.getString("fromid"))).get(0).getString("scontent"));
		assertEquals("see you at 8", chats.getChatHistory(me.getString("iuserid"), friend.getString("iuserid")).get(0).getContent());
		// Runs the chat screen's teardown before the @After method closes the connection.
		open.pause().stop().destroy();
	}

	@Test
	public void messageToTheOpenChatIsShownAndStoredRead() throws Exception {
		Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
		TestServer.waitFor(() -> NotifyService.connection.isAuthenticated());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		intent.putExtra("chatUserId", id(friend));
		intent.putExtra("chatUserName", "Zhang");
		ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		ListView bubbles = screen.findViewById(R.id.lv_coach_chat);
		// The friend sends the message through the server while the chat with them is open.
		sendAs(friend, id(me), "on my way");
		// Waits until a bubble with the text has been laid out.
		row(bubbles, "on my way");
		ChatManager chats = new ChatManager(RuntimeEnvironment.getApplication());
		TestServer.waitFor(() -> !chats.getChatHistory(id(me), id(friend)).isEmpty());
		assertEquals(1, chats.getChatHistory(id(me), id(friend)).size());
		assertEquals("on my way", chats.getChatHistory(id(me), id(friend)).get(0).getContent());
		// The chat was open when the message came, so it is stored read and nothing counts as
		// unread.
		assertEquals("0", chats.getUnreadCount(id(me)));
	}

	@Test
	public void aMessageLeftForMeIsPushedAsANotice() throws Exception {
		Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
		TestServer.waitFor(() -> NotifyService.connection.isAuthenticated());
		JSONObject club = new JSONObject();
		club.put("sclubname", "Racket Club");
		server.store.insert("clubs", "iclubid", club);
		// my friend invites me to their club
		TestServer.call(id(friend), friend.getString("tokenkey"), "clubinvite", "iclubid", club.getString("iclubid"), "icustomerid", id(me));
		// The pushed invitation is broadcast under the news action and also posted as a
		// notification.
		TestServer.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.valsavia.home.news.action".equals(i.getAction())));
		assertTrue(Shadows.shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).size() > 0);
	}

	@Test
	public void pushedMessageIsStoredUnreadAndAnnounced() throws Exception {
		Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
		TestServer.waitFor(() -> NotifyService.connection.isAuthenticated());
		// the friend sends me a message through the server
		ChatManager chats = new ChatManager(RuntimeEnvironment.getApplication());
		// Here no chat screen is open, unlike the open-chat test above.
		sendAs(friend, me.getString("iuserid"), "are you coming?");
		TestServer.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.valsavia.home.friends.action".equals(i.getAction())));
		// With no chat open, the message is stored unread: one for the user.
		assertEquals("1", chats.getUnreadCount(me.getString("iuserid")));
		assertEquals("are you coming?", chats.getChatHistory(me.getString("iuserid"), friend.getString("iuserid")).get(0).getContent());
	}

	@Test
	public void invitingAFriendToAnEventLeavesThemAMessage() throws Exception {
		JSONObject event = new JSONObject();
		event.put("sclubeventsname", "Saturday Night Doubles");
		server.store.insert("clubevents", "ieventsid", event);
		// as the event's page opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BallFriendsInviteActivity.class);
		// The event's id under "sid" and the mode under "action", the extras this screen reads.
		intent.putExtra("sid", event.getString("ieventsid"));
		intent.putExtra("action", 1);
		BallFriendsInviteActivity screen = Robolectric.buildActivity(BallFriendsInviteActivity.class, intent).setup().get();
		ExpandableListView list = friendsList(screen);
		// Skips the list's header views, then takes the first friend under the first group.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		TestServer.waitFor(screen::isFinishing);
		assertTrue(server.store.find("messages", m -> id(friend).equals(m.getString("iuserid"))).stream()
				.anyMatch(m -> m.getString("scontent").contains("Saturday Night Doubles")));
	}

	@Test
	public void historyShowsRequestsAndAcceptingOneMakesFriends() throws Exception {
		JSONObject asker = user("Li");
		JSONObject f = new JSONObject();
		f.put("iuserid", id(asker));
		f.put("ifriendid", id(me));
		server.store.table("friends").add(f);
		BallWillHistoryAct screen = Robolectric.buildActivity(BallWillHistoryAct.class).setup().get();
		ListView list = ((com.valsavia.widget.PulltorefreshListView) screen.findViewById(R.id.pullListview)).getListView();
		android.view.View zhang = row(list, "Zhang");
		// The friend from setUp has rows both ways, so the row offers no action and reads 已为好友.
		assertEquals("已为好友", ((TextView) zhang.findViewById(R.id.oper_textview)).getText().toString());
		TextView accept = (TextView) row(list, "Li").findViewById(R.id.oper_textview);
		assertEquals("接受", accept.getText().toString());
		// Accepting should add the reverse row.
		accept.performClick();
		TestServer.waitFor(() -> isFriend(me, asker));
		assertTrue(isFriend(asker, me));
		// Exactly two rows involve the asker, so accepting added one row and did not copy the
		// request.
		assertEquals(2, server.store.find("friends", r -> id(asker).equals(r.getString("iuserid")) || id(asker).equals(r.getString("ifriendid"))).size());
	}

	@Test
	public void aHistoryRowReusedForSomeoneWithNoRequestOffersNoAccept() throws Exception {
		com.valsavia.model.ballwill.friends.result.FriendBean asker = new com.valsavia.model.ballwill.friends.result.FriendBean();
		asker.ifriendid = id(user("Li"));
		asker.sfriendname = "Li";
		// The asker's status value is the one whose row offers 接受; the other row's value 0 offers
		// nothing.
		asker.ismygoodfriend = 3;
		com.valsavia.model.ballwill.friends.result.FriendBean other = new com.valsavia.model.ballwill.friends.result.FriendBean();
		other.ifriendid = id(friend);
		other.sfriendname = "Zhang";
		other.ismygoodfriend = 0;
		BallWillHistoryAct screen = Robolectric.buildActivity(BallWillHistoryAct.class).setup().get();
		// A new adapter fed by hand, so the recycled row can be checked without the server.
		com.valsavia.model.ballwill.friends.adapter.NearbyFriendsAdapter adapter = new com.valsavia.model.ballwill.friends.adapter.NearbyFriendsAdapter(screen);
		List<com.valsavia.model.ballwill.friends.result.FriendBean> rows = new ArrayList<>();
		rows.add(asker);
		rows.add(other);
		adapter.updateFriends(rows, false);
		android.view.View row = adapter.getView(0, null, null);
		// the list hands Li's row on to Zhang, for whom there is no request to accept
		row = adapter.getView(1, row, null);
		assertFalse(row.findViewById(R.id.oper_textview).isEnabled());
	}

	@Test
	public void historyLoadsTwentyAtATimeAndTheRestOnMore() throws Exception {
		// 21 requests plus the friend from setUp make 22 rows in all.
		for (int i = 0; i < 21; i++) {
			JSONObject f = new JSONObject();
			f.put("iuserid", id(user("Asker" + i)));
			f.put("ifriendid", id(me));
			server.store.table("friends").add(f);
		}
		BallWillHistoryAct screen = Robolectric.buildActivity(BallWillHistoryAct.class).setup().get();
		ListView list = ((com.valsavia.widget.PulltorefreshListView) screen.findViewById(R.id.pullListview)).getListView();
		android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The first load stops at 20 rows.
		TestServer.waitFor(() -> rows.getCount() == 20);
		// The last position of the outer adapter is the 查看更多 row; clicking its view asks for the
		// next page.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick(); // 查看更多
		// Moves the main looper a second ahead so that delayed work from the click runs.
		org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		TestServer.waitFor(() -> rows.getCount() == 22);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++)
			names.add(((com.valsavia.model.ballwill.friends.result.FriendBean) rows.getItem(i)).sfriendname);
		// 22 different names, so the second page neither repeats rows nor skips any.
		assertEquals(22, new java.util.HashSet<String>(names).size());
	}

	@Test
	public void searchingSomeoneAndAddingThemMakesFriends() throws Exception {
		JSONObject li = user("Li Lei");
		// The sex "1" should show the women's icon in the search result.
		li.put("sex", "1");
		// A user whose name does not contain "Li" must not match.
		user("Wang");
		// the friends screen's search icon
		BallFriendsMainActivity main = Robolectric.buildActivity(BallFriendsMainActivity.class).setup().get();
		// The search icon sits in the title bar's right slot.
		main.findViewById(R.id.bar_ballfriend).findViewById(R.id.right_imgbtn1).performClick();
		Intent next = Shadows.shadowOf(main).getNextStartedActivity();
		SearchBallFriendActivity screen = Robolectric.buildActivity(SearchBallFriendActivity.class, next).setup().get();
		((EditText) screen.findViewById(R.id.edt_search_my_ballfriends)).setText("Li");
		screen.findViewById(R.id.tv_search_check).performClick();
		ListView list = screen.findViewById(R.id.lv_search_ballfriends);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(R.drawable.icon_women_coach, iconOf(row(list, "Li Lei"), R.id.imgv_sex_ballfriends_search));
		row(list, "Li Lei").findViewById(R.id.tv_invite_friend_search).performClick();
		// After the add, the person leaves the result list.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 0);
		assertTrue(isFriend(me, li) && isFriend(li, me));
	}

	@Test
	public void someoneSearchedFromTheEventInvitationIsInvited() throws Exception {
		JSONObject li = user("Li Lei");
		JSONObject event = new JSONObject();
		event.put("sclubeventsname", "Sunday Singles");
		server.store.insert("clubevents", "ieventsid", event);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BallFriendsInviteActivity.class);
		intent.putExtra("sid", event.getString("ieventsid"));
		intent.putExtra("action", 1);
		BallFriendsInviteActivity invite = Robolectric.buildActivity(BallFriendsInviteActivity.class, intent).setup().get();
		// The search opened from the invite screen, so picking a result invites the person instead
		// of adding them as a friend.
		invite.findViewById(R.id.rl_tv_search).performClick();
		SearchBallFriendActivity screen = Robolectric.buildActivity(SearchBallFriendActivity.class,
				Shadows.shadowOf(invite).getNextStartedActivity()).setup().get();
		((EditText) screen.findViewById(R.id.edt_search_my_ballfriends)).setText("Li");
		screen.findViewById(R.id.tv_search_check).performClick();
		ListView list = screen.findViewById(R.id.lv_search_ballfriends);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
		// The search list has no header, so position 0 is the one result.
		list.performItemClick(null, 0, 0);
		TestServer.waitFor(() -> server.store.find("messages", m -> id(li).equals(m.getString("iuserid"))).stream()
				.anyMatch(m -> m.getString("scontent").contains("Sunday Singles")));
	}

	@Test
	public void registeredContactsCanBeAddedAndFiltered() throws Exception {
		JSONObject li = user("Li Lei");
		JSONObject han = user("Han Meimei");
		// The rows list is static, so it is cleared in case another test filled it.
		Contacts.rows.clear();
		Contacts.rows.add(new String[] { "Lei", li.getString("smobile") });
		// A number with +86 in front still matches a user, as the count of two registered contacts
		// shows; the third number belongs to no user.
		Contacts.rows.add(new String[] { "Meimei", "+86 " + han.getString("smobile") });
		Contacts.rows.add(new String[] { "Grandma", "13800000000" });
		// Registered under the contacts authority, so the app's contacts query reaches this
		// provider.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		BallFriendsMainActivity main = Robolectric.buildActivity(BallFriendsMainActivity.class).setup().get();
		friendsList(main);
		main.findViewById(R.id.rl_phone_ballfriend).performClick();
		ShadowActivity shadow = Shadows.shadowOf(main);
		TestServer.waitFor(() -> shadow.peekNextStartedActivity() != null);
		PhoneFriendListAct screen = Robolectric.buildActivity(PhoneFriendListAct.class, shadow.getNextStartedActivity()).setup().get();
		ListView registered = screen.findViewById(R.id.listview);
		ListView others = screen.findViewById(R.id.lv_no_join);
		// The two contacts whose numbers belong to users.
		assertEquals(2, registered.getAdapter().getCount());
		// The second list reports three rows for the three contacts.
		assertEquals(3, others.getAdapter().getCount());
		TextView add = (TextView) row(registered, "Li Lei").findViewById(R.id.oper_text);
		add.performClick();
		// The button text changes after the server adds the friend.
		TestServer.waitFor(() -> "已加好友".equals(add.getText().toString()));
		assertTrue(isFriend(me, li) && isFriend(li, me));
		// The button is turned off once the friend is added.
		assertFalse(add.isEnabled());
		// the registered contacts, searched
		PhoneSearchAct search = Robolectric.buildActivity(PhoneSearchAct.class).setup().get();
		((EditText) search.findViewById(R.id.keyword_edt)).setText(han.getString("smobile").substring(5));
		ListView found = search.findViewById(R.id.listview);
		// The last six digits of the second user's number match only that user.
		assertEquals(1, found.getAdapter().getCount());
		assertEquals(id(han), ((com.valsavia.model.ballwill.friends.result.PhoneFriendBean) found.getAdapter().getItem(0)).icustomerid);
	}

	@Test
	public void contactSearchOpensBeforeAnyListAndAnAddedRowIsNotCarriedToTheNext() throws Exception {
		com.common.base.CacheStore cache = new com.common.base.CacheStore(RuntimeEnvironment.getApplication(), "valsavia_data");
		// With an empty cached list, the search screen must still open and show nothing.
		cache.putString("PhoneList", "");
		PhoneSearchAct empty = Robolectric.buildActivity(PhoneSearchAct.class).setup().get();
		assertEquals(0, ((ListView) empty.findViewById(R.id.listview)).getAdapter().getCount());
		JSONObject li = user("Li Lei");
		JSONObject han = user("Han Meimei");
		List<com.valsavia.model.ballwill.friends.result.PhoneFriendBean> contacts = new ArrayList<>();
		for (JSONObject u : new JSONObject[] { li, han }) {
			com.valsavia.model.ballwill.friends.result.PhoneFriendBean b = new com.valsavia.model.ballwill.friends.result.PhoneFriendBean();
			b.icustomerid = id(u);
			b.smobile = u.getString("smobile");
			b.scustomername = u.getString("usrname");
			b.scustomercode = "";
			contacts.add(b);
		}
		// The search screen reads its contacts as JSON under "PhoneList".
		cache.putString("PhoneList", com.alibaba.fastjson.JSON.toJSONString(contacts));
		PhoneSearchAct search = Robolectric.buildActivity(PhoneSearchAct.class).setup().get();
		EditText keyword = search.findViewById(R.id.keyword_edt);
		ListView found = search.findViewById(R.id.listview);
		// Each keyword change filters the list at once, with no search button.
		keyword.setText("Li Lei");
		TextView add = (TextView) row(found, li.getString("smobile")).findViewById(R.id.oper_text);
		add.performClick();
		TestServer.waitFor(() -> "已加好友".equals(add.getText().toString()));
		keyword.setText("Han Meimei");
		TextView next = (TextView) row(found, han.getString("smobile")).findViewById(R.id.oper_text);
		// The second row may reuse the view of the added row, but it must show 加好友 again and stay
		// enabled.
		assertEquals("加好友", next.getText().toString());
		assertTrue(next.isEnabled());
	}

	@Test
	public void sentImageIsUploadedAndServedBack() throws Exception {
		Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
		TestServer.waitFor(() -> NotifyService.connection.isAuthenticated());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		intent.putExtra("chatUserId", id(friend));
		intent.putExtra("chatUserName", "Zhang");
		ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		// Adding an image opens a popup: btn1 for the camera, btn2 for the album.
		screen.findViewById(R.id.imgv_addimg_chat).performClick();
		android.view.View choice = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("拍照", ((Button) choice.findViewById(R.id.btn1)).getText().toString());
		assertEquals("相册", ((Button) choice.findViewById(R.id.btn2)).getText().toString());
		choice.findViewById(R.id.btn1).performClick();
		// The camera request is taken so the result can be sent back to it.
		ShadowActivity.IntentForResult camera = Shadows.shadowOf(screen).getNextStartedActivityForResult();
		// the camera writes its photo where it was asked to
		byte[] photo = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
		// Writes the bytes to the path the screen gave the camera.
		Files.write(new File(AppConfig.yqshDir, "yqsh_chat_1").toPath(), photo);
		// The data is null, as a camera gives when it has written to the file it was given, so the
		// screen must read the file.
		Shadows.shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
		ChatManager chats = new ChatManager(RuntimeEnvironment.getApplication());
		TestServer.waitFor(() -> !chats.getChatHistory(id(me), id(friend)).isEmpty());
		ChatInfoBean sent = chats.getChatHistory(id(me), id(friend)).get(0);
		// "1" marks an image message, whose content is the server's image URL.
		assertEquals("1", sent.getIsImage());
		assertEquals(server.store.find("chatmessages", m -> id(me).equals(m.getString("fromid"))).get(0).getString("simageurl"),
				sent.getContent());
		// Fetching that URL returns the same bytes, so the upload was stored whole.
		assertArrayEquals(photo, new java.net.URL(sent.getContent()).openStream().readAllBytes());
	}

	@Test
	public void unfriendingClearsTheChatWithThem() throws Exception {
		ChatManager chats = new ChatManager(RuntimeEnvironment.getApplication());
		chats.saveMessage(id(me), id(friend), "Zhang", "hi", "0", "2026-12-17   10:00:00", id(me), "Me", "1");
		// Adds the friend to the chat list next to the saved message.
		chats.updateChatFriend(id(friend), id(me));
		BallFriendsMainActivity screen = Robolectric.buildActivity(BallFriendsMainActivity.class).setup().get();
		ExpandableListView list = friendsList(screen);
		// Opening a friend shows their space, started for a result.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		ShadowActivity.IntentForResult space = Shadows.shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(DynamicPkListActivity.class.getName(), space.intent.getComponent().getClassName());
		// the friend's space answers that they are no longer friends
		Intent result = new Intent().putExtra("isMyFriend", "0").putExtra("friendid", id(friend));
		// The space answers that the friend was removed.
		Shadows.shadowOf(screen).receiveResult(space.intent, Activity.RESULT_OK, result);
		idle();
		// The history with them is cleared and they leave the chat list.
		assertTrue(chats.getChatHistory(id(me), id(friend)).isEmpty());
		assertFalse(chats.getChatUserIds().contains(id(friend)));
		// They were the only friend, so no group is left.
		assertEquals(0, list.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void friendsAreGroupedByInitialWithOthersLast() throws Exception {
		// Groups expected: A for Amy, B for "bob" and Ben (the initial is uppercased), L for 李娜 by
		// its pinyin, Z for the friend from setUp, and # for "9 Ball".
		for (String name : new String[] { "bob", "9 Ball", "Amy", "Ben", "李娜" })
			befriend(me, user(name));
		BallFriendsMainActivity screen = Robolectric.buildActivity(BallFriendsMainActivity.class).setup().get();
		ExpandableListView list = friendsList(screen);
		// a Chinese name goes under its pinyin initial
		assertEquals(java.util.Arrays.asList("A", "B", "L", "Z", "#"), letters(list));
		// Group 1 is B with two children, so "bob" joined Ben instead of forming a group of its
		// own.
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));
	}

	@Test
	public void unreadCountsArePerFriendAndClearedByOpeningTheChat() throws Exception {
		JSONObject other = user("Amy");
		befriend(me, other);
		ChatManager chats = new ChatManager(RuntimeEnvironment.getApplication());
		// Three chats: two with the friend, one with the other user, each added to the chat list.
		for (JSONObject[] m : new JSONObject[][] { { friend }, { friend }, { other } }) {
			chats.saveMessage(id(me), id(m[0]), m[0].getString("usrname"), "hi", "0", "2026-12-17 10:00:00", id(me), "Me", "1");
			chats.updateChatFriend(id(m[0]), id(me));
		}
		assertEquals("2", chats.getUnreadCount(id(me), id(friend)));
		assertEquals("1", chats.getUnreadCount(id(me), id(other)));
		BallFriendsMainActivity main = Robolectric.buildActivity(BallFriendsMainActivity.class).setup().get();
		// The badge adds up all unread chats: 2 + 1 = 3.
		assertEquals("3", ((TextView) main.findViewById(R.id.tv_count_chat_ballfriend)).getText().toString());
		// Switches to the chat tab.
		main.findViewById(R.id.rl_chat_ballfriend).performClick();
		idle();
		ListView rows = main.findViewById(R.id.lv_chat_ballfriends);
		assertEquals("2", ((TextView) row(rows, "Zhang").findViewById(R.id.tv_count_noread_ballfriend_chat)).getText().toString());
		assertEquals("1", ((TextView) row(rows, "Amy").findViewById(R.id.tv_count_noread_ballfriend_chat)).getText().toString());
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chatUserId", id(friend));
		Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
		TestServer.waitFor(() -> NotifyService.connection.isAuthenticated());
		// The chat can be opened only once the push connection is logged in.
		Robolectric.buildActivity(ChatActivity.class, open).setup();
		// Opening the chat clears only that friend's count; the other user's 1 remains in the
		// total.
		assertEquals("0", chats.getUnreadCount(id(me), id(friend)));
		assertEquals("1", chats.getUnreadCount(id(me)));
	}

	/**
	 * Posts "messageto" as the sender, using their own token; a reply with errinfo fails the test.
	 */
	private void sendAs(JSONObject from, String to, String text) throws Exception {
		assertFalse(TestServer.call(from.getString("iuserid"), from.getString("tokenkey"), "messageto", "itocustomerid", to, "scontent", text)
				.containsKey("errinfo"));
	}

	private String id(JSONObject u) {
		return u.getString("iuserid");
	}

	private boolean isFriend(JSONObject a, JSONObject b) {
		// Checks a single direction; a friendship needs both rows.
		return !server.store.find("friends", f -> id(a).equals(f.getString("iuserid")) && id(b).equals(f.getString("ifriendid"))).isEmpty();
	}

	/** The friends list of the friends screen (FriendsFragment), once loaded. */
	private static ExpandableListView friendsList(Activity screen) throws Exception {
		ExpandableListView list = ((PullToRefreshExpandableListView) screen.findViewById(R.id.expandablelistview_my_ballfriend))
				.getRefreshableView();
		TestServer.waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0);
		idle();
		return list;
	}

	/** The drawable resource an image of the row shows. */
	private static int iconOf(android.view.View row, int id) {
		// Robolectric records the resource id a drawable was made from, which identifies the icon
		// shown.
		return Shadows.shadowOf(((android.widget.ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The group letters the friends list shows. */
	private static List<String> letters(ExpandableListView list) {
		// Group views are built from the adapter directly, so the list does not need to be laid
		// out.
		List<String> letters = new ArrayList<String>();
		for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++)
			letters.add(((TextView) list.getExpandableListAdapter().getGroupView(g, true, null, list).findViewById(R.id.name_textView))
					.getText().toString());
		return letters;
	}

	/**
	 * Searches depth first and returns the first TextView whose text equals the given text
	 * exactly, or null.
	 */
	private static TextView find(android.view.View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return (TextView) v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				TextView found = find(((android.view.ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The row of a list that shows the text. */
	private static android.view.View row(ListView list, String text) throws Exception {
		// A ListView makes its child rows only in layout, so each poll measures and lays it out on
		// a 1080 by 3000 area before searching.
		TestServer.waitFor(() -> {
			list.measure(0, 0);
			list.layout(0, 0, 1080, 3000);
			return find(list, text) != null;
		});
		// Returns the row that holds the text, not the TextView itself.
		for (int i = 0; i < list.getChildCount(); i++)
			if (find(list.getChildAt(i), text) != null)
				return list.getChildAt(i);
		return null;
	}

	/** The phone's contacts (name, mobile), as the contacts app keeps them. */
	public static class Contacts extends ContentProvider {
		/**
		 * Static so a test can fill the rows before Robolectric creates the provider.
		 */
		static final List<String[]> rows = new ArrayList<String[]>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Each row puts the mobile first and the name second, whatever the projection names,
			// so the columns line up only if the app asks for number then name.
			MatrixCursor c = new MatrixCursor(projection);
			for (String[] r : rows)
				c.addRow(new Object[] { r[1], r[0] });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Unlike find, this matches text that is contained, not only text that is equal, and returns
	 * at the first match.
	 */
	private static boolean hasText(android.view.View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text))
			return true;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				if (hasText(((android.view.ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}
}
