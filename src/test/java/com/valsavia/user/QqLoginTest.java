/*
 * Drives the QQ branch of the login screen and the two screens it leads to, with the stub server's
 * store and the user session as shared state. The QQ fields are set directly on the login screen
 * before loginWithQq runs. The test then checks that the server stored a user under that open id
 * and that the session took its id. Each later screen is built from the intent its predecessor
 * started: the QQ-number screen, then the profile prompt, then the user info screen.
 */
package com.valsavia.user;

import static com.valsavia.user.Accounts.tap;
import static com.valsavia.user.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.session.UserSession;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * QQ login after the QQ SDK gave the open id, nickname and picture (its stand-in here ends every login cancelled):
 * a first login asks for the QQ number, which is kept, then the profile prompt opens the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class QqLoginTest {
	/**
	 * Started fresh for each test; its store is read to check what the client sent.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
		// Signing out first means the session user id checked later can only come from this QQ
		// login.
		Accounts.signOut();
	}

	@Test
	public void aFirstQqLoginMakesTheAccountAndAsksForTheQqNumber() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// These fields are filled here directly, in place of a QQ SDK callback; loginWithQq reads
		// them to build its request.
		login.openId = "QQOPEN91";
		login.userName = "小羽";
		login.imageUrl = server.baseUrl() + "upload/qq91.png";
		login.loginWithQq();
		// The login request runs off the test thread, so the test polls until the screen finishes
		// itself after the reply.
		TestServer.waitFor(login::isFinishing);

		// The new account is found by its qqopenid column, so the lookup fails if the open id was
		// not sent.
		JSONObject account = server.store.get("users", "qqopenid", "QQOPEN91");
		assertEquals("小羽", account.getString("usrname"));
		assertEquals(account.getString("iuserid"), UserSession.getInstance(login).getUserId());
		Intent askQq = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterGetQQActivity.class.getName(), askQq.getComponent().getClassName());
		// Action "1" is the extra the QQ-number screen receives on this first-login path.
		assertEquals("1", askQq.getStringExtra("action"));

		RegisterGetQQActivity qq = Robolectric.buildActivity(RegisterGetQQActivity.class, askQq).setup().get();
		type(qq, R.id.edt_qq_register, "10001");
		tap(qq, R.id.tv_done_qq_register);
		TestServer.waitFor(qq::isFinishing);
		// The account fetched before is not read again, so this only passes if the server writes
		// sqqno into that same stored object.
		assertEquals("10001", account.getString("sqqno"));

		Intent prompt = shadowOf(qq).getNextStartedActivity();
		assertEquals(UserCheckInfoWindowActivity.class.getName(), prompt.getComponent().getClassName());
		UserCheckInfoWindowActivity check = Robolectric.buildActivity(UserCheckInfoWindowActivity.class, prompt).setup().get();
		tap(check, R.id.tv_sure_charge_base_dialog);
		// Confirming the prompt finishes it at once, without a server round trip, so no wait is
		// needed.
		assertTrue(check.isFinishing());
		assertEquals(UserInfoActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
	}
}
