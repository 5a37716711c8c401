/*
 * Adapts the spinner-wheel library's AbstractWheel to this package's listener types. Each add
 * method wraps the caller's listener in the library's matching listener. That wrapper ignores the
 * library's wheel argument and passes this WheelView instead, so handlers receive the concrete
 * type.
 */
package com.fenbetec.widget;

import android.content.Context;
import android.util.AttributeSet;

import antistatic.spinnerwheel.AbstractWheel;

/**
 * The wheel of the time windows: the spinner wheel with listeners that are handed this WheelView.
 */
public class WheelView extends AbstractWheel {

	public WheelView(Context context) {
		// The one-argument form passes null attributes to the two-argument super constructor.
		super(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addClickingListener(final OnWheelClickedListener listener) {
		super.addClickingListener(new antistatic.spinnerwheel.OnWheelClickedListener() {
			@Override
			public void onItemClicked(AbstractWheel wheel, int itemIndex) {
				listener.onItemClicked(WheelView.this, itemIndex);
			}
		});
	}

	public void addScrollingListener(final OnWheelScrollListener listener) {
		super.addScrollingListener(new antistatic.spinnerwheel.OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				listener.onScrollingStarted(WheelView.this);
			}

			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				listener.onScrollingFinished(WheelView.this);
			}
		});
	}
}
