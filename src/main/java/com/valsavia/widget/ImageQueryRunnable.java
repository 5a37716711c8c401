/*
 * Queries the media store for JPEG, PNG and GIF images and files each path in the activity's map
 * by its file modification time. It then signals the activity's handler with message 1 so the grid
 * can be built.
 */
package com.valsavia.widget;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

class ImageQueryRunnable implements Runnable {
    final ShowImageActivity activity;

    ImageQueryRunnable(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = activity.getContentResolver();
        // With no direction given, the rows come back sorted by modified date in ascending order.
        Cursor cursor = contentResolver.query(imageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{
                "image/jpeg", "image/png", "image/gif"}, MediaStore.Images.Media.DATE_MODIFIED);

        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            File file = new File(path);
            long lastModifyTime = file.lastModified();
            // The key is the file's own last-modified time, and a missing file reports 0. Two
            // paths with the same time share a key, so the later one replaces the earlier.
            activity.imageMap.put(lastModifyTime, path);
        }

        cursor.close();
        activity.handler.sendEmptyMessage(1);
    }
}
