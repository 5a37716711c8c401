/*
 * Runnable that FriendsChatAdapter posts with a delay to load a chat partner's avatar URL into the
 * row's ImageView via ImageLoaderHelper.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.widget.ImageView;

import com.valsavia.utils.ImageLoaderHelper;

class ImageLoadTask implements Runnable {

	final FriendsChatAdapter adapter;
	private final String url;
	private final ImageView imageView;

	ImageLoadTask(FriendsChatAdapter adapter, String url, ImageView imageView) {
		this.adapter = adapter;
		this.url = url;
		this.imageView = imageView;
	}

	@Override
		public void run() {
			// Uses the URL and view captured when the task was posted; nothing is read from the
			// adapter when it runs.
			ImageLoaderHelper.displayImage(url, imageView);
		}
	}
