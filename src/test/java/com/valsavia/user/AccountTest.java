/*
 * Drives the real account screens (register, password login, code login, password recovery,
 * password change, phone binding) against the stub server. The tests then check the stored user
 * rows, the UserSession, the saved prefs, toasts and the next activity started. setUp starts the
 * server with a fresh store per test and clears the session, so no login carries over. Texted
 * codes are read back from the store's smscodes table, and SMS arrival is simulated with an
 * SMS_RECEIVED broadcast.
 */
package com.valsavia.user;

import static com.valsavia.user.Accounts.tap;
import static com.valsavia.user.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.home.HomeActivity;
import com.valsavia.model.setting.ChangePasswordActivity;
import com.valsavia.session.UserSession;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.utils.Md5Utils;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, get a password back, change it, bind a phone: what the server keeps and where the app goes. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
		// Replaces the session with an empty User, so screens start signed out even though
		// UserSession outlives a single test.
		Accounts.signOut();
	}

	/**
	 * Uses the same prefix and MD5 as Accounts.create. The stored spassword therefore compares
	 * equal only if the app hashed the typed password the same way.
	 */
	private static String hash(String password) {
		return Md5Utils.md5Hex("YOUR_PASSWORD_SALT" + password);
	}

	/**
	 * Throws a NullPointerException if the activity started nothing, so call it only when a start
	 * is expected.
	 */
	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void registerWithTheTextedCodeKeepsTheAccountAndGoesHome() throws Exception {
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class,
				new Intent().putExtra("from", "exit")).setup().get();
		type(screen, R.id.phone_edt, "13900000001");
		tap(screen, R.id.vailCodeBtn);
		// textedCode waits until the server has stored a code for this number, so it also confirms
		// that the code request was sent.
		type(screen, R.id.vailCodeInput, Accounts.textedCode(server, "13900000001"));
		type(screen, R.id.passwordEdt, "secret1");
		tap(screen, R.id.regster_btn);
		TestServer.waitFor(screen::isFinishing);

		JSONObject kept = server.store.get("users", "smobile", "13900000001");
		assertEquals(hash("secret1"), kept.getString("spassword"));
		assertEquals(kept.getString("iuserid"), UserSession.getInstance(screen).getUserId());
		assertEquals(HomeActivity.class.getName(), next(screen));
	}

	@Test
	public void registerWithAWrongCodeKeepsNoAccount() throws Exception {
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(screen, R.id.phone_edt, "13900000009");
		tap(screen, R.id.vailCodeBtn);
		String code = Accounts.textedCode(server, "13900000009");
		// Guarantees a wrong code: if the real code is 000000 it types 111111, otherwise 000000.
		type(screen, R.id.vailCodeInput, code.equals("000000") ? "111111" : "000000");
		type(screen, R.id.passwordEdt, "secret9");
		tap(screen, R.id.regster_btn);
		TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		// Checks that a refused registration leaves no user row for that number.
		assertEquals(null, server.store.get("users", "smobile", "13900000009"));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void aRegistrationRefusedForAWrongCodeKeepsTheSavedLogin() throws Exception {
		com.valsavia.www.main.AppContext app = (com.valsavia.www.main.AppContext) RuntimeEnvironment.getApplication();
		// Prefs as left by an earlier login; the refused registration must not overwrite them with
		// the new number or password.
		app.getPrefs().put("UserName", "13900000011");
		app.getPrefs().put("Password", "secret11");
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(screen, R.id.phone_edt, "13900000012");
		tap(screen, R.id.vailCodeBtn);
		String code = Accounts.textedCode(server, "13900000012");
		type(screen, R.id.vailCodeInput, code.equals("000000") ? "111111" : "000000");
		type(screen, R.id.passwordEdt, "secret12");
		tap(screen, R.id.regster_btn);
		TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals("13900000011", app.getPrefs().getString("UserName", ""));
		assertEquals("secret11", app.getPrefs().getString("Password", ""));
	}

	@Test
	public void loginWithPhoneAndPasswordKeepsTheSessionAndGoesHome() throws Exception {
		JSONObject account = Accounts.create(server, "13900000002", "secret2", 0);
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(screen, R.id.phone_edt, "13900000002");
		type(screen, R.id.password, "secret2");
		tap(screen, R.id.login_btn);
		TestServer.waitFor(screen::isFinishing);

		assertEquals(account.getString("iuserid"), UserSession.getInstance(screen).getUserId());
		assertEquals(account.getString("tokenkey"), UserSession.getInstance(screen).getTokenKey());
		assertEquals(HomeActivity.class.getName(), next(screen));
	}

	@Test
	public void aLoginThroughServerDBImplSendsThePasswordInTheBodyNotInTheUrl() throws Exception {
		StringBuilder query = new StringBuilder();
		StringBuilder body = new StringBuilder();
		// A JDK HttpServer on a free local port records the raw query and body of each request and
		// answers with a fixed JSON body whose successinfo is ok.
		com.sun.net.httpserver.HttpServer recorder = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		recorder.createContext("/", ex -> {
			query.append(ex.getRequestURI().getRawQuery());
			body.append(new String(ex.getRequestBody().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
			byte[] answer = "{\"successinfo\":\"ok\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, answer.length);
			ex.getResponseBody().write(answer);
			ex.close();
		});
		recorder.start();
		// Points the app at the recorder; the next test's TestServer.start sets serverUrl back to
		// the stub server.
		com.valsavia.context.AppConfig.serverUrl = "http://127.0.0.1:" + recorder.getAddress().getPort() + "/Interface.ashx";
		try {
			java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
			params.put("smobile", "13900000010");
			params.put("spassword", hash("secret10"));
			assertEquals("ok", new com.valsavia.utils.ServerDBImpl(RuntimeEnvironment.getApplication())
					.login("customerlogin", params).getSuccessinfo());
		} finally {
			// Stopped in finally so that a failed login call does not leave the port open.
			recorder.stop(0);
		}

		// The received text is passed as the assertion message. A request with no query appends
		// the word null, which still passes.
		assertFalse(query.toString(), query.toString().contains("spassword"));
		assertTrue(body.toString(), body.toString().contains("spassword=" + hash("secret10")));
	}

	@Test
	public void theCodeLoginRefusesAnEmptyPhoneFillsTheTextedCodeAndGoesHome() throws Exception {
		LoginNewActivity screen = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
		// Tapping "get code" with an empty phone field must only show the 请输入手机号 toast.
		tap(screen, R.id.tv_get_code_login);
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.edt_phone_login, "13900000007");
		tap(screen, R.id.tv_get_code_login);
		// The code reaches the screen only through the simulated SMS, whose text embeds the stored
		// code, so logging in proves the receiver filled the field.
		Accounts.text(screen, "您的羽球生活注册验证码是" + Accounts.textedCode(server, "13900000007") + "，请勿泄露");
		tap(screen, R.id.tv_login);
		TestServer.waitFor(screen::isFinishing);

		assertEquals(server.store.get("users", "smobile", "13900000007").getString("iuserid"), UserSession.getInstance(screen).getUserId());
		assertEquals(HomeActivity.class.getName(), next(screen));
	}

	@Test
	public void theCodeLoginClosedLeavesNoSmsReceiverRegistered() throws Exception {
		// Runs the full lifecycle to destroy, then checks that no registered receiver is still an
		// SmsCodeReceiver.
		Robolectric.buildActivity(LoginNewActivity.class).setup().pause().stop().destroy();

		for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
			assertFalse(wrapper.getBroadcastReceiver() instanceof LoginNewActivity.SmsCodeReceiver);
	}

	@Test
	public void aRegisteredMemberLogsInByCodeAsThatMember() throws Exception {
		JSONObject account = Accounts.create(server, "13900000008", "secret8", 0);
		LoginNewActivity screen = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
		type(screen, R.id.edt_phone_login, "13900000008");
		tap(screen, R.id.tv_get_code_login);
		Accounts.text(screen, "您的羽球生活注册验证码是" + Accounts.textedCode(server, "13900000008"));
		tap(screen, R.id.tv_login);
		TestServer.waitFor(screen::isFinishing);

		assertEquals(account.getString("iuserid"), UserSession.getInstance(screen).getUserId());
		// Logging in by code as an existing member must reuse that user row, not create a second
		// one for the same number.
		assertEquals(1, server.store.find("users", u -> "13900000008".equals(u.getString("smobile"))).size());
		assertEquals(HomeActivity.class.getName(), next(screen));
	}

	@Test
	public void loginWithAWrongPasswordStaysAndSaysSo() throws Exception {
		Accounts.create(server, "13900000003", "secret3", 0);
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(screen, R.id.phone_edt, "13900000003");
		type(screen, R.id.password, "wrong33");
		tap(screen, R.id.login_btn);
		TestServer.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		assertFalse(screen.isFinishing());
		// A null user id counts as empty, so the check passes whether the session was cleared or
		// never set.
		assertEquals("", UserSession.getInstance(screen).getUserId() == null ? "" : UserSession.getInstance(screen).getUserId());
	}

	@Test
	public void aLoginWithAWrongPasswordKeepsTheSavedGoodOne() throws Exception {
		Accounts.create(server, "13900000013", "secret13", 0);
		com.valsavia.www.main.AppContext app = (com.valsavia.www.main.AppContext) RuntimeEnvironment.getApplication();
		app.getPrefs().put("UserName", "13900000013");
		app.getPrefs().put("Password", "secret13");
		// Saves a good login, with isexit set to true, before the failed attempt; the saved
		// password must survive the wrong one.
		app.getPrefs().put("isexit", true);
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(screen, R.id.phone_edt, "13900000013");
		type(screen, R.id.password, "wrong13");
		tap(screen, R.id.login_btn);
		TestServer.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals("secret13", app.getPrefs().getString("Password", ""));
	}

	@Test
	public void aPasswordGotBackByTextIsTheOneThatLogsIn() throws Exception {
		Accounts.create(server, "13900000004", "forgot4", 0);
		GetBackPasswordActivity screen = Robolectric.buildActivity(GetBackPasswordActivity.class).setup().get();
		type(screen, R.id.edt_phone_backpsw, "13900000004");
		tap(screen, R.id.tv_getkey_backpsw);
		type(screen, R.id.edt_sms_surekey, Accounts.textedCode(server, "13900000004"));
		type(screen, R.id.edt_newpsw_newpsw, "newpass4");
		type(screen, R.id.edt_pardonnew_newpsw, "newpass4");
		tap(screen, R.id.btn_submit_backpsw);
		TestServer.waitFor(screen::isFinishing);

		// The new password must be stored with the same hash that a login sends.
		assertEquals(hash("newpass4"), server.store.get("users", "smobile", "13900000004").getString("spassword"));
	}

	@Test
	public void aChangedPasswordIsHashedLikeTheLoginOne() throws Exception {
		JSONObject account = Accounts.create(server, "13900000005", "oldpass5", 0);
		Accounts.signIn(account);
		ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		type(screen, R.id.edt_setting_old_password, "oldpass5");
		type(screen, R.id.edt_setting_new_password, "newpass5");
		type(screen, R.id.edt_setting_pardon_password, "newpass5");
		tap(screen, R.id.btn_submit_setting);
		TestServer.waitFor(screen::isFinishing);

		assertEquals(hash("newpass5"), account.getString("spassword"));
		Intent login = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// After a change, LoginActivity must be started with from set to changePsw.
		assertEquals("changePsw", login.getStringExtra("from"));
	}

	@Test
	public void bindingAPhoneKeepsItAndHandsItBack() throws Exception {
		// An account with an empty mobile is kept with activestatus 0, so the bind is expected to
		// set the number and turn it to 1.
		JSONObject account = Accounts.create(server, "", "", 0);
		Accounts.signIn(account);
		BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
		type(screen, R.id.tel_edt, "13900000006");
		tap(screen, R.id.vailCodeBtn);
		type(screen, R.id.vailCodeInput, Accounts.textedCode(server, "13900000006"));
		tap(screen, R.id.login_btn);
		TestServer.waitFor(screen::isFinishing);

		assertEquals("13900000006", account.getString("smobile"));
		assertEquals("1", account.getString("activestatus"));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("13900000006", shadowOf(screen).getResultIntent().getStringExtra("phone"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void bindingAPhoneWhileTheChatServiceRunsStopsItAndStartsItAgain() throws Exception {
		// Makes the ActivityManager report NotifyService as running, so the bind screen sees a
		// live chat service.
		android.app.ActivityManager.RunningServiceInfo running = new android.app.ActivityManager.RunningServiceInfo();
		running.service = new android.content.ComponentName(RuntimeEnvironment.getApplication(), com.valsavia.utils.NotifyService.class);
		shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE))
				.setServices(java.util.Collections.singletonList(running));
		Accounts.signIn(Accounts.create(server, "", "", 0));
		BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
		type(screen, R.id.tel_edt, "13900000014");
		tap(screen, R.id.vailCodeBtn);
		type(screen, R.id.vailCodeInput, Accounts.textedCode(server, "13900000014"));
		tap(screen, R.id.login_btn);
		TestServer.waitFor(screen::isFinishing);

		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		// The null check turns "no service stopped" into a plain assertion failure instead of a
		// NullPointerException.
		assertEquals(com.valsavia.utils.NotifyService.class.getName(), stopped == null ? null : stopped.getComponent().getClassName());
		assertEquals(com.valsavia.utils.NotifyService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void aCodeTextCutShortFillsNoCodeOnTheRegisterBindOrCodeLoginScreen() throws Exception {
		// The bind screen needs a signed-in account, so one is signed in before the three screens
		// are opened.
		Accounts.signIn(Accounts.create(server, "", "", 0));
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
		LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
		// One broadcast, sent from the register screen, reaches every registered receiver. The
		// code in it is cut to two digits, so none of the three screens may fill its code field.
		Accounts.text(register, "您的羽球生活注册验证码是12");

		assertEquals("", ((EditText) register.findViewById(R.id.vailCodeInput)).getText().toString());
		assertEquals("", ((EditText) bind.findViewById(R.id.vailCodeInput)).getText().toString());
		assertEquals("", ((EditText) login.findViewById(R.id.edt_verify_code_login)).getText().toString());
	}
}
