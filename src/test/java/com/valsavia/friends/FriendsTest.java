package com.valsavia.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.beans.User;
import com.valsavia.model.ballwill.friends.BallFriendsAct;
import com.valsavia.model.ballwill.friends.BallFriendsMainActivity;
import com.valsavia.model.ballwill.friends.ChatActivity;
import com.valsavia.session.UserSession;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.utils.ChatManager;
import com.valsavia.utils.NotifyService;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** Friends and chat: lists from the server stand-in, invitations, sending and receiving chat messages. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
	private StubServer server;
	private JSONObject me;
	private JSONObject friend;

	private JSONObject user(String name) {
		JSONObject u = new JSONObject();
		u.put("usrname", name);
		u.put("smobile", "139" + (10000000 + server.store.nextId()));
		u.put("head", "");
		u.put("sex", "男");
		u.put("tokenkey", "tk" + server.store.nextId());
		return server.store.insert("users", "iuserid", u);
	}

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

	private static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void friendsScreenListsMyFriendsAndBadgesUnreadChats() throws Exception {
		new ChatManager(RuntimeEnvironment.getApplication()).saveMessage(me.getString("iuserid"), friend.getString("iuserid"),
				"Zhang", "hi", "0", "2026-12-17   10:00:00", me.getString("iuserid"), "Me", "1");
		BallFriendsMainActivity screen = Robolectric.buildActivity(BallFriendsMainActivity.class).setup().get();
		TestServer.waitFor(() -> hasText(screen.getWindow().getDecorView(), "Zhang"));
		assertEquals("1", ((TextView) screen.findViewById(R.id.tv_count_chat_ballfriend)).getText().toString());
	}

	@Test
	public void invitingAFriendToAClubLeavesThemAMessage() throws Exception {
		JSONObject club = new JSONObject();
		club.put("sclubname", "Badminton Club");
		server.store.insert("clubs", "iclubid", club);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BallFriendsAct.class);
		intent.putExtra("Data1", club.getString("iclubid"));
		intent.putExtra("Action", 1);
		BallFriendsAct screen = Robolectric.buildActivity(BallFriendsAct.class, intent).setup().get();
		ExpandableListView list = screen.findViewById(R.id.expandablelistview);
		TestServer.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
		idle();
		list.performItemClick(null, 1, 0);
		TestServer.waitFor(screen::isFinishing);
		List<JSONObject> messages = server.store.find("messages", m -> friend.getString("iuserid").equals(m.getString("iuserid")));
		assertEquals(1, messages.size());
		assertTrue(messages.get(0).getString("scontent").contains("Badminton Club"));
	}

	@Test
	public void sentTextIsKeptByTheServerAndInTheLocalHistory() throws Exception {
		// logged in, the push service runs (HomeActivity starts it)
		Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
		TestServer.waitFor(() -> NotifyService.connection.isAuthenticated());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		intent.putExtra("chatUserId", friend.getString("iuserid"));
		intent.putExtra("chatUserName", "Zhang");
		org.robolectric.android.controller.ActivityController<ChatActivity> open = Robolectric.buildActivity(ChatActivity.class, intent).setup();
		ChatActivity screen = open.get();
		((EditText) screen.findViewById(R.id.edt_input)).setText("see you at 8");
		((Button) screen.findViewById(R.id.btn_send_coach_chat)).performClick();
		ChatManager chats = new ChatManager(RuntimeEnvironment.getApplication());
		TestServer.waitFor(() -> !chats.getChatHistory(me.getString("iuserid"), friend.getString("iuserid")).isEmpty());
		assertEquals("see you at 8", server.store.table("chatmessages").get(0).getString("scontent"));
		assertEquals("see you at 8", chats.getChatHistory(me.getString("iuserid"), friend.getString("iuserid")).get(0).getContent());
		open.pause().stop().destroy();
	}

	@Test
	public void pushedMessageIsStoredUnreadAndAnnounced() throws Exception {
		Robolectric.buildService(NotifyService.class).create().startCommand(0, 1);
		TestServer.waitFor(() -> NotifyService.connection.isAuthenticated());
		// the friend sends me a message through the server
		ChatManager chats = new ChatManager(RuntimeEnvironment.getApplication());
		sendAs(friend, me.getString("iuserid"), "are you coming?");
		TestServer.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.valsavia.home.friends.action".equals(i.getAction())));
		assertEquals("1", chats.getUnreadCount(me.getString("iuserid")));
		assertEquals("are you coming?", chats.getChatHistory(me.getString("iuserid"), friend.getString("iuserid")).get(0).getContent());
		NotifyService.connection.disconnect();
	}

	private void sendAs(JSONObject from, String to, String text) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url()).openConnection();
		c.setDoOutput(true);
		String form = "r=messageto&iuserid=" + from.getString("iuserid") + "&tokenkey=" + from.getString("tokenkey")
				+ "&itocustomerid=" + to + "&scontent=" + java.net.URLEncoder.encode(text, "UTF-8");
		c.getOutputStream().write(form.getBytes("UTF-8"));
		assertFalse(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("errinfo"));
	}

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
