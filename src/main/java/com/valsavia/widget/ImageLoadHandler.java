/*
 * Main-thread handler that turns the collected image map into the picker grid once message 1
 * arrives.
 */
package com.valsavia.widget;

import android.os.Handler;
import android.os.Message;

import java.util.Collections;

class ImageLoadHandler extends Handler {
    final ShowImageActivity activity;

    ImageLoadHandler(ShowImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Paths are appended in the map's key iteration order and then reversed. The adapter
            // is created only here, so the grid stays empty until the query has sent message 1.
            case 1: { // 完成主目录遍历
                for (long time : activity.imageMap.keySet()) {
                    activity.imagePaths.add(activity.imageMap.get(time));
                }
                Collections.reverse(activity.imagePaths);
                activity.imageAdapter = new ImagePickerAdapter(activity, activity.imagePaths, activity.gridView, activity.selectedPaths, activity.maxSelect);
                activity.gridView.setAdapter(activity.imageAdapter);
                break;
            }
        }
    }
}
