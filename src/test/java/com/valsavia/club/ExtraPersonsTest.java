/*
 * Checks the dialog in which a club manager changes a member's sign-up at an event and adds a
 * top-up to the member's club balance. Each test writes the event and the sign-up row straight
 * into the server's store. It then opens JoinMemberDialog on a bare host activity, taps and types
 * in it, and reads the stored row and the member's balance back. The dialog drops a submit tapped
 * within 800 ms of the last one through a static time. allowSubmit resets that time so each test
 * tap goes through.
 */
package com.valsavia.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.event.result.EventJoinMemBean;
import com.valsavia.module.ballwill.bank.JoinMemberDialog;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 15: a manager adds persons and a top-up to a member's sign-up at an event. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ExtraPersonsTest {

	/**
	 * Starting from one man signed up, one extra man, one extra woman and a top-up of 50 are
	 * submitted, and the row, the balance and the trade record are checked.
	 */
	@Test
	public void addPersonsAndTopUp() throws Exception {
		String club = ClubTesting.createClub("1201", "活动球会");
		ClubTesting.openToAll(club, "1201");
		ClubTesting.join(club, "1202");
		// an event of the club with the member signed up once (the Event part keeps these rows)
		JSONObject event = new JSONObject();
		event.put("iclubid", club);
		event.put("eventsdate", "2026-12-20");
		// insert gives the event its ieventsid in the same object, which the sign-up row and the
		// dialog then read.
		ClubTesting.server().store.insert("clubevents", "ieventsid", event);
		JSONObject join = new JSONObject();
		join.put("ieventsid", event.getString("ieventsid"));
		join.put("icustomerid", "1202");
		join.put("imanqty", "1");
		join.put("iwomanqty", "0");
		// The store keeps this very join object, which is why later checks read join directly
		// instead of asking the server.
		ClubTesting.server().store.insert("eventjoins", "iclubeventsjoinpersonid", join);

		ClubTesting.login("1201");
		// A plain Activity is enough to host the dialog; no club screen is needed.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		EventJoinMemBean bean = new EventJoinMemBean();
		bean.icustomerid = "1202";
		bean.smembername = "球友";
		// The dialog gets the club, the event, "0" and the member bean, and showDialog puts it on
		// screen.
		new JoinMemberDialog(host, club, event.getString("ieventsid"), "0", bean).showDialog();
		Dialog d = ShadowDialog.getLatestDialog();
		// Each plus button adds one person, so the counts go from 1 man and 0 women to 2 and 1.
		d.findViewById(R.id.manBtn2).performClick();
		d.findViewById(R.id.womanBtn2).performClick();
		((EditText) d.findViewById(R.id.rechargeEdtt)).setText("50");
		// The submit updates the sign-up row and posts the top-up asynchronously.
		d.findViewById(R.id.submitBtn).performClick();
		// Polls the stored row until the man count reaches 2, which marks that the submit has been
		// saved.
		TestServer.waitFor(() -> "2".equals(join.getString("imanqty")));
		assertEquals("1", join.getString("iwomanqty"));
		// A top-up of 50 shows as a balance of "50.00", with two decimals.
		assertEquals("50.00", ClubTesting.call("1202", "clubdetail", "iclubid", club).getString("myclubbalance"));
		// The member's first trade is the top-up made at the event.
		JSONObject trade = ClubTesting.call("1202", "clubmembertradelist", "iclubid", club, "pageindex", "0", "pagesize", "30")
				.getJSONArray("items").getJSONObject(0);
		assertEquals("活动现场充值", trade.getString("remark"));
	}

	/** An emptied count field counts as 0 and a spaced amount is read; a decimal amount is refused, not cut to its whole part. */
	@Test
	public void emptiedCountAndSpacedAmount() throws Exception {
		String club = ClubTesting.createClub("1211", "活动球会乙");
		ClubTesting.openToAll(club, "1211");
		ClubTesting.join(club, "1212");
		JSONObject event = new JSONObject();
		event.put("iclubid", club);
		event.put("eventsdate", "2026-12-21");
		ClubTesting.server().store.insert("clubevents", "ieventsid", event);
		JSONObject join = new JSONObject();
		join.put("ieventsid", event.getString("ieventsid"));
		join.put("icustomerid", "1212");
		join.put("imanqty", "1");
		join.put("iwomanqty", "0");
		ClubTesting.server().store.insert("eventjoins", "iclubeventsjoinpersonid", join);

		ClubTesting.login("1211");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		EventJoinMemBean bean = new EventJoinMemBean();
		bean.icustomerid = "1212";
		bean.smembername = "球友";
		new JoinMemberDialog(host, club, event.getString("ieventsid"), "0", bean).showDialog();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edt_manNum)).setText("");
		// The man field is emptied and one woman is added.
		d.findViewById(R.id.womanBtn2).performClick();
		((EditText) d.findViewById(R.id.rechargeEdtt)).setText("50.5");
		// Resets the tap time so this first submit is not dropped as a double tap.
		allowSubmit();
		d.findViewById(R.id.submitBtn).performClick();
		// The decimal amount 50.5 is refused: submit stays enabled and the stored woman count
		// stays 0.
		assertTrue(d.findViewById(R.id.submitBtn).isEnabled());
		assertEquals("0", join.getString("iwomanqty"));

		((EditText) d.findViewById(R.id.rechargeEdtt)).setText(" 50");
		// Reset again, because this tap comes within 800 ms of the last one.
		allowSubmit();
		d.findViewById(R.id.submitBtn).performClick();
		// The emptied man field adds 0, so men stay at 1 while women go from 0 to 1.
		TestServer.waitFor(() -> "1".equals(join.getString("iwomanqty")));
		assertEquals("1", join.getString("imanqty"));
		// The spaced " 50" is read as 50 and gives a balance of "50.00".
		assertEquals("50.00", ClubTesting.call("1212", "clubdetail", "iclubid", club).getString("myclubbalance"));
	}

	/** Submit taps closer than 800 ms apart are dropped, so each tap here starts a new window. */
	private static void allowSubmit() throws Exception {
		// lastClickTime is a static field of JoinMemberDialog, so it is set with a null target.
		java.lang.reflect.Field last = JoinMemberDialog.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		// Zero puts the last tap far in the past, so the next tap is more than 800 ms after it.
		last.setLong(null, 0L);
	}
}
