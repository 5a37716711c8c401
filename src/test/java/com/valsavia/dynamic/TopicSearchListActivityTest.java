/*
 * Tests the topic picker opened from the post form. It checks that the hottest topic comes first,
 * that search finds a topic, and that a pick goes back with the topic and is saved in the
 * "usedTopic" pref. It also checks that a cached hot list is dropped when the server answers with
 * no topics. setUp clears both prefs keys so earlier runs leave no recent or hot topics behind.
 */
package com.valsavia.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.dynamic.DynamicCreateActivity;
import com.valsavia.model.dynamic.TopicSearchListActivity;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TopicSearchListActivityTest {
	private StubServer server;
	/** Topic names of this run: the server keeps the topics of earlier tests too. */
	private String badminton, tennis;

	@Before
	public void setUp() {
		server = TestServer.start();
		JSONObject me = DynFixture.user(server, "我");
		DynFixture.loggedIn(me);
		DynFixture.app().getPrefs().putString("usedTopic", "");
		DynFixture.app().getPrefs().putString("hottopiclist", "");
		// The store's next id makes the names unique to this run. For example, an id of 42 gives
		// "羽毛球42" and "网球42".
		long run = server.store.nextId();
		badminton = "羽毛球" + run;
		tennis = "网球" + run;
		// Tennis is created first but gets one post, while badminton gets two. Badminton heading
		// the hot list therefore reflects post counts, not creation order.
		JSONObject t1 = DynFixture.topic(server, tennis);
		JSONObject t2 = DynFixture.topic(server, badminton);
		DynFixture.post(server, me, "#" + badminton + "# 一", t2.getString("itopicid"), badminton);
		DynFixture.post(server, me, "#" + badminton + "# 二", t2.getString("itopicid"), badminton);
		DynFixture.post(server, me, "#" + tennis + "# 三", t1.getString("itopicid"), tennis);
	}

	/** The post screen's topic button: the hottest topic first; a pick goes back to the post and is kept as recent. */
	@Test
	public void picksAHotTopicAndSearchesOthers() throws Exception {
		DynamicCreateActivity create = Robolectric.buildActivity(DynamicCreateActivity.class).setup().get();
		create.findViewById(R.id.tv_topic_dynamic_show).performClick();
		TopicSearchListActivity a = DynFixture.next(create, TopicSearchListActivity.class);
		ListView hot = a.findViewById(R.id.lv_hot_topic_list_create);
		// The server also keeps topics from other tests, so at least two rows are awaited, not
		// exactly two.
		TestServer.waitFor(() -> DynFixture.rows(hot) >= 2);
		assertEquals(badminton, ((TopicListBeanItems) hot.getAdapter().getItem(0)).getStopic());

		((EditText) a.findViewById(R.id.edt_search_topic_list_create)).setText(tennis);
		a.findViewById(R.id.tv_search_topic_list_create).performClick();
		ListView results = ((PullToRefreshListView) a.findViewById(R.id.ptrlv_search_result_topic_list_create)).getRefreshableView();
		// The search is for the unique tennis name, so exactly one result is expected.
		TestServer.waitFor(() -> DynFixture.rows(results) == 1);

		// The hot list has no header, so position 0 is its first topic. Picking it ends the picker
		// with RESULT_OK and the topic name under "topic".
		hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
		assertEquals(badminton, Shadows.shadowOf(a).getResultIntent().getStringExtra("topic"));
		assertTrue(DynFixture.app().getPrefs().getString("usedTopic", "").contains(badminton));
	}

	/** The hot list kept from an earlier visit is drawn at once; the server's answer, which comes later, has no topics: the drawn row goes. */
	@Test
	public void aCachedHotListGivesWayToAnEmptyAnswer() throws Exception {
		// One cached topic is stored under "hottopiclist", and all topics are removed from the
		// server. The server's answer therefore has none.
		DynFixture.app().getPrefs().putString("hottopiclist", "{\"items\":[{\"itopicid\":\"1\",\"stopic\":\"旧话题\"}]}");
		server.store.remove("topics", t -> true);
		TopicSearchListActivity a;
		synchronized (server.store) { // the server answers once the screen is drawn
			a = Robolectric.buildActivity(TopicSearchListActivity.class).setup().get();
		}
		ListView hot = a.findViewById(R.id.lv_hot_topic_list_create);
		// Reaching zero rows means the empty answer has replaced the cached list in the adapter.
		TestServer.waitFor(() -> DynFixture.rows(hot) == 0);
		// The main looper is run a further 100 ms so the redraw takes place. The check that no
		// child views remain then shows the drawn row is gone from the screen as well.
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		assertEquals(0, hot.getChildCount());
	}
}
