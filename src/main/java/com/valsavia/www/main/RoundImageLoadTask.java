/*
 * Runnable that loadUrlPicRound posts with a 300 ms delay. When it runs, it builds the display
 * options and passes them, the url and the view to ImageLoaderHelper. A new options object is
 * built on each run.
 */
package com.valsavia.www.main;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.www.R;

/**
 * 延迟加载圆角图片的任务。
 */
class RoundImageLoadTask implements Runnable {

	final BaseActivity activity;
	private final String url;
	private final ImageView imageView;

	RoundImageLoadTask(BaseActivity activity, String url, ImageView imageView) {
		this.activity = activity;
		this.url = url;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		// Empty or failed urls show iv_default. Bitmaps are cached on disk but not in memory, and
		// are drawn with a 5 px corner radius.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.iv_default)
				.showImageOnFail(R.drawable.iv_default)
				.cacheInMemory(false)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(5))
				.build();
		ImageLoaderHelper.displayImage(url, imageView, options);
	}
}
