/*
 * Drives club search, club creation and the success screen under Robolectric against the
 * TestServer server. The creation test fills the form, answers the venue picker through the
 * activity shadow and submits. It then looks the new club up by name through ClubTesting requests
 * and checks the fields the server kept. The search test waits for the list of results through
 * found(), which reads SearchItemBean ids out of the pull-to-refresh list. It then feeds a scanned
 * club code back as an activity result.
 */
package com.valsavia.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.module.ballwill.BallWillCreateActivity;
import com.valsavia.module.ballwill.BallWillDetailActivity;
import com.valsavia.module.ballwill.BallWillSearchAct;
import com.valsavia.module.ballwill.CreateBallWillSuccessAct;
import com.valsavia.testing.TestServer;
import com.valsavia.widget.CustomActionBar;
import com.valsavia.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 3, 4 and 5: search, create a club, the success screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CreateClubTest {

	/** The form with a venue and the AA fee sends clubregister; the server keeps the club and the success screen names it. */
	@Test
	public void createClub() throws Exception {
		// Starts the shared server before anything else uses it; login would also start it through
		// account.
		ClubTesting.server();
		ClubTesting.login("921");
		ActivityController<BallWillCreateActivity> c = Robolectric.buildActivity(BallWillCreateActivity.class).setup();
		BallWillCreateActivity a = c.get();
		((EditText) a.findViewById(R.id.edt_name_ballwill_create)).setText("新建球会丙");
		((EditText) a.findViewById(R.id.edt_groupQQ_ballwill_create)).setText("12345");
		((EditText) a.findViewById(R.id.edt_mngQQ_ballwill_create)).setText("67890");
		((EditText) a.findViewById(R.id.edt_special_ballwill_create)).setText("周末双打");
		((CheckBox) a.findViewById(R.id.aa_radiobtn)).setChecked(true);
		((EditText) a.findViewById(R.id.aa_man_edittext)).setText("30");
		((EditText) a.findViewById(R.id.aa_woman_edittext)).setText("20");

		// the venue picker (request code 10) answers with a venue
		a.findViewById(R.id.rl_venue_ballwill_create).performClick();
		// One shadow is used for both the venue pick and the later check of the next started
		// screen.
		ShadowActivity shadow = Shadows.shadowOf(a);
		// Robolectric records a start-for-result in both its for-result queue and its plain
		// started queue.
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		// Drops the picker's entry from the plain started queue, so the getNextStartedActivity
		// after the submit returns the success screen and not the venue picker.
		shadow.getNextStartedActivity();
		// The picker's answer: venue id 5001 and a name, flagged as not new.
		Intent venue = new Intent().putExtra("SelVenceId", "5001").putExtra("SelVenceName", "体育中心").putExtra("isNew", false);
		// RESULT_OK is needed for the screen to take the venue; the check at the end reads it back
		// as ivenuesid1.
		shadow.receiveResult(pick, Activity.RESULT_OK, venue);

		((CustomActionBar) a.findViewById(R.id.topBar_ballwill_create)).getRightBtn().performClick();
		// The create screen finishes after the server accepts the club, and it then starts the
		// success screen.
		TestServer.waitFor(a::isFinishing);
		assertEquals(CreateBallWillSuccessAct.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		// The screen never hands the new id to the test, so the club is found by searching for its
		// unique name.
		JSONObject found = ClubTesting.call("921", "clubsearch", "keyword", "新建球会丙", "pageindex", "0", "pagesize", "10");
		String id = found.getJSONArray("items").getJSONObject(0).getString("id");
		JSONObject detail = ClubTesting.call("921", "clubdetail", "iclubid", id);
		assertEquals("会长", detail.getString("mymembertype"));
		assertEquals("周末双打", detail.getString("sidea"));
		// ifeetype "1" is what the checked AA box is saved as, and mmanagefee holds the men's AA
		// amount of 30, not the women's 20.
		assertEquals("1", detail.getString("ifeetype"));
		assertEquals("30", detail.getString("mmanagefee"));
		assertEquals("5001", detail.getString("ivenuesid1"));
	}

	/** The success screen shows the new club and opens its detail. */
	@Test
	public void successOpensDetail() throws Exception {
		Intent in = new Intent().putExtra("BallId", "77").putExtra("BallNoCode", "100077").putExtra("BallName", "成功球会");
		CreateBallWillSuccessAct a = Robolectric.buildActivity(CreateBallWillSuccessAct.class, in).setup().get();
		// The label shows BallNoCode, the club number, not the BallId extra.
		assertEquals("球会ID:100077", ((android.widget.TextView) a.findViewById(R.id.tv_id_info)).getText().toString());
		a.findViewById(R.id.operBtn).performClick();
		Intent next = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(BallWillDetailActivity.class.getName(), next.getComponent().getClassName());
		// The detail screen receives BallId under the key "iclubId", with a capital I.
		assertEquals("77", next.getStringExtra("iclubId"));
	}

	/** The club ids the search list shows. */
	static java.util.List<String> found(BallWillSearchAct a) {
		// The list sits inside PulltorefreshListView, so the adapter is taken from its inner
		// ListView and may still be null before results load.
		android.widget.ListAdapter adapter = ((com.valsavia.widget.PulltorefreshListView) a.findViewById(R.id.pulllistview)).getListView().getAdapter();
		java.util.List<String> ids = new java.util.ArrayList<String>();
		// A null adapter yields an empty list, and items that are not SearchItemBean are skipped,
		// so only club results are counted.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof com.valsavia.beans.SearchItemBean)
				ids.add(((com.valsavia.beans.SearchItemBean) adapter.getItem(i)).id);
		return ids;
	}

	/** Searching by a keyword lists the matching club; a scanned club code searches by its number. */
	@Test
	public void searchAndScan() throws Exception {
		String id = ClubTesting.createClub("931", "搜索用球会丁");
		// sclubno is the club number, which the scanned code carries beside the club id.
		String no = ClubTesting.call("931", "clubdetail", "iclubid", id).getString("sclubno");
		// A second user searches, so the club is found as an outsider would find it.
		ClubTesting.login("932");
		BallWillSearchAct a = Robolectric.buildActivity(BallWillSearchAct.class,
				new Intent().putExtra("KeyWord", "搜索用球会")).setup().get();
		// Exactly one result is expected, since only this test creates a club with this name.
		TestServer.waitFor(() -> found(a).size() == 1);
		assertEquals(id, found(a).get(0));

		// The scan icon starts the scanner for a result, which the shadow captures.
		a.findViewById(R.id.imgv_ballwill_scan).performClick();
		Intent scan = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
		// The scanned text carries iclubid, sclubno and sclubname as query parameters after a "?".
		Shadows.shadowOf(a).receiveResult(scan, Activity.RESULT_OK,
				new Intent().putExtra("result", "x?iclubid=" + id + "&sclubno=" + no + "&sclubname=y"));
		// Waits until the list holds only this club, now found by its number.
		TestServer.waitFor(() -> found(a).size() == 1 && id.equals(found(a).get(0)));
		assertTrue(found(a).size() == 1);
	}
}
