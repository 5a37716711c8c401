/*
 * Checks the image viewer. Started with three URLs and a first page of 1, it should show "2/3",
 * follow paging, and save the shown picture into the download directory after the confirm dialog.
 * Only the third file is put into the stub server's file map, and it is the one that gets saved
 * and compared.
 */
package com.valsavia.core.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valsavia.context.AppConfig;
import com.valsavia.stub.server.StubServer;
import com.valsavia.testing.TestServer;
import com.valsavia.widget.ViewPagerExampleActivity;
import com.valsavia.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerExampleActivityTest {

	@Test
	@SuppressWarnings("unchecked")
	public void pagesFromTheFirstPageAndSavesThePictureShown() throws Exception {
		StubServer server = TestServer.start();
		java.lang.reflect.Field files = server.store.getClass().getDeclaredField("files");
		files.setAccessible(true);
		// Only viewer-c.png gets content; the first two URLs are never downloaded in this test.
		byte[] picture = { 1, 2, 3, 4, 5 };
		((Map<String, byte[]>) files.get(server.store)).put("viewer-c.png", picture);
		ArrayList<String> urls = new ArrayList<String>(Arrays.asList(server.fileUrl("viewer-a.png"),
				server.fileUrl("viewer-b.png"), server.fileUrl("viewer-c.png")));
		Intent start = new Intent(RuntimeEnvironment.getApplication(), ViewPagerExampleActivity.class)
				.putExtra("image", urls).putExtra("firstPage", 1);
		ViewPagerExampleActivity activity = Robolectric.buildActivity(ViewPagerExampleActivity.class, start).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_image_viewer);
		TextView page = (TextView) activity.findViewById(R.id.tv_page_image_viewer);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("2/3", page.getText().toString());
		// Moving to index 2 must update the label to "3/3" at once.
		pager.setCurrentItem(2);
		assertEquals("3/3", page.getText().toString());

		// Saving first asks for confirmation, so the positive button of the latest dialog is
		// pressed.
		activity.findViewById(R.id.tv_save_image_viewer).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The file keeps the last segment of its URL as its name.
		File saved = new File(AppConfig.downloadDir, "viewer-c.png");
		// Waits for the full 5 bytes so the check does not read a half-written file.
		TestServer.waitFor(() -> saved.exists() && saved.length() == picture.length);
		assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));
	}
}
