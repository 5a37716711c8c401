// Stand-in for the TosGallery wheel library: rows other than the selected one are drawn faded.
package com.lee.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SpinnerAdapter;

/**
 * Unlike the library's scrolling TosGallery, rows sit in a static column without flinging.
 */
public class TosGallery extends TosAdapterView<SpinnerAdapter> {

	public static class LayoutParams extends android.widget.LinearLayout.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	private float unselectedAlpha = 1f;

	public TosGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUnselectedAlpha(float alpha) {
		unselectedAlpha = alpha;
		onSelectionChanged();
	}

	@Override
	protected void onSelectionChanged() {
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).setAlpha(i == getSelectedItemPosition() ? 1f : unselectedAlpha);
	}
}
