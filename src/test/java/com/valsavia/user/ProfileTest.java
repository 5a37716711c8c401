package com.valsavia.user;

import static com.valsavia.user.Accounts.tap;
import static com.valsavia.user.Accounts.type;
import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.widget.ListViewInScroll;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The profile, the cards and the favourites of a signed-in user, as the server keeps them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	private StubServer server;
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
		assertEquals("球友0031", screen.nicknameText.getText().toString());

		tap(screen, R.id.rl_my_nickname_user_info);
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
		account.put("sex", "kept");

		new UserInfoMaleListener(screen).onClick(screen.findViewById(R.id.rl_my_age_user_info));
		Thread.sleep(500);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("kept", account.getString("sex"));

		new UserInfoFemaleListener(screen).onClick(screen.findViewById(R.id.rl_my_qq_user_info));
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

		assertEquals(account.getString("iuserid"), server.store.get("coupons", "scouponsno", "YQ100001").getString("iuserid"));
	}

	@Test
	public void aFollowedVenueIsListedInTheFavourites() throws Exception {
		signedIn("13900000034");
		JSONObject follow = new JSONObject();
		follow.put("iuserid", account.getString("iuserid"));
		follow.put("iid", "501");
		follow.put("type", "0");
		server.store.table("collects").add(follow);

		MyGZActivity screen = Robolectric.buildActivity(MyGZActivity.class).setup().get();
		TestServer.waitFor(() -> screen.venues != null);

		assertEquals(1, screen.venues.size());
		assertEquals("福田体育公园羽毛球馆", screen.venues.get(0).getName());
	}
}
