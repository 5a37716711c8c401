/*
 * Covers the pay screens against a StubServer and a Billing pay channel whose answer is switched
 * with setPaid. The cases are top-ups by e-coupon or by channel, venue bookings paid from the
 * balance or left unpaid by a channel, and event fees worked out from member prices and head
 * counts. It also covers backing out of the card picker and a web order paid through a channel.
 * Each screen is built with Robolectric from the intent or stored values its opener would leave,
 * and results on the server are polled through TestServer.waitFor. tearDown sets the channel back
 * to unpaid, so a test that sets it paid does not carry over into the next.
 */
package com.valsavia.user;

import static com.valsavia.user.Accounts.tap;
import static com.valsavia.user.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.common.base.CacheStore;
import com.pay.channel.Billing;
import com.valsavia.model.pay.PayActivity;
import com.valsavia.model.pay.PayActivity3;
import com.valsavia.model.pay.PayCommonActivity;
import com.valsavia.model.pay.PayEventActivity;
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

	/**
	 * Filters a store table by the account's iuserid, so only this account's orders are counted.
	 */
	private List<JSONObject> ordersOf(JSONObject account, String table) {
		return server.store.find(table, o -> account.getString("iuserid").equals(o.getString("iuserid")));
	}

	@Test
	public void anECouponTopsUpTheBalanceAtOnce() throws Exception {
		JSONObject account = Accounts.create(server, "13900000021", "secret", 0);
		Accounts.signIn(account);
		PayActivity screen = Robolectric.buildActivity(PayActivity.class, topUp()).setup().get();
		// The coupon number must exist in the server's coupons table; once redeemed, its iusetype
		// must read 1.
		type(screen, R.id.dzq_no_edt, "YQ100003");
		tap(screen, R.id.dzq_rechange_btn);
		// The screen finishes itself on a successful top-up, and that is what is waited on.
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
		// The order record exists before the channel answers. The sleep and the idle let the
		// unpaid answer reach the main looper before the screen is checked.
		TestServer.waitFor(() -> !ordersOf(account, "orders").isEmpty());
		Thread.sleep(200);
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		assertFalse(screen.isFinishing());
		// bpaysuccess and the balance both stay 0 because the channel never reported a payment.
		assertEquals("0", ordersOf(account, "orders").get(0).getString("bpaysuccess"));
		assertEquals(0.0, account.getDoubleValue("balance"), 0.001);
	}

	@Test
	public void aTopUpTheChannelPaysEndsTheScreen() throws Exception {
		// Set before the screen is built so the channel answers paid; tearDown resets it.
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
		// One site from 08:00 to 10:00 with a total of 120.
		app.getPreferences().putString("VenueOrderInfo",
				"[{\"ssitetype\":\"0\",\"stimefrom\":\"08:00\",\"stimeto\":\"10:00\",\"isiteqty\":\"1\"}]");
		app.getPreferences().putString("venueOrderDetail", "[]");
		app.getPreferences().putString("ORDER_totalPrice", "120");
		app.getPreferences().putString("VenueDiscount", "[]");
		// VenueOrderNo is left empty here. The pay-later path from the order list sets it to the
		// open order's number.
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
		// Waits for the fetched balance of 200 before ticking it.
		TestServer.waitFor(() -> balance.getText().toString().startsWith("200"));
		((CheckBox) screen.findViewById(R.id.cb_is_balance_pay)).setChecked(true);
		tap(screen, R.id.tv_submit_venue_order_color);
		// The submit only opens a dialog; its confirm view sends the order.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_confirm).performClick();
		TestServer.waitFor(() -> !ordersOf(account, "venueorders").isEmpty());

		JSONObject order = ordersOf(account, "venueorders").get(0);
		// The 120 total is kept with two decimals, and paying it from 200 leaves 80.
		assertEquals("120.00", order.getString("mtotal"));
		assertEquals("1", order.getString("bpaysuccess"));
		assertEquals(80.0, account.getDoubleValue("balance"), 0.001);
	}

	/** Books two hours and submits them to the WeChat channel, which answers unpaid. */
	private PayVenueActivity twoHoursLeftUnpaid() throws Exception {
		bookTwoHours();
		PayVenueActivity screen = Robolectric.buildActivity(PayVenueActivity.class).setup().get();
		// WeChat is chosen and no balance is ticked; with Billing not set paid, the channel's
		// answer brings the 支付未完成 toast.
		tap(screen, R.id.wechat_pay_radiobtn);
		tap(screen, R.id.tv_submit_venue_order_color);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_confirm).performClick();
		TestServer.waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		return screen;
	}

	@Test
	public void aVenueBookingLeftToAChannelThatAnswersUnpaidStaysOpen() throws Exception {
		JSONObject account = Accounts.create(server, "13900000025", "secret", 0);
		Accounts.signIn(account);
		PayVenueActivity screen = twoHoursLeftUnpaid();

		JSONObject order = ordersOf(account, "venueorders").get(0);
		assertEquals("0", order.getString("bpaysuccess"));
		// The order keeps all 120.00 in mfeebal, since nothing was paid.
		assertEquals("120.00", order.getString("mfeebal"));
	}

	@Test
	public void aVenueBookingLeftUnpaidStillOwesItsPriceWhenTheBalanceIsTicked() throws Exception {
		JSONObject account = Accounts.create(server, "13900000027", "secret", 0);
		Accounts.signIn(account);
		PayVenueActivity screen = twoHoursLeftUnpaid();
		((CheckBox) screen.findViewById(R.id.cb_is_balance_pay)).setChecked(true);

		// the balance is 0, so the whole 120 is still owed
		assertEquals("120.0元", ((TextView) screen.findViewById(R.id.tv_need_pay_venue)).getText().toString());
	}

	/** An event's detail as the order list or the event detail leaves it before the pay step: fee type 0, member prices men 30 and women 20. */
	private static JSONObject eventDetail(String sex) {
		JSONObject d = new JSONObject();
		d.put("ieventsid", "901");
		d.put("iclubid", "801");
		d.put("sclubeventsname", "周六活动");
		d.put("sclubname", "羽毛球会");
		d.put("ifeetype", "0");
		d.put("ismyclub", "1");
		d.put("mfeeman", "30");
		d.put("mfeewoman", "20");
		d.put("mfeemant", "40");
		d.put("mfeewomant", "30");
		// No person limit, no organizer and no free organizer by default; the tests override these
		// where they need them.
		d.put("imaxpersonqty", "0");
		d.put("ijoinpersonqty", "0");
		d.put("mysex", sex);
		d.put("mymembertype", "会员");
		d.put("myclubbalance", "0");
		d.put("myyuqiubalance", "0");
		d.put("isjoin", "0");
		d.put("borgnonfee", "0");
		d.put("iorganizerid", "0");
		return d;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static PayActivity3 openEventPay(JSONObject detail) {
		// PayActivity3 takes the detail from the EventDetail key of the valsavia_data CacheStore,
		// so it must be written before the build. Each call overwrites it, so consecutive builds
		// each see their own detail.
		new CacheStore(RuntimeEnvironment.getApplication(), "valsavia_data").putString("EventDetail", detail.toJSONString());
		return Robolectric.buildActivity(PayActivity3.class).setup().get();
	}

	@Test
	public void aContinuedEventOrderChargesEveryPersonOfItsCounts() throws Exception {
		JSONObject account = Accounts.create(server, "13900000028", "secret", 0);
		Accounts.signIn(account);

		// his own price type of 25 for himself, two women at 20
		JSONObject his = eventDetail("男");
		his.put("mprice", "25");
		his.put("menCount", "1");
		his.put("womenCount", "2");
		// 25 for himself plus 2 × 20 for the women: 25 + 40 = 65.
		assertEquals("65元", text(openEventPay(his), R.id.totalPriceTextView));

		// her own price type of 25 for herself, two men at 30
		JSONObject hers = eventDetail("女");
		hers.put("mprice", "25");
		hers.put("menCount", "2");
		hers.put("womenCount", "1");
		// 25 for herself plus 2 × 30 for the men: 25 + 60 = 85.
		assertEquals("85元", text(openEventPay(hers), R.id.totalPriceTextView));

		// the organizer goes free, the two women he brings do not
		JSONObject organizer = eventDetail("男");
		organizer.put("borgnonfee", "1");
		organizer.put("iorganizerid", account.getString("iuserid"));
		organizer.put("menCount", "1");
		organizer.put("womenCount", "2");
		// The organizer, matched by iorganizerid with borgnonfee 1, pays nothing; the two women
		// cost 2 × 20 = 40.
		assertEquals("40元", text(openEventPay(organizer), R.id.totalPriceTextView));
	}

	@Test
	public void aPlusPastTheLastPlaceChargesOnlyThePersonsShown() throws Exception {
		Accounts.signIn(Accounts.create(server, "13900000029", "secret", 0));
		JSONObject detail = eventDetail("男");
		detail.put("imaxpersonqty", "3");
		detail.put("ijoinpersonqty", "1");
		PayActivity3 pay = openEventPay(detail);
		// two places left: he takes one, a woman the other
		pay.findViewById(R.id.womanBtn2).performClick();
		assertTrue(pay.findViewById(R.id.manBtn2).isEnabled());
		// Once the woman has taken the last place, the men's plus stays enabled but must not raise
		// the count beyond the places left.
		pay.findViewById(R.id.manBtn2).performClick();

		assertEquals("1", text(pay, R.id.manNum));
		assertEquals("1", text(pay, R.id.womanNum));
		// 30 for him and 20 for her: 50.
		assertEquals("50元", text(pay, R.id.totalPriceTextView));
	}

	@Test
	public void backingOutOfTheCardChoiceKeepsThePayStepOpen() throws Exception {
		Accounts.signIn(Accounts.create(server, "13900000030", "secret", 0));
		PayActivity3 pay = openEventPay(eventDetail("男"));
		((android.view.View) pay.findViewById(R.id.tv_card_name).getParent()).performClick();
		// The card row is the parent of the card name text, and its click starts the card picker.
		// A cancelled result must leave the pay step open.
		Intent cards = Shadows.shadowOf(pay).getNextStartedActivity();
		Shadows.shadowOf(pay).receiveResult(cards, Activity.RESULT_CANCELED, null);
		assertFalse(pay.isFinishing());

		// PayEventActivity reads the same stored EventDetail that openEventPay wrote above.
		PayEventActivity event = Robolectric.buildActivity(PayEventActivity.class).setup().get();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		tap(event, R.id.tv_sure_event_pay);
		// The looper is idled after each step so posted work settles before the card row is
		// clicked.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		((android.view.View) event.findViewById(R.id.tv_card_name).getParent()).performClick();
		cards = Shadows.shadowOf(event).getNextStartedActivity();
		Shadows.shadowOf(event).receiveResult(cards, Activity.RESULT_CANCELED, null);
		assertFalse(event.isFinishing());
	}

	@Test
	public void balancesWithDecimalsAreTakenOnTheEventPaySteps() throws Exception {
		Accounts.signIn(Accounts.create(server, "13900000031", "secret", 0));
		JSONObject detail = eventDetail("男");
		detail.put("myclubbalance", "10.5");
		detail.put("myyuqiubalance", "100.5");
		new CacheStore(RuntimeEnvironment.getApplication(), "valsavia_data").putString("EventDetail", detail.toJSONString());
		PayEventActivity pay = Robolectric.buildActivity(PayEventActivity.class).setup().get();
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		// the men's fee of 30 less the whole yuan of the club balance
		((CheckBox) pay.findViewById(R.id.isballBalancePayCheckBox)).setChecked(true);
		// 10.5 gives 10 whole yuan, so 30 − 10 = 20.
		assertEquals("20元", text(pay, R.id.tv_need_pay_event_pay));
		tap(pay, R.id.tv_sure_event_pay);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		((CheckBox) pay.findViewById(R.id.ck_valsavia_balance_event_pay)).setChecked(true);
		// The remaining 20 is covered by the 100.5 balance, leaving 0.
		assertEquals("0元", text(pay, R.id.tv_need_pay_event_pay));
	}

	@Test
	public void aWebOrderPaidThroughAChannelEndsTheScreen() throws Exception {
		Billing.setPaid(true);
		JSONObject account = Accounts.create(server, "13900000026", "secret", 0);
		Accounts.signIn(account);
		PayCommonActivity screen = Robolectric.buildActivity(PayCommonActivity.class,
				new Intent().putExtra("orderNo", "WEB2001")).setup().get();
		TextView price = (TextView) screen.findViewById(R.id.tv_price_pay_common);
		// The price is fetched by order number, so the test waits for 80.00 to show before paying.
		TestServer.waitFor(() -> "80.00".equals(price.getText().toString()));
		tap(screen, R.id.union_radio_btn);
		tap(screen, R.id.tv_submit_pay_common);
		TestServer.waitFor(screen::isFinishing);

		assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
	}
}
