/*
 * Thin static wrappers around the Universal Image Loader singleton, which must already be
 * initialised before any of these calls.
 */
package com.valsavia.utils;

import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderHelper {
	/**
	 * 显示图片
	 * @param uri
	 * @param imageView
	 */
	public static void displayImage(String uri, ImageView imageView){
		  ImageLoader.getInstance().displayImage(uri, imageView);
	}
	/**
	 * 设置options时显示图片
	 * @param uri
	 * @param imageView
	 */
	public static void displayImage(String uri, ImageView imageView,DisplayImageOptions options){
		  ImageLoader.getInstance().displayImage(uri, imageView,options);
	}

	public static void loadImage(ImageView imageView, String imageUrl){
		FadeInOnLoadListener fadeInOnLoadListener = new FadeInOnLoadListener();
		// Concatenating with "" logs a null URL as the text null; the image is then displayed with
		// a FadeInOnLoadListener as the loading listener.
		Log.i("下载图片", imageUrl+"");
		ImageLoader.getInstance().displayImage(imageUrl, imageView,fadeInOnLoadListener);
	}
}
