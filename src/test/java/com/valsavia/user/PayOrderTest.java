/*
 * Opens PayActivity2 as the coach page would, with the order description and hours in the intent
 * and the coach, name, type and price in the app's prefs. It then ticks pay from balance and
 * confirms. It checks the coach order kept by the StubServer, the balance going from 300 to 100,
 * and that the success page shows the order's validation code.
 */
package com.valsavia.user;

import static com.valsavia.user.Accounts.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.pay.PayActivity2;
import com.valsavia.model.pay.PaySuccessActivity;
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

import java.util.ArrayList;
import java.util.List;

/** 确认支付 of a coach booking paid from the balance, then the success page with its code. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	@Test
	public void aCoachBookingPaidFromTheBalanceEndsOnItsCode() throws Exception {
		JSONObject account = Accounts.create(server, "13900000081", "secret", 300);
		Accounts.signIn(account);
		// what the coach page leaves in the store before it opens the pay step
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		app.getPrefs().put("orderType_sel", "教练");
		app.getPrefs().put("ORDER_sportType", "教练");
		app.getPrefs().put("ORDER_name", "李明");
		// The 200 set here comes back from the server as the order's mtotal of 200.00.
		app.getPrefs().put("ORDER_totalPrice", "200");
		app.getPrefs().put("CoachId", "701");
		ArrayList<String> described = new ArrayList<String>();
		described.add("2026-12-22 09:00-11:00 200");
		// booktype 0 and ihours 2 match the single two-hour line in orderdes.
		Intent open = new Intent().putStringArrayListExtra("orderdes", described).putExtra("booktype", "0").putExtra("ihours", "2");

		PayActivity2 screen = Robolectric.buildActivity(PayActivity2.class, open).setup().get();
		TextView balance = (TextView) screen.findViewById(R.id.balance_value_textview);
		// The balance is fetched from the server; the checkbox is ticked only once 300 shows.
		TestServer.waitFor(() -> balance.getText().toString().startsWith("300"));
		assertTrue(screen.findViewById(R.id.confirm_btn).isShown());
		((CheckBox) screen.findViewById(R.id.isBalancePayCheckBox)).setChecked(true);
		tap(screen, R.id.confirm_btn);
		TestServer.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

		// The order is found by user id, because the test never learns its order number.
		List<JSONObject> orders = server.store.find("coachorders", o -> account.getString("iuserid").equals(o.getString("iuserid")));
		JSONObject order = orders.get(0);
		assertEquals("200.00", order.getString("mtotal"));
		assertEquals("1", order.getString("bpaysuccess"));
		// 300 less the 200 total.
		assertEquals(100.0, account.getDoubleValue("balance"), 0.001);

		Intent success = shadowOf(screen).getNextStartedActivity();
		assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
		PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
		TextView code = (TextView) done.findViewById(R.id.tv_validatecode);
		// The code is made on the server and fetched by the success page, so its text is polled
		// until it contains the stored svalidatecode.
		TestServer.waitFor(() -> code.getText().toString().contains(order.getString("svalidatecode")));
	}
}
