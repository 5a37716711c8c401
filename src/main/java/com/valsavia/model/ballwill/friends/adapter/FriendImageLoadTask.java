/*
 * Deferred task that FriendsExpandableAdapter posts through a Handler to load a friend's avatar
 * URL into an ImageView via ImageLoaderHelper.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.widget.ImageView;

import com.valsavia.utils.ImageLoaderHelper;

class FriendImageLoadTask implements Runnable {

	final FriendsExpandableAdapter adapter;
	private final String url;
	private final ImageView imageView;

	FriendImageLoadTask(FriendsExpandableAdapter adapter, String url, ImageView imageView) {
		this.adapter = adapter;
		this.url = url;
		this.imageView = imageView;
	}
	
	@Override
		public void run() {
			// Runs on the looper of the thread that posted it, once the adapter's delay has
			// passed.
			ImageLoaderHelper.displayImage(url, imageView);
		}
	}
