package com.valsavia.user;

import static com.valsavia.user.Accounts.tap;
import static com.valsavia.user.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pay.channel.Billing;
import com.valsavia.model.pay.PayActivity;
import com.valsavia.model.pay.PayCommonActivity;
import com.valsavia.model.pay.PayVenueActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Top-ups, a venue booking paid from the balance, a web order through a pay channel that answers unpaid or paid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		Billing.setPaid(false);
	}

	private static Intent topUp() {
		// as MyAccountFragment opens it for the own account
		return new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("Action", "0");
	}

	private List<JSONObject> ordersOf(JSONObject account, String table) {
		return server.store.find(table, o -> account.getString("iuserid").equals(o.getString("iuserid")));
	}

	@Test
	public void anECouponTopsUpTheBalanceAtOnce() throws Exception {
		JSONObject account = Accounts.create(server, "13900000021", "secret", 0);
		Accounts.signIn(account);
		PayActivity screen = Robolectric.buildActivity(PayActivity.class, topUp()).setup().get();
		type(screen, R.id.dzq_no_edt, "YQ100003");
		tap(screen, R.id.dzq_rechange_btn);
		TestServer.waitFor(screen::isFinishing);

		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		assertEquals(50.0, account.getDoubleValue("balance"), 0.001);
		assertEquals("1", server.store.get("coupons", "scouponsno", "YQ100003").getString("iusetype"));
	}

	@Test
	public void aTopUpTheChannelLeavesUnpaidKeepsTheScreenAndTheBalance() throws Exception {
		JSONObject account = Accounts.create(server, "13900000022", "secret", 0);
		Accounts.signIn(account);
		PayActivity screen = Robolectric.buildActivity(PayActivity.class, topUp()).setup().get();
		tap(screen, R.id.ismoney_ckbox);
		type(screen, R.id.amount_edt, "30");
		tap(screen, R.id.alipay_radio_btn);
		tap(screen, R.id.confirm_btn);
		TestServer.waitFor(() -> !ordersOf(account, "orders").isEmpty());
		Thread.sleep(200);
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		assertFalse(screen.isFinishing());
		assertEquals("0", ordersOf(account, "orders").get(0).getString("bpaysuccess"));
		assertEquals(0.0, account.getDoubleValue("balance"), 0.001);
	}

	@Test
	public void aTopUpTheChannelPaysEndsTheScreen() throws Exception {
		Billing.setPaid(true);
		JSONObject account = Accounts.create(server, "13900000023", "secret", 0);
		Accounts.signIn(account);
		PayActivity screen = Robolectric.buildActivity(PayActivity.class, topUp()).setup().get();
		tap(screen, R.id.ismoney_ckbox);
		type(screen, R.id.amount_edt, "30");
		tap(screen, R.id.alipay_radio_btn);
		tap(screen, R.id.confirm_btn);
		TestServer.waitFor(screen::isFinishing);

		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
	}

	/** The venue screens leave these in the store before PayVenueActivity opens. */
	private static void bookTwoHours() {
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		app.getPreferences().putString("VenueId", "501");
		app.getPreferences().putString("VenueDate", "2026-12-20");
		app.getPreferences().putString("VenueOrderInfo",
				"[{\"ssitetype\":\"0\",\"stimefrom\":\"08:00\",\"stimeto\":\"10:00\",\"isiteqty\":\"1\"}]");
		app.getPreferences().putString("venueOrderDetail", "[]");
		app.getPreferences().putString("ORDER_totalPrice", "120");
		app.getPreferences().putString("VenueDiscount", "[]");
		app.getPreferences().putString("VenueOrderNo", "");
		app.getPreferences().putString("vipNo", "");
	}

	@Test
	public void aVenueBookingPaidFromTheBalanceIsKeptPaid() throws Exception {
		JSONObject account = Accounts.create(server, "13900000024", "secret", 200);
		Accounts.signIn(account);
		bookTwoHours();
		PayVenueActivity screen = Robolectric.buildActivity(PayVenueActivity.class).setup().get();
		TextView balance = (TextView) screen.findViewById(R.id.balance_value_textview);
		TestServer.waitFor(() -> balance.getText().toString().startsWith("200"));
		((CheckBox) screen.findViewById(R.id.cb_is_balance_pay)).setChecked(true);
		tap(screen, R.id.tv_submit_venue_order_color);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_confirm).performClick();
		TestServer.waitFor(() -> !ordersOf(account, "venueorders").isEmpty());

		JSONObject order = ordersOf(account, "venueorders").get(0);
		assertEquals("120.00", order.getString("mtotal"));
		assertEquals("1", order.getString("bpaysuccess"));
		assertEquals(80.0, account.getDoubleValue("balance"), 0.001);
	}

	@Test
	public void aVenueBookingLeftToAChannelThatAnswersUnpaidStaysOpen() throws Exception {
		JSONObject account = Accounts.create(server, "13900000025", "secret", 0);
		Accounts.signIn(account);
		bookTwoHours();
		PayVenueActivity screen = Robolectric.buildActivity(PayVenueActivity.class).setup().get();
		tap(screen, R.id.wechat_pay_radiobtn);
		tap(screen, R.id.tv_submit_venue_order_color);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_confirm).performClick();
		TestServer.waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));

		JSONObject order = ordersOf(account, "venueorders").get(0);
		assertEquals("0", order.getString("bpaysuccess"));
		assertEquals("120.00", order.getString("mfeebal"));
	}

	@Test
	public void aWebOrderPaidThroughAChannelEndsTheScreen() throws Exception {
		Billing.setPaid(true);
		JSONObject account = Accounts.create(server, "13900000026", "secret", 0);
		Accounts.signIn(account);
		PayCommonActivity screen = Robolectric.buildActivity(PayCommonActivity.class,
				new Intent().putExtra("orderNo", "WEB2001")).setup().get();
		TextView price = (TextView) screen.findViewById(R.id.tv_price_pay_common);
		TestServer.waitFor(() -> "80.00".equals(price.getText().toString()));
		tap(screen, R.id.union_radio_btn);
		tap(screen, R.id.tv_submit_pay_common);
		TestServer.waitFor(screen::isFinishing);

		assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
	}
}
