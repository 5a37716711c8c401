// Stand-in for the TosGallery wheel library's WheelTextView: a row of text.
package com.lee.wheel.widget;

import android.content.Context;
import android.widget.TextView;

public class WheelTextView extends TextView {
	public WheelTextView(Context context) {
		super(context);
	}
}
