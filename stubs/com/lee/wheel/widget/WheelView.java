// Stand-in for the TosGallery wheel library's WheelView.
package com.lee.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;

public class WheelView extends TosGallery {
	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
