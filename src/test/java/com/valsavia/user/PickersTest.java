/*
 * Checks pickers that hand a choice back to whatever opened them: the usable-card list, two city
 * pickers, and the web page with its JavaScript bridge. Each one is built with the extras its
 * caller passes. A pick shows as the screen finishing with RESULT_OK, together with the result
 * intent or the app prefs it writes. The card test puts rows straight into the server's coupons
 * table before the list opens.
 */
package com.valsavia.user;

import static com.valsavia.user.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.beans.ProvinceAndCityBean;
import com.valsavia.model.other.SelectCityActivity;
import com.valsavia.model.other.SelectCityListActivity;
import com.valsavia.model.pay.PayCommonActivity;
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
import org.robolectric.shadows.ShadowToast;

/** The card picker of the pay screens, the city picks, the web page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	/**
	 * Builds an unused coupon row owned by the account, valid over a wide date window, worth money
	 * and only usable once the fee reaches fullFee.
	 */
	private static JSONObject card(JSONObject account, String no, String money, String fullFee) {
		JSONObject card = new JSONObject();
		card.put("scouponsno", no);
		card.put("scouponsdesc", money + "元券");
		card.put("mmoney", money);
		card.put("mfullfee", fullFee);
		card.put("iusetype", "0");
		card.put("deffdate", "2026-01-01");
		card.put("dfaildate", "2099-12-31");
		card.put("iuserid", account.getString("iuserid"));
		return card;
	}

	@Test
	public void onlyACardWhoseThresholdTheFeeReachesIsPicked() throws Exception {
		JSONObject account = Accounts.create(server, "13900000071", "secret", 0);
		Accounts.signIn(account);
		server.store.table("coupons").add(card(account, "TEST71", "20", "100"));
		server.store.table("coupons").add(card(account, "TEST72", "10", "0"));
		// as ActivityLauncher.openMyCardCanUseList hands the fee to pay
		MyCardCanUseListActivity screen = Robolectric.buildActivity(MyCardCanUseListActivity.class,
				new Intent().putExtra("curfee", 80.0)).setup().get();
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ptrlv_can_use_my_card)).getRefreshableView();
		// Counts data rows only, by subtracting header and footer views.
		TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

		// Click positions include the headers, so the first card sits at getHeaderViewsCount().
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		assertEquals("未达到使用条件，卡券暂不可用", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		// The second card, with threshold 0, is accepted and its JSON is returned under cardinfo.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		String picked = shadowOf(screen).getResultIntent().getStringExtra("cardinfo");
		assertEquals("TEST72", JSON.parseObject(picked).getString("scouponsno"));
	}

	/**
	 * Depth-first search for the first TextView whose text equals the given string; returns null
	 * when there is none.
	 */
	private static TextView findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return (TextView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void aCityAndThenOneOfItsAreasIsPicked() throws Exception {
		// as CoachCreateNewActivity opens it
		SelectCityActivity screen = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
		ListView cities = (ListView) screen.findViewById(R.id.mc_citylist);
		TestServer.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);
		// Scans every row for the city named 深圳, keeping the last match.
		int shenzhen = -1;
		for (int i = 0; i < cities.getAdapter().getCount(); i++)
			if ("深圳".equals(((ProvinceAndCityBean) cities.getAdapter().getItem(i)).cityname))
				shenzhen = i;
		cities.performItemClick(null, shenzhen, 0);
		View areas = screen.findViewById(R.id.ll_region_content);
		// The city's areas load after the click, so the area text is polled.
		TestServer.waitFor(() -> findText(areas, "南山区") != null);
		findText(areas, "南山区").performClick();

		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		// The area's id and name, plus its city's id, are written to the app prefs.
		assertEquals("440305", app.getPrefs().getString("SelLocalID", ""));
		assertEquals("南山区", app.getPrefs().getString("SelectLocalName", ""));
		assertEquals("440300", app.getPrefs().getString("SelectID", ""));
	}

	@Test
	public void aCityFoundByNameIsHandedBackToTheHomePage() throws Exception {
		// as the home page opens it, with the located city
		SelectCityListActivity screen = Robolectric.buildActivity(SelectCityListActivity.class,
				new Intent().putExtra("location", "深圳")).setup().get();
		type(screen, R.id.edt_search_select_city, "杭州");
		ListView found = (ListView) screen.findViewById(R.id.lv_select_city);
		// Checked without waiting, so the filter applies as soon as the text is typed.
		assertEquals(1, found.getAdapter().getCount());
		found.performItemClick(null, 0, 0);

		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		assertEquals("330100", app.getPreferences().getString("selectedCityId", ""));
		assertEquals("杭州", app.getPreferences().getString("selectedCityName", ""));
	}

	@Test
	public void theWebPageAddsItsParametersAndPaysAnOrderThroughTheBridge() throws Exception {
		ValsaviaWebViewActivity screen = Robolectric.buildActivity(ValsaviaWebViewActivity.class,
				new Intent().putExtra("title", "活动").putExtra("url", server.baseUrl() + "event.html?id=7")).setup().get();
		String loaded = shadowOf(screen.mWebView).getLastLoadedUrl();
		// The page's own query is kept and device_id is appended after it with &.
		assertTrue(loaded, loaded.startsWith(server.baseUrl() + "event.html?id=7&device_id="));

		// The bridge takes a key and a value separated by a comma; orderno opens PayCommonActivity
		// with the number as orderNo.
		new WebViewJsBridge(screen).goActivity("orderno,WEB2001");
		Intent pay = shadowOf(screen).getNextStartedActivity();
		assertEquals(PayCommonActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("WEB2001", pay.getExtras().getString("orderNo"));
	}

	@Test
	public void aWebPageWithNoTitleClosesByItsLeftButtonNotByItsTitlePicture() throws Exception {
		ValsaviaWebViewActivity screen = Robolectric.buildActivity(ValsaviaWebViewActivity.class,
				new Intent().putExtra("url", server.baseUrl() + "event.html?id=7")).setup().get();
		View picture = screen.findViewById(R.id.status_title_pic);
		// With no title extra, the title picture is shown, but clicking it must not close the
		// page; only the left button does.
		assertEquals(View.VISIBLE, picture.getVisibility());
		picture.performClick();
		assertFalse(screen.isFinishing());

		screen.findViewById(R.id.status_left).performClick();
		assertTrue(screen.isFinishing());
	}
}
