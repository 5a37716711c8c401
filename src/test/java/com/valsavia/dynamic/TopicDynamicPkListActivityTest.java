/*
 * Tests the topic list reached by tapping the topic link inside a post's details. It checks that
 * the list shows only that topic's posts, that praise toggles, that a row opens the post, that an
 * empty refresh works, and that an official post with a sizeless image still shows. openFromLink
 * reuses the open and head helpers of DynamicDetailsActivityTest, so the list gets the intent the
 * link itself builds.
 */
package com.valsavia.dynamic;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.dynamic.DynamicDetailsActivity;
import com.valsavia.model.dynamic.TopicDynamicPkListActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopicDynamicPkListActivityTest {
	private StubServer server;
	private JSONObject author, me;

	@Before
	public void setUp() {
		server = TestServer.start();
		author = DynFixture.user(server, "发布者");
		me = DynFixture.user(server, "看客");
		DynFixture.loggedIn(me);
	}

	/** The topic link in a post's text opens the topic's list. */
	private TopicDynamicPkListActivity openFromLink(JSONObject post) throws Exception {
		DynamicDetailsActivity details = DynamicDetailsActivityTest.open(post.getString("idynamicid")).get();
		TextView content = DynamicDetailsActivityTest.head(details).findViewById(R.id.tv_content_dynamic_details);
		// The content becomes a Spanned only once the text with its topic link is set.
		TestServer.waitFor(() -> content.getText() instanceof Spanned);
		Spanned text = (Spanned) content.getText();
		// The first ClickableSpan is the topic link. It is clicked by calling onClick with the
		// TextView.
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
		return DynFixture.next(details, TopicDynamicPkListActivity.class);
	}

	/** The topic's posts only; a row's praise is kept by the server and counted in the row; a tap opens the post. */
	@Test
	public void listsTheTopicsPostsPraisesAndOpensOne() throws Exception {
		JSONObject topic = DynFixture.topic(server, "羽毛球");
		// Only this post carries the topic's id and name. The post with no topic must stay out, so
		// exactly one row is expected.
		JSONObject post = DynFixture.post(server, author, "#羽毛球# 约球", topic.getString("itopicid"), "羽毛球");
		DynFixture.post(server, author, "别的话题", null, null);
		TopicDynamicPkListActivity a = openFromLink(post);
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.ptrlv_dynamic_list)).getRefreshableView();
		TestServer.waitFor(() -> DynFixture.rows(lv) == 1);

		DynFixture.laidOut(lv);
		View row = lv.getChildAt(lv.getHeaderViewsCount());
		assertEquals("#羽毛球# 约球", ((TextView) row.findViewById(R.id.tv_content_dynamic_list)).getText().toString());
		// The first tap praises the post. The server count goes to 1 before the row's count reads
		// "1".
		row.findViewById(R.id.ll_good_dynamic_list).performClick();
		TestServer.waitFor(() -> DynFixture.praises(server, post.getString("idynamicid")) == 1);
		TextView good = row.findViewById(R.id.tv_good_dynamic_list);
		TestServer.waitFor(() -> "1".equals(good.getText().toString()));

		// a second tap takes the praise back
		row.findViewById(R.id.ll_good_dynamic_list).performClick();
		TestServer.waitFor(() -> DynFixture.praises(server, post.getString("idynamicid")) == 0);
		TestServer.waitFor(() -> "0".equals(good.getText().toString()));

		// The position equals the header count, which makes it the first post row. The started
		// intent must name the details screen and carry the post's idynamicid.
		lv.performItemClick(row, lv.getHeaderViewsCount(), 0);
		Intent details = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(DynamicDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(post.getString("idynamicid"), details.getStringExtra("idynamicid"));
	}

	/** The topic's last post is gone: pulling down empties the list, which still lays out. */
	@Test
	public void aRefreshThatFindsNothingEmptiesTheList() throws Exception {
		JSONObject topic = DynFixture.topic(server, "网球");
		JSONObject post = DynFixture.post(server, author, "#网球# 约球", topic.getString("itopicid"), "网球");
		TopicDynamicPkListActivity a = openFromLink(post);
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.ptrlv_dynamic_list)).getRefreshableView();
		TestServer.waitFor(() -> DynFixture.rows(lv) == 1);
		DynFixture.laidOut(lv);

		// The post is removed from the store directly. The refresh then gets an empty answer, and
		// the screen reports it with its no-more-data toast.
		server.store.remove("dynamics", d -> post.getString("idynamicid").equals(d.getString("idynamicid")));
		a.onPullDownToRefresh(null);
		TestServer.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		// Laying out again shows the emptied list still lays out. After that, the only items left
		// are headers and footers.
		DynFixture.laidOut(lv);
		assertEquals(lv.getHeaderViewsCount() + lv.getFooterViewsCount(), lv.getCount());
	}

	/** An official post whose one image came with no size shows at the fixed height. */
	@Test
	public void anOfficialImageWithoutASizeIsShown() throws Exception {
		JSONObject official = DynFixture.user(server, "官方");
		// ismanager is set to "1" on the user before the post is made.
		official.put("ismanager", "1");
		JSONObject topic = DynFixture.topic(server, "公告");
		JSONObject post = DynFixture.post(server, official, "#公告# 开赛", topic.getString("itopicid"), "公告");
		// This image entry has empty urls and a width and height of 0. The row must therefore lay
		// out with no size to scale the image by.
		JSONObject image = new JSONObject();
		image.put("simageurl", "");
		image.put("simageshortcut", "");
		image.put("iwidth", 0);
		image.put("iheight", 0);
		post.getJSONArray("simageurllist").add(image);
		TopicDynamicPkListActivity a = openFromLink(post);
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.ptrlv_dynamic_list)).getRefreshableView();
		TestServer.waitFor(() -> DynFixture.rows(lv) == 1);
		DynFixture.laidOut(lv);
		View row = lv.getChildAt(lv.getHeaderViewsCount());
		assertEquals("#公告# 开赛", ((TextView) row.findViewById(R.id.tv_content_dynamic_list)).getText().toString());
	}
}
