// Obfuscated name of universal-image-loader 1.9.5's RoundedBitmapDisplayer, as some callers name it.
package com.nostra13.universalimageloader.core.b;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class d extends RoundedBitmapDisplayer {

	public d(int cornerRadiusPixels) {
		super(cornerRadiusPixels);
	}
}
