/*
 * Checks that the image picker lists the device's pictures newest first behind a camera tile and
 * returns at most the number of pictures its "sum" extra allows. Media is registered as the
 * "media" content provider, so the activity's media-store query gets the paths of three temporary
 * files. The test then taps three pictures, confirms, and reads the activity's result.
 */
package com.valsavia.core.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.valsavia.widget.ShowImageActivity;
import com.valsavia.www.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShowImageActivityTest {

	/** The device's media store: three pictures on disk, oldest first. */
	public static class Media extends ContentProvider {
		/**
		 * Set by the test before the provider is created, because query reads it on every call.
		 */
		static String[] paths;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Projection, selection and sort order are ignored, so the rows come out in array
			// order, oldest first. Any newest-first ordering has to come from the activity itself.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String path : paths)
				cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void confirmReturnsTheChosenPathsNewestFirstUpToSum() throws Exception {
		File dir = new File(System.getProperty("java.io.tmpdir"), "picker" + System.nanoTime());
		dir.mkdirs();
		String[] paths = new String[3];
		for (int i = 0; i < 3; i++) {
			File f = new File(dir, "p" + i + ".jpg");
			f.createNewFile();
			// Modification times are 1,000,000, 2,000,000 and 3,000,000 ms, so p2 is the newest
			// and p0 the oldest.
			f.setLastModified(1000000L * (i + 1));
			paths[i] = f.getPath();
		}
		Media.paths = paths;
		// Registers under the media store's authority so the activity's query reaches Media.
		Robolectric.buildContentProvider(Media.class).create("media");

		Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShowImageActivity.class)
				.putExtra("sum", 2);
		ShowImageActivity activity = Robolectric.buildActivity(ShowImageActivity.class, start).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gv_show_image);
		// The adapter is set after loading, so the main looper is idled for up to 5 s until it
		// appears.
		long end = System.currentTimeMillis() + 5000;
		while (grid.getAdapter() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		ListAdapter adapter = grid.getAdapter();
		// Cell 0 is the camera tile, so cell 1 holds the newest picture and cell 3 the oldest.
		assertEquals("camera tile and three pictures", 4, adapter.getCount());
		assertEquals(paths[2], adapter.getItem(1));
		assertEquals(paths[0], adapter.getItem(3));
		// tap the pictures of cells 1..3: the third goes over sum and stays unchosen
		for (int cell = 1; cell <= 3; cell++) {
			View view = adapter.getView(cell, null, grid);
			view.findViewById(R.id.child_image).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The confirm button ends the activity with the chosen paths.
		activity.findViewById(R.id.tv_sure_show_image).performClick();

		assertEquals(2, shadowOf(activity).getResultCode());
		ArrayList<String> chosen = shadowOf(activity).getResultIntent().getStringArrayListExtra("dataList");
		// With sum 2, only the first two taps count, in tap order: p2 then p1.
		assertEquals(Arrays.asList(paths[2], paths[1]), chosen);
	}
}
