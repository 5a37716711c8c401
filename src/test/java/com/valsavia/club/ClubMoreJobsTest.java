/*
 * Drives club-management screens under Robolectric against the server that TestServer starts,
 * using requests sent through ClubTesting to set up state before each screen opens. Each test
 * signs in a user, builds one activity with setup(), taps its views and then checks the activity's
 * result intent, or the server's answer to a follow-up request. Asynchronous loads and submits are
 * awaited with TestServer.waitFor polling a condition. Popups are read back as the application's
 * latest popup window. A child screen opened for a result is built from the captured intent, and
 * its result is fed back to the caller with receiveResult.
 */
package com.valsavia.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valsavia.beans.ClubMember;
import com.valsavia.module.ballwill.BallWillEditChargeActivity;
import com.valsavia.module.ballwill.bank.AddBankActivity;
import com.valsavia.module.ballwill.bank.AllBankListActivity;
import com.valsavia.module.ballwill.bank.ClubeAccessRightActivity;
import com.valsavia.module.ballwill.mem.BallMementsAct;
import com.valsavia.module.ballwill.mem.InviteBallFriendActivity;
import com.valsavia.testing.TestServer;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 9, 11, 12, 13 and 14: fee groups, the member picker, inviting, adding a bank card, the clubs I manage. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ClubMoreJobsTest {

	/** A new fee group made in the editor is kept by the server and returned to the caller. */
	@Test
	public void editFeeGroups() throws Exception {
		// The creating user is the club's president, so user 1101 may edit its fees; each test
		// uses its own user ids.
		String club = ClubTesting.createClub("1101", "收费球会");
		ClubTesting.login("1101");
		// The club detail from the server is handed to the editor as the "charge" extra, so the
		// editor starts from the server's view of the club.
		JSONObject detail = ClubTesting.call("1101", "clubdetail", "iclubid", club);
		BallWillEditChargeActivity a = Robolectric.buildActivity(BallWillEditChargeActivity.class,
				new Intent().putExtra("charge", detail.toJSONString())).setup().get();
		((CustomActionBar) a.findViewById(R.id.bar_ballwill_edit_charge)).getRightBtn().performClick();
		// The right action-bar button opened the add popup; getLatestPopupWindow returns the last
		// popup shown, so this read must follow that click directly.
		PopupWindow add = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) add.getContentView().findViewById(R.id.edt_charge_type_ballwill)).setText("月卡");
		((EditText) add.getContentView().findViewById(R.id.edt_charge_count_ballwill)).setText("200");
		// Confirming sends the typed group to the server asynchronously, so nothing can be checked
		// right after this click.
		add.getContentView().findViewById(R.id.tv_sure_charge_type_ballwill).performClick();
		// Polls the server's price list until it holds exactly one item, the group typed here,
		// rather than trusting the screen.
		TestServer.waitFor(() -> ClubTesting.call("1101", "clubpricelist", "iclubid", club).getJSONArray("items").size() == 1);
		// The result intent is read only after the back press, which this test relies on to set
		// it.
		a.onBackPressed();
		Intent back = Shadows.shadowOf(a).getResultIntent();
		// The result comes back as a string under "chargeback", and it must contain the new
		// group's typed name.
		assertTrue(back.getStringExtra("chargeback").contains("月卡"));
	}

	/** Picked from event creation (Action 1), a tapped member goes back as the Bean. */
	@Test
	public void pickMember() throws Exception {
		String club = ClubTesting.createClub("1111", "成员球会");
		// Opening the club first lets user 1112 join in the next step, so the list has a member
		// besides the president.
		ClubTesting.openToAll(club, "1111");
		ClubTesting.join(club, "1112");
		ClubTesting.login("1111");
		Bundle b = new Bundle();
		b.putString("BallId", club);
		// The caller passes its own role with the club id; Action 1 is the pick mode from event
		// creation.
		b.putString("mymembertype", "会长");
		b.putInt("Action", 1);
		BallMementsAct a = Robolectric.buildActivity(BallMementsAct.class, new Intent().putExtras(b)).setup().get();
		android.widget.ExpandableListView list = a.findViewById(R.id.expandablelistview);
		// The adapter is null until the members load, so the wait checks for it as well as for at
		// least one group.
		TestServer.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
		// The last group's first child is the member that gets tapped; its id is kept for the
		// final comparison.
		int group = list.getExpandableListAdapter().getGroupCount() - 1;
		ClubMember m = (ClubMember) list.getExpandableListAdapter().getChild(group, 0);
		// performItemClick takes a flat list position, so the packed (group, child 0) position is
		// turned into one with getFlatListPosition; no row view is passed.
		list.performItemClick(null, list.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(group, 0)), 0);
		// Members are compared by icustomerid, so the check does not depend on whether the
		// Serializable extra is the same object.
		assertEquals(m.icustomerid, ((ClubMember) Shadows.shadowOf(a).getResultIntent().getSerializableExtra("Bean")).icustomerid);
	}

	/** On a high-density screen the member menu's rows keep the popup text size (16sp), not double it. */
	@Test
	@Config(qualifiers = "xhdpi")
	public void memberMenuTextSize() throws Exception {
		String club = ClubTesting.createClub("1151", "菜单球会");
		ClubTesting.login("1151");
		Bundle b = new Bundle();
		b.putString("BallId", club);
		b.putString("mymembertype", "会长");
		BallMementsAct a = Robolectric.buildActivity(BallMementsAct.class, new Intent().putExtras(b)).setup().get();
		// The member menu opens from the right image button inside the screen's topBar.
		a.findViewById(R.id.topBar).findViewById(R.id.right_imgbtn).performClick();
		PopupWindow menu = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The first child of childViewContainer is the first menu row.
		android.widget.TextView row = (android.widget.TextView) ((android.view.ViewGroup) menu.getContentView().findViewById(R.id.childViewContainer)).getChildAt(0);
		assertEquals("设置财务管理员", row.getText().toString());
		// getDimension and getTextSize both give pixels: on xhdpi (density 2) with font scale 1, a
		// 16sp dimen is 32px, so a row scaled a second time (64px) fails within the 0.01
		// tolerance.
		assertEquals(a.getResources().getDimension(R.dimen.popwindow_size), row.getTextSize(), 0.01f);
	}

	/** The invite screen hosts the invite-friends list. */
	@Test
	public void invite() {
		ClubTesting.login("1121");
		// The invite screen gets a club id, an invite type and an empty event id; the test only
		// needs the screen to come up with these.
		InviteBallFriendActivity a = Robolectric.buildActivity(InviteBallFriendActivity.class,
				new Intent().putExtra("iclubid", "1").putExtra("inviteType", "2").putExtra("iclubeventsid", "")).setup().get();
		// Passes once setup() has attached a fragment to the invite container.
		assertNotNull(a.getSupportFragmentManager().findFragmentById(R.id.framelayout_invite_ballfriend));
	}

	/** A card with a bank from the bank list is added to the club and handed back with result 105. */
	@Test
	public void addBankCard() throws Exception {
		String club = ClubTesting.createClub("1131", "银行卡球会");
		ClubTesting.login("1131");
		AddBankActivity a = Robolectric.buildActivity(AddBankActivity.class, new Intent().putExtra("iclubid", club)).setup().get();
		// Tapping the bank row starts the bank list for a result instead of showing it inline.
		a.findViewById(R.id.rl_bankselect_selectbank).performClick();
		ShadowActivity shadow = Shadows.shadowOf(a);
		// The captured intent is used to build AllBankListActivity, so the list opens with the
		// same extras its caller sent.
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		AllBankListActivity banks = Robolectric.buildActivity(AllBankListActivity.class, pick).setup().get();
		ListView lv = banks.findViewById(R.id.lv_allbank);
		// Waits for the server's banks to fill the list before the first row is tapped.
		TestServer.waitFor(() -> lv.getAdapter().getCount() > 0);
		lv.performItemClick(null, 0, 0);
		// Hands the list's result intent back to AddBankActivity with result code 110, matched to
		// its request through the captured intent.
		shadow.receiveResult(pick, 110, Shadows.shadowOf(banks).getResultIntent());

		((EditText) a.findViewById(R.id.edt_provincename_selectbank)).setText("广东");
		((EditText) a.findViewById(R.id.edt_cityname_selectbank)).setText("深圳");
		((EditText) a.findViewById(R.id.edt_bankname_selectbank)).setText("科技园支行");
		((EditText) a.findViewById(R.id.edt_countid_selectbank)).setText("6222000011113333");
		((EditText) a.findViewById(R.id.edt_username_selectbank)).setText("张三");
		((EditText) a.findViewById(R.id.edt_sms_selectbank)).setText("13800138000");
		// Submit runs after every field is filled and a bank is chosen.
		a.findViewById(R.id.btn_submit_bankselected).performClick();
		// The screen finishes once the server has accepted the card, so finishing marks the end of
		// the request.
		TestServer.waitFor(a::isFinishing);
		// The caller receives result code 105 rather than RESULT_OK.
		assertEquals(105, shadow.getResultCode());
		JSONObject list = ClubTesting.call("1131", "clubbankaccountlist", "iclubid", club, "pageindex", "0", "pagesize", "0");
		// The club's first account on the server must carry the card number typed above.
		assertEquals("6222000011113333", list.getJSONArray("items").getJSONObject(0).getString("saccountno"));
	}

	/** The clubs I manage leave out the clubs where I am a plain member. */
	@Test
	public void clubsIManage() throws Exception {
		String mine = ClubTesting.createClub("1141", "我管的球会");
		String other = ClubTesting.createClub("1142", "我只是会员的球会");
		// User 1141 presides over one club and, after opening the second and joining it, is a
		// plain member of that one.
		ClubTesting.openToAll(other, "1142");
		ClubTesting.join(other, "1141");
		ClubTesting.login("1141");
		ClubeAccessRightActivity a = Robolectric.buildActivity(ClubeAccessRightActivity.class,
				new Intent().putExtra("Action", 1)).setup().get();
		ListView lv = a.findViewById(R.id.lv_accessright);
		// Waiting for a non-empty list first makes the exact count below run after the load; a
		// count of 2 would mean the joined club was listed too.
		TestServer.waitFor(() -> lv.getAdapter().getCount() > 0);
		assertEquals(1, lv.getAdapter().getCount());
		// Items are BallWill beans, and the one left must be the club that 1141 created.
		assertEquals(mine, ((com.valsavia.beans.BallWill) lv.getAdapter().getItem(0)).iclubid);
	}

	/** In pick mode a tapped club goes back to the caller with its id and my role, and the screen closes. */
	@Test
	public void pickManagedClub() throws Exception {
		String mine = ClubTesting.createClub("1241", "我选的球会");
		ClubTesting.login("1241");
		ClubeAccessRightActivity a = Robolectric.buildActivity(ClubeAccessRightActivity.class,
				new Intent().putExtra("Action", 0)).setup().get();
		ListView lv = a.findViewById(R.id.lv_accessright);
		TestServer.waitFor(() -> lv.getAdapter().getCount() > 0);
		// A row view built by the adapter is passed to the click in place of null.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
		// The result carries the club id and the caller's role in it; the creator is president.
		assertEquals(mine, Shadows.shadowOf(a).getResultIntent().getStringExtra("iclubid"));
		assertEquals("会长", Shadows.shadowOf(a).getResultIntent().getStringExtra("mymembertype"));
	}
}
