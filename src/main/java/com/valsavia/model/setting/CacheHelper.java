/*
 * Frees the image loader's memory and disk caches, but only when the loader was initialised, then
 * empties the app's cache folder depth first. The folder itself is kept.
 */
package com.valsavia.model.setting;

import java.io.File;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 清除缓存: the image loader's memory and disk caches and the app's cache folder.
 */
class CacheHelper {

	static void clearCache(Context context) {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
		}
		deleteContents(context.getCacheDir());
	}

	private static void deleteContents(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null)
			return;
		for (File file : files) {
			if (file.isDirectory())
				deleteContents(file);
			// Children go first because File.delete fails on a non-empty folder; a failed delete
			// is not reported.
			file.delete();
		}
	}
}
