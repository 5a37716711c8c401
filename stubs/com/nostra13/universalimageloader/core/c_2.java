// Obfuscated name of universal-image-loader 1.9.5's DisplayImageOptions (a final class, so this holds
// one) and of its Builder (a_2), as some callers name them.
package com.nostra13.universalimageloader.core;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class c_2 {

	public final DisplayImageOptions options;

	c_2(DisplayImageOptions options) {
		this.options = options;
	}

	public static class a_2 {

		private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		/** showImageOnLoading */
		public a_2 a(int resId) {
			builder.showImageOnLoading(resId);
			return this;
		}

		/** showImageForEmptyUri */
		public a_2 b(int resId) {
			builder.showImageForEmptyUri(resId);
			return this;
		}

		/** showImageOnFail */
		public a_2 c(int resId) {
			builder.showImageOnFail(resId);
			return this;
		}

		/** cacheInMemory */
		public a_2 a(boolean cache) {
			builder.cacheInMemory(cache);
			return this;
		}

		/** cacheOnDisk */
		public a_2 b(boolean cache) {
			builder.cacheOnDisk(cache);
			return this;
		}

		/** displayer */
		public a_2 a(BitmapDisplayer displayer) {
			builder.displayer(displayer);
			return this;
		}

		/** build */
		public c_2 a() {
			return new c_2(builder.build());
		}
	}
}
