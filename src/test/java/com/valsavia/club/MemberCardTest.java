/*
 * Drives the member card screen under Robolectric against a test server. Each test seeds a club
 * and its members through server calls, logs in as one user, opens the card for another user and
 * taps its controls. Results are checked twice: on the screen, and by asking the server again as
 * the affected member. Each test uses its own user ids and club name, so tests share no server
 * rows. The card must have finished loading, with its role label filled in, before any control is
 * tapped.
 */
package com.valsavia.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.module.ballwill.mem.BallWillCardActivity;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 10 and 16: a member's card (role, balance, removal) and the balance adjust dialog, with the rights they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MemberCardTest {

	/**
	 * Opens the card for member within club, marked as coming from the management list. It returns
	 * only once the role label has text, which is taken as the sign that the card's data has
	 * arrived; a tap made sooner could act on an empty card.
	 */
	static BallWillCardActivity open(String club, String member) throws Exception {
		Intent in = new Intent().putExtra("iclubId", club).putExtra("iuserId", member).putExtra("from", "BallWillMng");
		BallWillCardActivity a = Robolectric.buildActivity(BallWillCardActivity.class, in).setup().get();
		TestServer.waitFor(() -> ((TextView) a.findViewById(R.id.tv_type_ballwill_card)).getText().length() > 0);
		return a;
	}

	/**
	 * Creates a club owned by president and adds member to it, returning the new club id. The club
	 * is opened to all before the join, so the member joins an open club.
	 */
	static String setUp(String president, String member, String name) throws Exception {
		String club = ClubTesting.createClub(president, name);
		ClubTesting.openToAll(club, president);
		ClubTesting.join(club, member);
		return club;
	}

	/** The president makes a member an admin through the role menu; the server keeps the role. */
	@Test
	public void presidentSetsRole() throws Exception {
		String club = setUp("1001", "1002", "名片球会甲");
		ClubTesting.login("1001");
		BallWillCardActivity a = open(club, "1002");
		// The role row opens a popup menu, and Robolectric's latest popup window is that menu.
		a.findViewById(R.id.rl_type_ballwill_card).performClick();
		PopupWindow menu = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.tv_mng_pop).performClick();
		// The label changes only after the server answers, so the test waits for it before asking
		// the server.
		TestServer.waitFor(() -> "管理员".equals(((TextView) a.findViewById(R.id.tv_type_ballwill_card)).getText().toString()));
		// This is read back as the member: clubdetail must now report the admin label as their
		// mymembertype.
		assertEquals("管理员", ClubTesting.call("1002", "clubdetail", "iclubid", club).getString("mymembertype"));
	}

	/** Removing a member asks first and then removes them (not a role change). */
	@Test
	public void presidentRemovesMember() throws Exception {
		String club = setUp("1011", "1012", "名片球会乙");
		ClubTesting.login("1011");
		BallWillCardActivity a = open(club, "1012");
		// A positive height shows the card was laid out, not just inflated.
		assertTrue(a.findViewById(R.id.scrollView_ballwill_card).getHeight() > 0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_remove_ballwill_card).getVisibility());
		a.findViewById(R.id.tv_remove_ballwill_card).performClick();
		// Removal asks first: the latest dialog is the confirmation, and its sure button sends the
		// removal.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		TestServer.waitFor(() -> a.isFinishing());
		// After removal the member's own clubdetail has an empty member type. The card also
		// finishes with isRemoved set to 1 in its result, for the screen that opened it.
		assertEquals("", ClubTesting.call("1012", "clubdetail", "iclubid", club).getString("mymembertype"));
		assertEquals("1", Shadows.shadowOf(a).getResultIntent().getStringExtra("isRemoved"));
	}

	/** A member's card offers 删除好友 to a friend; it ends the friendship both ways. */
	@Test
	public void memberRemovesFriend() throws Exception {
		String club = setUp("1041", "1042", "名片球会戊");
		// The president follows the member beforehand, which makes the pair friends, so the card
		// offers to delete the friend.
		ClubTesting.call("1041", "customerattention", "icustomerid", "1042");
		ClubTesting.login("1041");
		BallWillCardActivity a = open(club, "1042");
		TextView friend = a.findViewById(R.id.tv_friend_type_ballwill_card);
		assertEquals("删除好友", friend.getText().toString());
		friend.performClick();
		TestServer.waitFor(() -> "加为好友".equals(friend.getText().toString()));
		// No friends row may remain with either user as iuserid, which shows the friendship ended
		// in both directions.
		assertTrue(ClubTesting.server().store.find("friends", r -> "1041".equals(r.getString("iuserid")) || "1042".equals(r.getString("iuserid"))).isEmpty());
	}

	/** The balance row opens the adjust dialog; a deduction is sent negative and the card shows the new balance. */
	@Test
	public void financeDeductsBalance() throws Exception {
		String club = setUp("1021", "1022", "名片球会丙");
		// Seeds a balance of 100 so the deduction has something to take from.
		ClubTesting.call("1021", "clubmemberbalanceadd", "iclubid", club, "itzcustomerid", "1022", "mtzmoney", "100", "sremark", "");
		ClubTesting.login("1021");
		BallWillCardActivity a = open(club, "1022");
		a.findViewById(R.id.rl_balance_ballwill_card).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((RadioButton) d.findViewById(R.id.feeDeductButton)).setChecked(true);
		// Choosing the deduct option turns the sign beside the amount into a minus.
		assertEquals("-", ((TextView) d.findViewById(R.id.balance_fuhao_edt)).getText().toString().trim());
		((EditText) d.findViewById(R.id.balance_edt)).setText("35");
		d.findViewById(R.id.submitBtn).performClick();
		// 100 minus 35 leaves 65, which the server reports with two decimals as 65.00.
		TestServer.waitFor(() -> "65.00".equals(ClubTesting.call("1022", "clubdetail", "iclubid", club).getString("myclubbalance")));
		JSONObject trades = ClubTesting.call("1022", "clubmembertradelist", "iclubid", club, "pageindex", "0", "pagesize", "30");
		// The first trade listed is the deduction, recorded as a negative amount: -35.00.
		assertEquals("-35.00", trades.getJSONArray("items").getJSONObject(0).getString("trademoney"));
	}

	/** Rights: a plain member sees no remove, balance or fee group actions on someone else's card; an admin cannot remove another admin. */
	@Test
	public void rightsByRole() throws Exception {
		String club = setUp("1031", "1032", "名片球会丁");
		ClubTesting.join(club, "1033");
		// Here 1032 is a plain member and views another plain member's card.
		ClubTesting.login("1032");
		BallWillCardActivity member = open(club, "1033");
		assertEquals(View.GONE, member.findViewById(R.id.ll_remove_ballwill_card).getVisibility());
		member.findViewById(R.id.rl_balance_ballwill_card).performClick();
		// Null here means the balance row opened no dialog, since none was opened earlier in this
		// test.
		assertNull(ShadowDialog.getLatestDialog());

		// The president gives right type 1 twice, once as a single object and once as a list. The
		// session is still 1032's, so the next card is opened by 1032 on 1033 after both calls.
		ClubTesting.call("1031", "clubmemberright", "iclubid", club, "customeritems", "{\"iupcustomerid\":\"1032\",\"righttype\":\"1\"}");
		ClubTesting.call("1031", "clubmemberright", "iclubid", club, "customeritems", "[{\"iupcustomerid\":\"1033\",\"righttype\":\"1\"}]");
		BallWillCardActivity admin = open(club, "1033");
		assertEquals(View.GONE, admin.findViewById(R.id.ll_remove_ballwill_card).getVisibility());
		// The charge row is hidden as well as the remove row.
		assertEquals(View.GONE, admin.findViewById(R.id.rl_charge_ballwill_card).getVisibility());
	}

	/** An admin removes a plain member through the card's remove button. */
	@Test
	public void adminRemovesMember() throws Exception {
		String club = setUp("1051", "1052", "名片球会己");
		ClubTesting.join(club, "1053");
		// Gives 1052 right type 1 before 1052 logs in, so the card opens with that right in place.
		ClubTesting.call("1051", "clubmemberright", "iclubid", club, "customeritems", "[{\"iupcustomerid\":\"1052\",\"righttype\":\"1\"}]");
		ClubTesting.login("1052");
		BallWillCardActivity a = open(club, "1053");
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_remove_ballwill_card).getVisibility());
		// another test may have tapped the same button a moment ago
		com.valsavia.www.server.click.ClickDebouncer.isRepeatClick(0);
		a.findViewById(R.id.tv_remove_ballwill_card).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		TestServer.waitFor(() -> a.isFinishing());
		assertEquals("", ClubTesting.call("1053", "clubdetail", "iclubid", club).getString("mymembertype"));
	}
}
