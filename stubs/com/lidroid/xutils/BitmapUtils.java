// Stand-in for xUtils 2's BitmapUtils: display() loads a URL into an ImageView through the app's
// image loader (universal-image-loader).
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BitmapUtils {

	private final Context context;
	private int loadingImage;
	private int failedImage;

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext();
	}

	public void configDefaultLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void configDefaultLoadFailedImage(int resId) {
		failedImage = resId;
	}

	public void display(ImageView view, String uri) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited())
			loader.init(ImageLoaderConfiguration.createDefault(context));
		// Only cacheInMemory is set, so images are not kept on disk, unlike xUtils' BitmapUtils,
		// which caches on disk by default.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(loadingImage)
				.showImageForEmptyUri(failedImage).showImageOnFail(failedImage).cacheInMemory(true).build();
		loader.displayImage(uri, view, options);
	}
}
