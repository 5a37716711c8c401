/*
 * Stores a news id in the app preferences and opens the news detail screen against the test
 * server. It checks the title and content shown for that id.
 */
package com.valsavia.core.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.valsavia.model.news.NewsDetailActivity;
import com.valsavia.testing.TestServer;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

	@Test
	public void showsTheNewsItemWhoseIdTheBannerTapStored() throws Exception {
		TestServer.start();
		((AppContext) RuntimeEnvironment.getApplication()).getPreferences().putString("newsId", "2");
		NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class).setup().get();
		View page = activity.findViewById(R.id.sc_main);
		// The page turns visible only after loading, so the test waits for it before reading the
		// text.
		TestServer.waitFor(() -> page.getVisibility() == View.VISIBLE);
		assertEquals("球会联赛", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("球会联赛报名", ((TextView) activity.findViewById(R.id.tv_newscontent)).getText().toString());
	}
}
