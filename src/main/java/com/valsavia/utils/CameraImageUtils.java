package com.valsavia.utils;

import android.widget.ImageView;

/** Shows a photo file taken or cut on the device (AsyncImageLoader's job under another name). */
public class CameraImageUtils extends AsyncImageLoader {

	public void displayImage(ImageView imageView, String filePath) {
		load(imageView, filePath);
	}
}
