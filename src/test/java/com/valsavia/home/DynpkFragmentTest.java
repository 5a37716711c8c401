/*
 * Robolectric tests for the home screen's dynamics feed tab, run against a stub server whose store
 * tables each test seeds. Each test opens HomeActivity, taps the dynamics tab and idles the main
 * looper. It then polls with TestServer.waitFor until the list or header reaches an expected
 * state, since the server's answers arrive asynchronously. Helpers insert posts, fetch the
 * pull-to-refresh list and count its feed rows. Pulls are fired by calling the list's private
 * refresh listener directly. The last test builds a banner fragment on its own and recreates its
 * activity to check that the banner still opens its page.
 */
package com.valsavia.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.home.dynpk.DynpkFragment;
import com.valsavia.model.dynamic.DynamicDetailsActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DynpkFragmentTest {
	/**
	 * Stub backend returned by TestServer.start in setUp; tests write straight into its store
	 * tables.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
		HomeFixture.loggedOut();
		// These tables are emptied so the row counts the tests wait for match only what each test
		// inserts; topics, banners and friends are not cleared here.
		server.store.table("dynamics").clear();
		server.store.table("pks").clear();
		server.store.table("praises").clear();
	}

	/**
	 * Builds a dynamics record from the author's iuserid and usrname with an empty image list;
	 * insert fills idynamicid, which callers read back to match the post that gets opened.
	 */
	private JSONObject post(JSONObject author, String text, String time) {
		JSONObject d = new JSONObject();
		d.put("ipubisherid", author.getString("iuserid"));
		d.put("name", author.getString("usrname"));
		d.put("scontent", text);
		d.put("dtime", time);
		d.put("simageurllist", new com.alibaba.fastjson.JSONArray());
		return server.store.insert("dynamics", "idynamicid", d);
	}

	private static ListView list(HomeActivity home) {
		return ((PullToRefreshListView) home.findViewById(R.id.ptrlv_dynPK)).getRefreshableView();
	}

	/** Rows of the feed: the list's items less its two header rows. */
	private static int rows(HomeActivity home) {
		// Takes the adapter's total and subtracts both the header and footer view counts, so the
		// waits below compare against posts alone.
		return list(home).getAdapter().getCount() - list(home).getHeaderViewsCount() - list(home).getFooterViewsCount();
	}

	@Test
	public void feedShowsNewestPostsFirstAndOpensOne() throws Exception {
		JSONObject a = HomeFixture.user(server, "写手甲", "pw");
		post(a, "第一条", "2026-01-01 10:00:00");
		JSONObject newest = post(a, "第二条", "2026-01-02 10:00:00");
		// One praise row on the newest post, which the feed must report as ipraiseqty 1 in the
		// details intent asserted below.
		JSONObject praise = new JSONObject();
		praise.put("itype", "0");
		praise.put("id", newest.getString("idynamicid"));
		praise.put("ipraiseuserid", a.getString("iuserid"));
		server.store.table("praises").add(praise);
		HomeActivity home = HomeActivityTest.openHome();
		home.findViewById(R.id.rl_dynamic_home).performClick();
		// The tab click schedules work on the main looper; idling runs it before polling for the
		// two posts.
		ShadowLooper.idleMainLooper();
		TestServer.waitFor(() -> rows(home) == 2);
		DynpkFragment feed = (DynpkFragment) home.getSupportFragmentManager().findFragmentByTag("dynamicFragment");

		ListView lv = list(home);
		// Position 2 is the first row after the header rows, so the intent must name the newest
		// post, confirming newest-first order.
		lv.performItemClick(null, 2, 0);
		ShadowActivity.IntentForResult open = Shadows.shadowOf(home).getNextStartedActivityForResult();
		assertEquals(DynamicDetailsActivity.class.getName(), open.intent.getComponent().getClassName());
		// The details screen must be started for a result with this request code so that its reply
		// reaches the feed.
		assertEquals(1013, open.requestCode);
		assertEquals(newest.getString("idynamicid"), open.intent.getStringExtra("idynamicid"));
		assertEquals(1, open.intent.getIntExtra("ipraiseqty", -1));

		// The reply carries its counts as strings; the feed must copy ipraiseqty into the first
		// row's model, and the fragment found earlier must still be the one registered under its
		// tag.
		Intent back = new Intent().putExtra("ipraiseqty", "4").putExtra("ibackqty", "1").putExtra("ismypraise", "1");
		Shadows.shadowOf(home).receiveResult(open.intent, android.app.Activity.RESULT_OK, back);
		assertEquals("4", ((com.valsavia.model.dynamic.adapter.DynamicListAdapter) ((android.widget.HeaderViewListAdapter) lv
				.getAdapter()).getWrappedAdapter()).getItemAt(0).getIpraiseqty());
		assertEquals(feed, home.getSupportFragmentManager().findFragmentByTag("dynamicFragment"));
	}

	@Test
	public void hotTopicsFillTheHeader() throws Exception {
		JSONObject topic = new JSONObject();
		topic.put("stopic", "周末约球");
		topic.put("isorting", "1");
		server.store.insert("topics", "itopicid", topic);
		HomeActivity home = HomeActivityTest.openHome();
		home.findViewById(R.id.rl_dynamic_home).performClick();
		ShadowLooper.idleMainLooper();
		TextView first = (TextView) home.findViewById(R.id.tv_first_hot_topic);
		TestServer.waitFor(() -> "周末约球".equals(first.getText().toString()));
		// Topics are not cleared in setUp, so the test removes its own record by identity once the
		// header shows it.
		server.store.remove("topics", t -> t == topic);
	}

	/** Seven posts by one writer; the home's feed tab shows its first page of five. */
	private HomeActivity feedOfSevenBy(String writer) throws Exception {
		JSONObject a = HomeFixture.user(server, writer, "pw");
		for (int i = 0; i < 7; i++)
			post(a, "帖子" + i, "2026-02-0" + (i + 1) + " 10:00:00");
		HomeActivity home = HomeActivityTest.openHome();
		home.findViewById(R.id.rl_dynamic_home).performClick();
		ShadowLooper.idleMainLooper();
		// With seven posts stored, the first page must show exactly five.
		TestServer.waitFor(() -> rows(home) == 5);
		return home;
	}

	@Test
	public void pagesOnByFive() throws Exception {
		HomeActivity home = feedOfSevenBy("写手乙");

		// a pull up at the end of the list
		PullToRefreshListView ptr = (PullToRefreshListView) home.findViewById(R.id.ptrlv_dynPK);
		// Reads the pull-to-refresh view's private listener so the test can fire pull-up and
		// pull-down directly instead of simulating a drag.
		PullToRefreshBase.OnRefreshListener2<ListView> pull = ReflectionHelpers.getField(ptr, "mOnRefreshListener2");
		pull.onPullUpToRefresh(ptr);
		// The second page appends the two remaining posts to the five already shown.
		TestServer.waitFor(() -> rows(home) == 7);
		// a pull down starts again from the first page
		pull.onPullDownToRefresh(ptr);
		// A pull down replaces the list with the first page, so it drops from seven rows back to
		// five.
		TestServer.waitFor(() -> rows(home) == 5);
	}

	@Test
	public void aFailedPullUpIsAskedForAgainAndAHeaderTapOpensNothing() throws Exception {
		HomeActivity home = feedOfSevenBy("写手丙");
		DynpkFragment feed = (DynpkFragment) home.getSupportFragmentManager().findFragmentByTag("dynamicFragment");

		// a tap on the header row above the posts
		Shadows.shadowOf(home).clearNextStartedActivities();
		// Position 1 is a header row; since started activities were cleared first, a null here
		// means this tap opened nothing.
		list(home).performItemClick(null, 1, 0);
		assertEquals(null, Shadows.shadowOf(home).getNextStartedActivity());

		// the second page fails to come, then comes on the next pull up
		PullToRefreshListView ptr = (PullToRefreshListView) home.findViewById(R.id.ptrlv_dynPK);
		PullToRefreshBase.OnRefreshListener2<ListView> pull = ReflectionHelpers.getField(ptr, "mOnRefreshListener2");
		String url = com.valsavia.context.AppConfig.serverUrl;
		// Points the app at a local port where nothing is expected to listen, so the page request
		// fails; the finally block restores the static URL for the retry and for later tests.
		com.valsavia.context.AppConfig.serverUrl = "http://127.0.0.1:1/Interface.ashx";
		try {
			pull.onPullUpToRefresh(ptr);
			// The fragment's private pageNo reading 0 is the sign that the failed request has been
			// handled, so the next pull up asks for the second page again.
			TestServer.waitFor(() -> (int) ReflectionHelpers.getField(feed, "pageNo") == 0);
		} finally {
			com.valsavia.context.AppConfig.serverUrl = url;
		}
		pull.onPullUpToRefresh(ptr);
		// With the URL restored, the same pull up must now bring the two remaining posts.
		TestServer.waitFor(() -> rows(home) == 7);
	}

	@Test
	public void friendsTabShowsOnlyFriendsPosts() throws Exception {
		JSONObject me = HomeFixture.user(server, "我", "pw");
		JSONObject friend = HomeFixture.user(server, "朋友", "pw");
		JSONObject stranger = HomeFixture.user(server, "路人", "pw");
		JSONObject f = new JSONObject();
		// Only a one-way link from me to the friend is stored; that is enough for the friends tab
		// to include the friend's post and leave out the stranger's.
		f.put("iuserid", me.getString("iuserid"));
		f.put("ifriendid", friend.getString("iuserid"));
		server.store.table("friends").add(f);
		post(friend, "朋友的帖", "2026-03-01 10:00:00");
		post(stranger, "路人的帖", "2026-03-02 10:00:00");
		HomeFixture.loggedIn(me);
		HomeActivity home = HomeActivityTest.openHome();
		home.findViewById(R.id.rl_dynamic_home).performClick();
		ShadowLooper.idleMainLooper();
		TestServer.waitFor(() -> rows(home) == 2);

		// The right-hand radio button switches the feed to friends only, so the wait goes from two
		// rows to one.
		home.findViewById(R.id.radiobtn_selector_right).performClick();
		ShadowLooper.idleMainLooper();
		TestServer.waitFor(() -> rows(home) == 1);
	}

	@Test
	public void aBannerOpensItsPage() throws Exception {
		HomeActivity home = HomeActivityTest.openHome();
		home.findViewById(R.id.rl_dynamic_home).performClick();
		ShadowLooper.idleMainLooper();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager_topic_hot);
		int banners = server.store.table("banners").size();
		// Waits until the pager's page count is two more than the stored banners, then idles again
		// so the banner views exist before one is clicked.
		TestServer.waitFor(() -> pager.getAdapter().getCount() == banners + 2);
		ShadowLooper.idleMainLooper();
		pager.findViewById(R.id.imgv_banner).performClick();
		Intent page = Shadows.shadowOf(home).getNextStartedActivity();
		assertEquals(com.valsavia.user.ValsaviaWebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("话题", page.getStringExtra("title"));
		assertEquals("about:blank", page.getStringExtra("url"));
	}

	@Test
	public void anOldFeedBannerStillOpensItsPageAfterTheScreenIsRecreated() throws Exception {
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content,
				new com.valsavia.fragment.TopicHotAdvFragment("", controller.get(), "about:blank", "")).commit();
		ShadowLooper.idleMainLooper();
		// a turn of the phone: the framework makes the banner again through its empty constructor
		controller.recreate();
		ShadowLooper.idleMainLooper();
		// After recreate the fragment is the framework's new instance, so this click must still
		// start the web view with the url given to the first instance.
		controller.get().findViewById(R.id.imgv_banner).performClick();
		Intent page = Shadows.shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(com.valsavia.user.ValsaviaWebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("about:blank", page.getStringExtra("url"));
	}
}
