/*
 * Opens the share popup on a plain activity and taps grid items, found by their icon, checking the
 * intents it starts. The Excel item exports the event's members to an xls file and sends that file
 * to one named app package. The other item sends the title, text and link through a share chooser.
 */
package com.valsavia.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import com.valsavia.beans.EventBean;
import com.valsavia.model.event.result.EventJoinMemBean;
import com.valsavia.widget.SharePopup2;
import com.valsavia.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class SharePopup2Test {

	/**
	 * Returns the grid index whose item map has imageId equal to the given drawable, failing the
	 * test if none has it. This way the test does not depend on the order of the items.
	 */
	private static int position(GridView grid, int imageId) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (Integer.valueOf(imageId).equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("imageId")))
				return i;
		throw new AssertionError("no item " + imageId);
	}

	@Test
	public void anEventShareExportsTheMembersToExcelAndHandsTheFileToQq() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EventBean event = new EventBean();
		event.sclubeventsname = "夜场";
		event.eventsdate = "2026-12-19";
		EventJoinMemBean member = new EventJoinMemBean();
		member.smembername = "王五";
		// This constructor takes the event and its members, which the Excel item exports.
		SharePopup2 popup = new SharePopup2(activity, "夜场", new HashMap<String, Object>(), "7", "11", event,
				Arrays.asList(member));
		popup.showPopup();
		GridView grid = (GridView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.share_gridView);
		// performItemClick with a null view still runs the grid's item listener for that position.
		grid.performItemClick(null, position(grid, R.drawable.share_excel), 0);

		Intent toQq = shadowOf(activity).getNextStartedActivity();
		// The intent goes directly to the named package, not through a chooser.
		assertEquals("com.tencent.mobileqq", toQq.getComponent().getPackageName());
		// The file is found from the path of the stream Uri the intent carries.
		File file = new File(((Uri) toQq.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(file.getName().endsWith("活动.xls"));
		Workbook book = Workbook.getWorkbook(file);
		// The member sits in row 7, column 0, the same place EventExcelExporter puts the first
		// member.
		assertEquals("王五", book.getSheet(0).getCell(0, 7).getContents());
		book.close();
	}

	@Test
	public void qqSharesTheTitleAndLinkThroughTheShareSheet() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("title", "周六活动");
		data.put("text", "一起打球");
		data.put("url", "http://club.example/e/11");
		// This constructor takes only the share data and a number.
		new SharePopup2(activity, "周六活动", data, 3).showPopup();
		GridView grid = (GridView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.share_gridView);
		grid.performItemClick(null, position(grid, R.drawable.share_qq), 0);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The chooser wraps the send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("周六活动", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is the text entry, a space, then the url.
		assertEquals("一起打球 http://club.example/e/11", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
