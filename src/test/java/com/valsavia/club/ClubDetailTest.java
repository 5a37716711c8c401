/*
 * Drives the club detail screen and its trade list under Robolectric against TestServer, with
 * clubs, members and balances set up through ClubTesting server calls. A user is signed in with
 * ClubTesting.login before each screen is built, and the screen then loads the club from the
 * server, so every check waits through TestServer.waitFor for the loaded text. The server's own
 * view is read back with ClubTesting.call or its store to confirm what the screens sent.
 * pause().resume() on a kept controller stands for coming back to a screen.
 */
package com.valsavia.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.module.ballwill.BallWillDetailActivity;
import com.valsavia.module.ballwill.BallWillLeftActivity;
import com.valsavia.module.ballwill.BallWillManagerActivity;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Jobs 6 and 7: the club detail as visitor, member and manager; the balance and trade list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ClubDetailTest {

	/**
	 * Waits until the club's name has been filled in, which marks that the details reply has been
	 * shown.
	 */
	static BallWillDetailActivity open(String club) throws Exception {
		BallWillDetailActivity a = Robolectric.buildActivity(BallWillDetailActivity.class,
				new Intent().putExtra("iclubId", club)).setup().get();
		TestServer.waitFor(() -> a.findViewById(R.id.tv_name_ballwill_detail) != null
				&& ((TextView) a.findViewById(R.id.tv_name_ballwill_detail)).getText().length() > 0);
		return a;
	}

	/** A visitor sees the join row; joining an open club makes them a member on the server. */
	@Test
	public void visitorJoins() throws Exception {
		// The first id creates the club and is its president; other ids are other users.
		String club = ClubTesting.createClub("941", "详情球会甲");
		ClubTesting.openToAll(club, "941");
		ClubTesting.login("942");
		BallWillDetailActivity a = open(club);
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_join_ballwill_detail).getVisibility());
		// the top bar lies over the content, which gets the screen
		assertTrue(a.findViewById(R.id.scrollView_ballwill_detail).getHeight() > 0);
		// The shown ID is "ID: " followed by the club number the server returns for this club.
		assertEquals("ID: " + ClubTesting.call("941", "clubdetail", "iclubid", club).getString("sclubno"),
				((TextView) a.findViewById(R.id.tv_id_ballwill_detail)).getText().toString());
		a.findViewById(R.id.tv_join_ballwill_detail).performClick();
		// Joining an open club closes the screen, with "1" under isMyClub in the result for the
		// caller.
		TestServer.waitFor(a::isFinishing);
		assertEquals("会员", ClubTesting.call("942", "clubdetail", "iclubid", club).getString("mymembertype"));
		Intent back = Shadows.shadowOf(a).getResultIntent();
		assertEquals("1", back.getStringExtra("isMyClub"));
	}

	/** A member sees their balance and opens the trade list; a manager's finance row opens management on finance. */
	@Test
	public void memberAndManager() throws Exception {
		String club = ClubTesting.createClub("951", "详情球会乙");
		ClubTesting.openToAll(club, "951");
		ClubTesting.join(club, "952");
		// The president credits the member 88, so the member's balance line reads 88.00元.
		ClubTesting.call("951", "clubmemberbalanceadd", "iclubid", club, "itzcustomerid", "952", "mtzmoney", "88", "sremark", "现场充值");

		ClubTesting.login("952");
		BallWillDetailActivity member = open(club);
		// A plain member sees neither the join row nor the manager's finance row.
		assertEquals(View.GONE, member.findViewById(R.id.ll_join_ballwill_detail).getVisibility());
		assertEquals(View.GONE, member.findViewById(R.id.ll_finacial_ballwill_detail).getVisibility());
		assertEquals("88.00元", ((TextView) member.findViewById(R.id.tv_myLeft_ballwill_details)).getText().toString());
		member.findViewById(R.id.rl_myLeft_ballwill_details).performClick();
		// The balance row starts the trade list for a result; that same intent is used to build
		// the trade list below.
		Intent left = Shadows.shadowOf(member).getNextStartedActivityForResult().intent;
		assertEquals(BallWillLeftActivity.class.getName(), left.getComponent().getClassName());

		BallWillLeftActivity trades = Robolectric.buildActivity(BallWillLeftActivity.class, left).setup().get();
		TestServer.waitFor(() -> ((TextView) trades.findViewById(R.id.tv_money_ballwill_left)).getText().toString().contains("88"));
		assertEquals("当前余额: ￥ 88.00", ((TextView) trades.findViewById(R.id.tv_money_ballwill_left)).getText().toString());

		// Signed in as the president, the finance row is visible and opens management with
		// firstView "1" and the role 会长.
		ClubTesting.login("951");
		BallWillDetailActivity manager = open(club);
		assertEquals(View.VISIBLE, manager.findViewById(R.id.ll_finacial_ballwill_detail).getVisibility());
		manager.findViewById(R.id.ll_finacial_ballwill_detail).performClick();
		Intent next = Shadows.shadowOf(manager).getNextStartedActivity();
		assertEquals(BallWillManagerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("firstView"));
		assertEquals("会长", next.getStringExtra("mymembertype"));
	}

	/** Back on the club screen, the details load again and each other venue is listed once, not once per load. */
	@Test
	public void venuesListedOnceAfterReturning() throws Exception {
		String club = ClubTesting.createClub("1221", "详情球会戊");
		// Two venues are stored for the club; the venue list is expected to show one row, for 客场馆.
		ClubTesting.server().store.get("clubs", "iclubid", club).put("venuesitems", com.alibaba.fastjson.JSON.parseArray(
				"[{\"ivenuesid\":\"501\",\"svenuesname\":\"主场馆\",\"isnewvenues\":\"0\"},{\"ivenuesid\":\"502\",\"svenuesname\":\"客场馆\",\"isnewvenues\":\"0\"}]"));
		ClubTesting.login("1221");
		org.robolectric.android.controller.ActivityController<BallWillDetailActivity> controller = Robolectric.buildActivity(BallWillDetailActivity.class,
				new Intent().putExtra("iclubId", club)).setup();
		BallWillDetailActivity a = controller.get();
		TextView name = a.findViewById(R.id.tv_name_ballwill_detail);
		TestServer.waitFor(() -> "详情球会戊".equals(name.getText().toString()));
		android.widget.LinearLayout venues = a.findViewById(R.id.ll_venue_list_ballwill_details);
		// After the first load the list holds one row.
		assertEquals(1, venues.getChildCount());

		// the club is renamed meanwhile, so the new name shows when the reload has arrived
		ClubTesting.server().store.get("clubs", "iclubid", club).put("sclubname", "详情球会戊二");
		// Pausing and resuming the screen makes it load the details again.
		controller.pause().resume();
		TestServer.waitFor(() -> "详情球会戊二".equals(name.getText().toString()));
		// Still one row after the reload, not two.
		assertEquals(1, venues.getChildCount());
		assertEquals("客场馆", ((TextView) venues.getChildAt(0).findViewById(R.id.tv_venue_02_name_ballwill_details)).getText().toString());
	}

	/** A member quits through the overflow menu's quit entry and confirm; the server no longer lists them. */
	@Test
	public void memberQuits() throws Exception {
		String club = ClubTesting.createClub("961", "详情球会丙");
		ClubTesting.openToAll(club, "961");
		ClubTesting.join(club, "962");
		ClubTesting.login("962");
		BallWillDetailActivity a = open(club);
		// The share image opens an overflow popup; tv_mng_pop is its quit entry for a member, and
		// the dialog's sure button confirms.
		a.findViewById(R.id.img_share_ballwill_detail).performClick();
		android.widget.PopupWindow popup = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.tv_mng_pop).performClick();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_charge_base_dialog).performClick();
		// Once the member has left, the server reports an empty member type for them.
		TestServer.waitFor(() -> "".equals(ClubTesting.call("962", "clubdetail", "iclubid", club).getString("mymembertype")));
		JSONObject d = ClubTesting.call("961", "clubdetail", "iclubid", club);
		// Only the president remains as a member, and the reply carries no errinfo.
		assertEquals("1", d.getString("imemberqty"));
		assertNull(d.getString("errinfo"));
	}

	/** Back from topping up, the trade list is loaded again from its first page, even after paging on: no row is shown twice. */
	@Test
	public void tradesReloadFromTheFirstPageAfterTopUp() throws Exception {
		String club = ClubTesting.createClub("1211", "详情球会丁");
		ClubTesting.openToAll(club, "1211");
		ClubTesting.join(club, "1212");
		// 31 credits of 1 make 31 trades, one more than the first page of 30.
		for (int i = 0; i < 31; i++)
			ClubTesting.call("1211", "clubmemberbalanceadd", "iclubid", club, "itzcustomerid", "1212", "mtzmoney", "1", "sremark", "");
		ClubTesting.login("1212");
		org.robolectric.android.controller.ActivityController<BallWillLeftActivity> controller = Robolectric.buildActivity(BallWillLeftActivity.class,
				new Intent().putExtra("iclubId", club).putExtra("sclubname", "详情球会丁")).setup();
		BallWillLeftActivity trades = controller.get();
		android.widget.ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) trades.findViewById(R.id.ptrlv_ballwill_left)).getRefreshableView();
		// Counts only data rows, leaving out the list's header and footer views.
		java.util.concurrent.Callable<Integer> count = () -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
		TestServer.waitFor(() -> count.call() == 30);
		// Asks for the next page, which adds the 31st row.
		trades.onPullUpToRefresh(null);
		TestServer.waitFor(() -> count.call() == 31);

		trades.findViewById(R.id.tv_add_money_ballwill_left).performClick();
		// Back from the top-up, the list reloads; waiting for the count to leave 31 and expecting
		// 30 shows the first page replaced the rows instead of being added.
		controller.pause().resume();
		TestServer.waitFor(() -> count.call() != 31);
		assertEquals(30, (int) count.call());
	}
}
