/*
 * Checks user-centre screens for a freshly created, signed-in account against a StubServer. It
 * covers nickname and sex edits, adding a card by number, followed venues, the points list with
 * its signs and paging, and the invite code. Rows are put straight into the server's tables before
 * a screen opens. Changes are checked on the account object or in the store, and they are waited
 * on with TestServer.waitFor because the screens load and save after the call returns.
 */
package com.valsavia.user;

import static com.valsavia.user.Accounts.tap;
import static com.valsavia.user.Accounts.type;
import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.widget.ListViewInScroll;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The profile, the cards and the favourites of a signed-in user, as the server keeps them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	private StubServer server;
	/**
	 * Set by signedIn; lambdas read usrname, sex and tokenkey from it.
	 */
	private JSONObject account;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	private void signedIn(String mobile) {
		account = Accounts.create(server, mobile, "secret", 0);
		Accounts.signIn(account);
	}

	@Test
	public void aNewNicknameIsKeptByTheServer() throws Exception {
		signedIn("13900000031");
		UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		TestServer.waitFor(() -> screen.userInfo != null);
		// The default nickname ends in the last four digits of the mobile given to signedIn, here
		// 球友0031.
		assertEquals("球友0031", screen.nicknameText.getText().toString());

		tap(screen, R.id.rl_my_nickname_user_info);
		// The nickname editor is a popup window, reached through the application shadow's latest
		// popup.
		View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.edt_content_edit_content)).setText("羽毛球王");
		popup.findViewById(R.id.tv_sure_edit_content).performClick();
		TestServer.waitFor(() -> "羽毛球王".equals(account.getString("usrname")));
	}

	@Test
	public void onlyAChangedSexIsSent() throws Exception {
		signedIn("13900000032");
		UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		TestServer.waitFor(() -> screen.userInfo != null);
		tap(screen, R.id.rl_my_sex_user_info);
		// A marker set after the sex choice opens, so any request that resends sex would overwrite
		// it.
		account.put("sex", "kept");

		// Choosing male must send nothing here: after the pause and the idle, the marker is still
		// in place.
		new UserInfoMaleListener(screen).onClick(screen.findViewById(R.id.rl_my_age_user_info));
		Thread.sleep(500);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("kept", account.getString("sex"));

		new UserInfoFemaleListener(screen).onClick(screen.findViewById(R.id.rl_my_qq_user_info));
		// Choosing female sends 1 and shows 女 on the screen.
		TestServer.waitFor(() -> "1".equals(account.getString("sex")));
		assertEquals("女", screen.sexText.getText().toString());
	}

	@Test
	public void aCardAddedByItsNumberIsListedAsUsable() throws Exception {
		signedIn("13900000033");
		MyCardListActivity screen = Robolectric.buildActivity(MyCardListActivity.class).setup().get();
		type(screen, R.id.edt_add_my_card, "YQ100001");
		tap(screen, R.id.tv_submit_my_card);
		ListViewInScroll usable = (ListViewInScroll) screen.findViewById(R.id.lv_useful_my_card);
		TestServer.waitFor(() -> usable.getAdapter().getCount() == 1);

		// Adding the card ties the coupon in the store to this user.
		assertEquals(account.getString("iuserid"), server.store.get("coupons", "scouponsno", "YQ100001").getString("iuserid"));
	}

	@Test
	public void aFollowedVenueIsListedInTheFavourites() throws Exception {
		signedIn("13900000034");
		JSONObject follow = new JSONObject();
		follow.put("iuserid", account.getString("iuserid"));
		follow.put("iid", "501");
		follow.put("type", "0");
		// A collect row of type 0 for iid 501, which the screen lists among its venues by name.
		server.store.table("collects").add(follow);

		MyGZActivity screen = Robolectric.buildActivity(MyGZActivity.class).setup().get();
		TestServer.waitFor(() -> screen.venues != null);

		assertEquals(1, screen.venues.size());
		assertEquals("福田体育公园羽毛球馆", screen.venues.get(0).getName());
	}

	@Test
	public void thePointsAreListedWithTheirSign() throws Exception {
		signedIn("13900000035");
		// One positive row and one negative row.
		for (String[] p : new String[][] { { "签到", "5" }, { "兑换", "-3" } }) {
			JSONObject row = new JSONObject();
			row.put("iuserid", account.getString("iuserid"));
			row.put("source", p[0]);
			row.put("dtime", "2026-12-17 08:00:00");
			row.put("icent", p[1]);
			server.store.table("points").add(row);
		}
		MyPointActivity screen = Robolectric.buildActivity(MyPointActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ptrlv_my_point)).getRefreshableView();
		TestServer.waitFor(() -> list.getAdapter() != null
				&& list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

		ListAdapter rows = list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
		// Positive values are shown with a leading +, and negative values keep their minus.
		assertEquals("+5", ((TextView) rows.getView(0, null, list).findViewById(R.id.tv_score_my_point)).getText().toString());
		assertEquals("-3", ((TextView) rows.getView(1, null, list).findViewById(R.id.tv_score_my_point)).getText().toString());
	}

	@Test
	public void aPullUpThatFailsSkipsNoPageOfPoints() throws Exception {
		signedIn("13900000037");
		// 25 rows make pages of 10, 10 and 5; only the first two are loaded here.
		for (int i = 1; i <= 25; i++) {
			JSONObject row = new JSONObject();
			row.put("iuserid", account.getString("iuserid"));
			row.put("source", "签到");
			row.put("dtime", "2026-12-17 08:00:00");
			row.put("icent", String.valueOf(i));
			server.store.table("points").add(row);
		}
		MyPointActivity screen = Robolectric.buildActivity(MyPointActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ptrlv_my_point)).getRefreshableView();
		TestServer.waitFor(() -> list.getAdapter() != null && pointRows(list) == 10);

		String token = account.getString("tokenkey");
		account.put("tokenkey", "expired");
		// Calls the pull-up handler directly. With the token changed, the request fails with 未登录.
		screen.onPullUpToRefresh(null);
		TestServer.waitFor(() -> "未登录".equals(ShadowToast.getTextOfLatestToast()));
		account.put("tokenkey", token);
		screen.onPullUpToRefresh(null);
		TestServer.waitFor(() -> pointRows(list) != 10);

		// 10 + 10: the failed request must not have moved the page on.
		assertEquals(20, pointRows(list));
	}

	private static int pointRows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void theInviteCodeIsShownAndKeptForTheNextVisit() throws Exception {
		signedIn("13900000036");
		UserInviteFriendActivity screen = Robolectric.buildActivity(UserInviteFriendActivity.class).setup().get();
		TextView code = (TextView) screen.findViewById(R.id.tv_invite_code_invite);
		String expected = "邀请码: " + account.getString("sinvitecode");
		TestServer.waitFor(() -> expected.equals(code.getText().toString()));

		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		// The code is also kept under a key ending in the user id, so each account keeps its own.
		assertEquals(account.getString("sinvitecode"), app.getPrefs().getString("inviteCodeQR" + account.getString("iuserid"), ""));
	}
}
