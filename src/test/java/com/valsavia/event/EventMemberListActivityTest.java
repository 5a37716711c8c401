/*
 * Tests taking a sign-up off an event from its member list by long press. open passes club, event,
 * fee type and name as the detail screen's member row does, and rows unwraps the pull-to-refresh
 * adapter. The single test runs as a manager: it removes a member and checks the store and the
 * list. It then calls a helper that repeats the setup for a plain member and expects the long
 * press to open no dialog.
 */
package com.valsavia.event;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.event.activity.EventMemberListActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The members who joined an event; a manager of an AA event may take one off by a long press. */
@RunWith(RobolectricTestRunner.class)
public class EventMemberListActivityTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	/** The extras the detail screen's member row hands on. */
	private static EventMemberListActivity open(EventFixture f, JSONObject e) {
		Bundle b = new Bundle();
		b.putString("iclubid", f.clubId);
		b.putString("ieventsid", e.getString("ieventsid"));
		b.putString("ifeetype", e.getString("ifeetype"));
		// The name travels under the key sclubeventname, which differs from the store field
		// sclubeventsname.
		b.putString("sclubeventname", e.getString("sclubeventsname"));
		return Robolectric.buildActivity(EventMemberListActivity.class, new Intent().putExtras(b)).setup().get();
	}

	private static ListView list(EventMemberListActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.ptrlv_member_event)).getRefreshableView();
	}

	private static ListAdapter rows(EventMemberListActivity screen) {
		return ((HeaderViewListAdapter) list(screen).getAdapter()).getWrappedAdapter();
	}

	@Test
	public void onlyAManagerTakesAMemberOffTheEvent() throws Exception {
		// An AA event (fee type "1") for tomorrow, viewed by a manager (管理员), with two members
		// joined.
		EventFixture f = new EventFixture(server, "管理员", "0");
		JSONObject e = f.event("AA活动", 1, "1");
		f.join(e, f.otherMember("甲", "会员"), "甲", 1, 0);
		f.join(e, f.otherMember("乙", "会员"), "乙", 0, 1);
		EventMemberListActivity screen = open(f, e);
		TestServer.waitFor(() -> rows(screen).getCount() == 2);

		ListView list = list(screen);
		// The listener is called directly. Position 1 counts the list's header at 0, so it points
		// at 甲, and the checks below expect 乙 to remain.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		// The removal is confirmed through the dialog's sure button.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		// The event's sign-ups, found by ieventsid in the store, must drop from 2 to 1.
		TestServer.waitFor(() -> server.store.find("eventjoins", j -> e.getString("ieventsid").equals(j.getString("ieventsid"))).size() == 1);
		assertEquals("乙", server.store.find("eventjoins", j -> e.getString("ieventsid").equals(j.getString("ieventsid"))).get(0).getString("smembername"));
		// The list must also reload down to one row.
		TestServer.waitFor(() -> rows(screen).getCount() == 1);
		// Called from here rather than as its own test, it uses the same server with a new
		// plain-member fixture and a new club.
		plainMemberCannotTakeAnyoneOff();
	}

	/** A plain member of the same club opens the same list: a long press offers nothing. */
	private void plainMemberCannotTakeAnyoneOff() throws Exception {
		EventFixture f = new EventFixture(server, "会员", "0");
		JSONObject e = f.event("AA活动", 1, "1");
		f.join(e, f.otherMember("丙", "会员"), "丙", 1, 0);
		EventMemberListActivity screen = open(f, e);
		TestServer.waitFor(() -> rows(screen).getCount() == 1);
		ListView list = list(screen);
		// The latest dialog is noted before the press. If the press opens none, the same dialog is
		// still the latest afterwards.
		android.app.Dialog before = ShadowDialog.getLatestDialog();
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		assertEquals(before, ShadowDialog.getLatestDialog());
	}

}
