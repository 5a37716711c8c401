/*
 * Extends ScrollView so one optional listener hears every scroll change, with this view and its
 * new and old offsets; a later setScrollViewListener call replaces the listener, and null stops
 * the forwarding.
 */
package com.valsavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells a listener each scroll position change.
 */
public class ScrollChangeView extends ScrollView {

	public interface OnScrollChangeListener {
		void onScrollChanged(ScrollChangeView view, int l, int t, int oldl, int oldt);
	}

	private OnScrollChangeListener listener;

	public ScrollChangeView(Context context) {
		super(context);
	}

	public ScrollChangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(OnScrollChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Without a listener the scroll is handled by ScrollView alone, after the base call above.
		if (listener != null)
			listener.onScrollChanged(this, l, t, oldl, oldt);
	}
}
