/*
 * Checks publishing a post from a topic screen. The opener passes a topic, which pre-fills the
 * text as #topic#. A picked PNG is handed back the way the image picker returns it under
 * "dataList". After submit, the test checks what the server stored and what the activity returned.
 */
package com.valsavia.dynamic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.dynamic.DynamicCreateActivity;
import com.valsavia.model.dynamic.TopicDynamicPkListActivity;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DynamicCreateActivityTest {
	private StubServer server;
	private JSONObject me;

	@Before
	public void setUp() {
		server = TestServer.start();
		me = DynFixture.user(server, "我");
		// A logged-in user is needed so the post is stored under me's id.
		DynFixture.loggedIn(me);
	}

	/** A post with its topic and a picked image: the server keeps the text, the topic and the uploaded image. */
	@Test
	public void publishesTextTopicAndImage() throws Exception {
		Bundle b = new Bundle();
		b.putString("topic", "羽毛球");
		// The topic activity is only created, not set up; it serves as the launcher whose started
		// intent is read.
		TopicDynamicPkListActivity from = Robolectric.buildActivity(TopicDynamicPkListActivity.class).get();
		// 1011 is the request code passed through the launcher.
		ActivityLauncher.openDynamicCreate(from, b, 1011);
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		DynamicCreateActivity a = Robolectric.buildActivity(DynamicCreateActivity.class, intent).setup().get();
		EditText content = a.findViewById(R.id.edt_content_dynamic_show);
		assertEquals("#羽毛球#", content.getText().toString());
		content.append(" 周末约球");

		a.findViewById(R.id.iv_add_img_dynamic_show).performClick();
		Intent pick = Shadows.shadowOf(a).getNextStartedActivity();
		File png = new File(DynFixture.app().getCacheDir(), "pick.png");
		// A 40×30 picture, so the stored width of 40 shows that the real image was measured.
		DynFixture.png(png, 40, 30);
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(png.getAbsolutePath());
		Intent data = new Intent();
		data.putExtra("dataList", picked);
		// Delivers the picker's result as if the user had chosen this one file.
		Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, data);

		a.findViewById(R.id.tv_submit_dynamic_show).performClick();
		// The activity finishes once the server has answered the submit.
		TestServer.waitFor(a::isFinishing);
		JSONObject post = server.store.find("dynamics", d -> me.getString("iuserid").equals(d.getString("ipubisherid"))).get(0);
		assertEquals("#羽毛球# 周末约球", post.getString("scontent"));
		assertEquals("羽毛球", post.getJSONArray("topicitems").getJSONObject(0).getString("stopic"));
		JSONArray images = post.getJSONArray("simageurllist");
		assertEquals(1, images.size());
		// The stored width must match the picked picture's 40 pixels.
		assertEquals(40, images.getJSONObject(0).getIntValue("iwidth"));
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
		// The returned id lets the caller find the new post.
		assertEquals(post.getString("idynamicid"), Shadows.shadowOf(a).getResultIntent().getStringExtra("idynamicid"));
	}
}
