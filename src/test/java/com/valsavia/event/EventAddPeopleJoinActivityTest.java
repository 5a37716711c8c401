/*
 * Tests late sign-up from an event's roster screen: a newcomer added by phone with a top-up, a
 * club member picked from the list, and a search cleared before its answer. Each test opens the
 * manager screen through EventManagerActivityTest.open and waits for its member list. It then taps
 * the other-join entry and follows the started activity. setUp sets the static
 * EventManagerActivity.isPay to false before each test, so every test starts from the same value.
 */
package com.valsavia.event;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.event.activity.EventAddPeopleJoinActivity;
import com.valsavia.model.event.activity.EventManagerActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/** Late sign-up from the roster: a newcomer by phone drops in, topped up on the way. */
@RunWith(RobolectricTestRunner.class)
public class EventAddPeopleJoinActivityTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
		EventManagerActivity.isPay = false;
	}

	@Test
	public void aNewcomerDropsInAndBecomesAMemberWithTheTopUp() throws Exception {
		EventFixture f = new EventFixture(server, "管理员", "0");
		JSONObject e = f.event("补报名活动", 0, "1");
		EventManagerActivity manager = EventManagerActivityTest.open(f, e, "管理员");
		// The roster has to be loaded before the other-join entry is tapped.
		TestServer.waitFor(() -> EventManagerActivityTest.rows(manager, R.id.ptrlv_member_event_manager) != null);
		EventFixture.clearClicks();
		manager.findViewById(R.id.tv_other_join_event_manager).performClick();
		EventAddPeopleJoinActivity screen = EventSignUpTest.follow(manager, EventAddPeopleJoinActivity.class);

		((RadioGroup) screen.findViewById(R.id.rg_event_add_nojoin)).check(R.id.rb_addnew_event_add_nojoin);
		// The main looper is idled so that work posted by the radio switch runs before the
		// newcomer's fields are filled.
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		((EditText) screen.findViewById(R.id.edt_tel_num_event_add_new)).setText("13700001111");
		((EditText) screen.findViewById(R.id.edt_ballwill_card_event_add_new)).setText("新人");
		((EditText) screen.findViewById(R.id.edt_insert_event_add_new)).setText("50");
		((EditText) screen.findViewById(R.id.edt_manNum)).setText("1");
		screen.findViewById(R.id.rb_temporary_join_event_add_new).performClick();
		EventFixture.clearClicks();
		screen.findViewById(R.id.tv_submit_add_new_event).performClick();
		// The test waits until the event has a join row.
		TestServer.waitFor(() -> !joins(e).isEmpty());

		JSONObject join = joins(e).get(0);
		// One man is recorded on the join, matching the 1 typed into the man count.
		assertEquals("1", join.getString("imanqty"));
		assertEquals("1", join.getString("island"));
		assertEquals("3", join.getString("ismark"));
		// A user is created for the new phone number. The club keeps them as a member named "新人",
		// with the 50 typed as the top-up as their balance.
		JSONObject user = server.store.get("users", "smobile", "13700001111");
		JSONObject member = server.store.find("clubmembers",
				m -> f.clubId.equals(m.getString("iclubid")) && user.getString("iuserid").equals(m.getString("icustomerid"))).get(0);
		assertEquals("新人", member.getString("sclubmembername"));
		assertEquals("50", member.getString("mbalance"));
	}

	@Test
	public void aClubMemberPickedFromTheListStartsAsOneOfTheirSex() throws Exception {
		EventFixture f = new EventFixture(server, "管理员", "0");
		JSONObject e = f.event("补报名活动", 0, "1");
		// the club keeps the member's sex as the profile sends it: "0" for 男
		String ding = f.otherMember("丁", "会员");
		// 丁's club member row gets ssex "0" so the popup defaults to one man.
		server.store.find("clubmembers", m -> ding.equals(m.getString("icustomerid"))).get(0).put("ssex", "0");
		EventManagerActivity manager = EventManagerActivityTest.open(f, e, "管理员");
		TestServer.waitFor(() -> EventManagerActivityTest.rows(manager, R.id.ptrlv_member_event_manager) != null);
		EventFixture.clearClicks();
		manager.findViewById(R.id.tv_other_join_event_manager).performClick();
		EventAddPeopleJoinActivity screen = EventSignUpTest.follow(manager, EventAddPeopleJoinActivity.class);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ptrlv_charge_ballwill)).getRefreshableView();
		// The wrapped adapter counts the manager and 丁, leaving out the list header.
		TestServer.waitFor(() -> ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);

		// the header, the manager, then 丁
		list.performItemClick(null, 2, 0);
		View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("丁", ((TextView) popup.findViewById(R.id.nameTextView)).getText().toString());
		assertEquals("1", ((EditText) popup.findViewById(R.id.edt_manNum)).getText().toString());
		// With ssex "0", the popup starts at one man and zero women.
		assertEquals("0", ((EditText) popup.findViewById(R.id.edt_womanNum)).getText().toString());
	}

	@Test
	public void clearingTheSearchBeforeItsAnswerKeepsTheWholeList() throws Exception {
		EventFixture f = new EventFixture(server, "管理员", "0");
		JSONObject e = f.event("补报名活动", 0, "1");
		f.otherMember("丁", "会员");
		f.otherMember("戊", "会员");
		EventManagerActivity manager = EventManagerActivityTest.open(f, e, "管理员");
		TestServer.waitFor(() -> EventManagerActivityTest.rows(manager, R.id.ptrlv_member_event_manager) != null);
		EventFixture.clearClicks();
		manager.findViewById(R.id.tv_other_join_event_manager).performClick();
		EventAddPeopleJoinActivity screen = EventSignUpTest.follow(manager, EventAddPeopleJoinActivity.class);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ptrlv_charge_ballwill)).getRefreshableView();
		ListAdapter all = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The list holds three rows: the manager, 丁 and 戊.
		TestServer.waitFor(() -> all.getCount() == 3);

		EditText search = (EditText) screen.findViewById(R.id.edt_search_charge_content);
		search.setText("丁");
		EventFixture.clearClicks();
		screen.findViewById(R.id.tv_search_charge_content).performClick();
		// The search may install its own adapter, so the one in place after the click is kept as
		// found. The original stays as all.
		ListAdapter found = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// cleared before the answer arrives: the whole list is back
		search.setText("");
		// The wait ends once the search's answer reaches found or the original adapter changes.
		// The assertion then shows the original still lists all three.
		TestServer.waitFor(() -> found.getCount() == 1 || all.getCount() != 3);
		assertEquals(3, all.getCount());
	}

	private List<JSONObject> joins(JSONObject e) {
		// Joins are the "eventjoins" rows carrying this event's ieventsid.
		return server.store.find("eventjoins", j -> e.getString("ieventsid").equals(j.getString("ieventsid")));
	}
}
