/*
 * Checks the settings screens: the main page's rows, logging out, feedback, and the notification
 * switches. Most tests first create and sign in a fresh account through the stub server. Each test
 * passes its own mobile number, so no two of them make accounts with the same phone. Screens are
 * built from the intents the main page starts and are then checked against the server store, the
 * app prefs or a prefs file.
 */
package com.valsavia.user;

import static com.valsavia.user.Accounts.tap;
import static com.valsavia.user.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.setting.NotificationSettingActivity;
import com.valsavia.model.setting.SettingAccountActivity;
import com.valsavia.model.setting.SettingMainActivity;
import com.valsavia.model.setting.SuggestSendActivity;
import com.valsavia.session.UserSession;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings: the rows of the main page, feedback, the notification switches, logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private StubServer server;
	/**
	 * Kept by signedIn so the feedback test can match the stored row's user id.
	 */
	private JSONObject account;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	/**
	 * Creates the account on the stub server and signs it in, so screens that need a user see this
	 * one.
	 */
	private void signedIn(String mobile) {
		account = Accounts.create(server, mobile, "secret", 0);
		Accounts.signIn(account);
	}

	@Test
	public void theRowsOfTheSettingsPageOpenTheirScreens() throws Exception {
		signedIn("13900000051");
		SettingMainActivity screen = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
		tap(screen, R.id.rl_notice_setting);
		assertEquals(NotificationSettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		tap(screen, R.id.rl_suggest_setting);
		assertEquals(SuggestSendActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		tap(screen, R.id.rl_account_setting);
		// The account screen is built from the very intent the row started, so its layout is the
		// one that row opens.
		SettingAccountActivity account = Robolectric.buildActivity(SettingAccountActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		// The label of each bound-account row is the first child of that row's layout.
		assertEquals("新浪微博", ((TextView) ((ViewGroup) account.findViewById(R.id.rl_weibo_share_setting)).getChildAt(0)).getText().toString());
		assertEquals("QQ", ((TextView) ((ViewGroup) account.findViewById(R.id.rl_qq_share_setting)).getChildAt(0)).getText().toString());
	}

	/** The row labelled 账号设置 opens the account screen (phone, password, bound accounts), not the password form itself. */
	@Test
	public void theAccountRowOpensTheAccountScreen() throws Exception {
		signedIn("13900000054");
		SettingMainActivity screen = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
		tap(screen, R.id.rl_account_setting);
		assertEquals(SettingAccountActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loggingOutForgetsTheSessionAndOpensLogin() throws Exception {
		signedIn("13900000052");
		SettingMainActivity screen = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
		tap(screen, R.id.btn_exit);

		Intent login = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The "from" extra of "exit" tells the login screen it was opened by logging out.
		assertEquals("exit", login.getStringExtra("from"));
		assertTrue(screen.isFinishing());
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		// The default "-" makes a missing key fail, so the key must be present and set to an empty
		// string.
		assertEquals("", app.getPrefs().getString("iuserid", "-"));
		// Either null or empty passes as a session with no user.
		assertEquals("", nullToEmpty(UserSession.getInstance(app).getUserId()));
	}

	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	@Test
	public void feedbackIsKeptByTheServer() throws Exception {
		signedIn("13900000053");
		SuggestSendActivity screen = Robolectric.buildActivity(SuggestSendActivity.class).setup().get();
		type(screen, R.id.edt_suggest_setting, "希望增加夜场");
		tap(screen, R.id.btn_submit_setting);
		// The submit goes to the server, so the test waits until the screen closes on the reply
		// before it reads the store.
		TestServer.waitFor(screen::isFinishing);

		// Exactly one row must carry both the typed text and this account's id; a row sent twice
		// would make the size 2.
		assertEquals(1, server.store.find("feedback", f -> "希望增加夜场".equals(f.getString("describe"))
				&& account.getString("iuserid").equals(f.getString("iuserid"))).size());
	}

	@Test
	public void everyNotificationSwitchIsKept() throws Exception {
		// No account is signed in here, since the switches are stored on the device only.
		NotificationSettingActivity screen = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
		SharedPreferences kept = RuntimeEnvironment.getApplication().getSharedPreferences("notifyState", Context.MODE_PRIVATE);
		// Sound is toggled through its row, while the others are toggled through their icons.
		tap(screen, R.id.rl_sound_notify_setting);
		tap(screen, R.id.imgv_sys_notify_setting);
		tap(screen, R.id.imgv_club_notify_setting);
		tap(screen, R.id.imgv_event_notify_setting);
		tap(screen, R.id.imgv_frinds_notify_setting);

		// Each default is the opposite of the asserted value, so a switch whose value was never
		// written fails. vibration (isShock) was not tapped and must be stored as true.
		assertFalse(kept.getBoolean("isSound", true));
		assertFalse(kept.getBoolean("isSys", true));
		assertFalse(kept.getBoolean("isClub", true));
		assertFalse(kept.getBoolean("isEvent", true));
		assertFalse(kept.getBoolean("isFriends", true));
		assertTrue(kept.getBoolean("isShock", false));
	}
}
