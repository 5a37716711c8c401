/*
 * Click handler for the camera tile in the image picker grid. When fewer paths are selected than
 * the adapter's limit, it makes sure the image directory exists and writes a timestamp-based name
 * into the adapter. It then starts the camera, telling it to save to that file. Otherwise it shows
 * a toast saying no more images can be added.
 */
package com.valsavia.widget;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.valsavia.context.AppConfig;
import com.valsavia.utils.StringUtils;

import java.io.File;

class CameraClickListener implements View.OnClickListener {

    final ImagePickerAdapter adapter;

    CameraClickListener(ImagePickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        // The selection count includes only picked paths, so a new photo is allowed only while
        // there is room for one more.
        if (adapter.selectedPaths.size()< adapter.maxSelect) {//不能超过最大数目

            File file = new File(AppConfig.imageDir);
            if (!file.exists()) {

                file.mkdirs();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The name is kept on the adapter so the activity can rebuild the same file path when
            // the camera result arrives.
            adapter.photoName = StringUtils.formatCurrentTime("yyyyMMddHHmmss");
            File picPath = new File(AppConfig.imageDir);
            if (!picPath.exists() && !picPath.isDirectory())
                picPath.mkdir();

            // The camera writes its output to imageDir as "Dynamic" followed by the yyyyMMddHHmmss
            // timestamp and ".jpg".
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.imageDir, "Dynamic" + adapter.photoName + ".jpg")));
            // Request code 1 is the value the activity must match in onActivityResult.
            adapter.activity.startActivityForResult(intent, 1);
        } else {
            Toast.makeText(adapter.activity, "已经够多了,不能再添加了", Toast.LENGTH_SHORT).show();
        }
    }
}
