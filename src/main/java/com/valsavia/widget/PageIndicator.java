/*
 * Custom view that draws one copy of a single drawable per page in a row, with the dot at
 * selection in the selected state. Unless given an exact size, it measures itself from the
 * drawable's intrinsic size, the count, the interval and the padding. On draw it centres the row
 * within its bounds. Setters refresh only when a value changes, and the refresh helpers choose
 * invalidate or postInvalidate by thread, so setters may run off the main thread.
 */
package com.valsavia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.valsavia.utils.AndroidUtils;

public class PageIndicator extends View {

	private Drawable indicatorDrawable;
	private int count;
	private int selection;
	private int interval;

	public PageIndicator(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Starts at -1, so no dot is selected until setSelection is called.
		this.selection = -1;
	}

	public void setCount(int count) {
		// Negative counts clamp to 0, which onDraw treats as nothing to draw.
		if (count <= 0) {
			count = 0;
		}
		if (count != this.count) {
			this.count = count;

			requestLayoutSafely();
			invalidateView();
		}
	}

	public void setSelection(int selection) {
		if (selection != this.selection) {
			this.selection = selection;
			invalidateView();
		}
	}

	public void setIndicatorDrawable(Drawable indicatorDrawable) {
		// Unlike the other setters, this always refreshes, even for the same drawable.
		this.indicatorDrawable = indicatorDrawable;
		requestLayoutSafely();
		invalidateView();
	}

	public void setInterval(int interval) {
		if (interval != this.interval) {
			this.interval = interval;
			requestLayoutSafely();
			invalidateView();
		}
	}

	private void invalidateView() {
		if (AndroidUtils.isMainThread()) {
			invalidate();
		} else {
			postInvalidate();
		}
	}

	private void requestLayoutSafely() {
		// The layout request is sent through the UI thread via IndicatorLayoutRunnable.
		AndroidUtils.runOnUiThread(new IndicatorLayoutRunnable(this));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = 0;
		int height = 0;

		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			int indicatorWidth = indicatorDrawable == null ? 0
					: indicatorDrawable.getIntrinsicWidth();
			// Example: 20 px dots, count 3, interval 10 and no padding give 20*3 + 10*2 = 80 px.
			width = indicatorWidth * count + interval * (count - 1)
					+ getPaddingLeft() + getPaddingRight();

			if (widthMode == MeasureSpec.AT_MOST) {
				// AT_MOST caps the natural width at the offered size.
				width = Math.min(width, widthSize);
			}
		}

		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			int indicatorHeight = indicatorDrawable == null ? 0
					: indicatorDrawable.getIntrinsicHeight();
			height = indicatorHeight + getPaddingTop() + getPaddingBottom();

			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (indicatorDrawable == null || count == 0) {
			return;
		}

		int indicatorWidth = indicatorDrawable.getIntrinsicWidth();
		int indicatorHeight = indicatorDrawable.getIntrinsicHeight();
		// Centres the row. For example, a 200 px wide view with the 80 px row above starts drawing
		// at (200 - 80) / 2 = 60 px.
		int startPaddingH = (getWidth() - getPaddingLeft() - getPaddingRight()
				- count * indicatorWidth - interval * (count - 1)) / 2;
		int startPaddingV = (getHeight() - getPaddingTop() - getPaddingBottom() - indicatorHeight) / 2;

		int left = startPaddingH + getPaddingLeft();
		int top = startPaddingV + getPaddingTop();
		int right = getWidth() - getPaddingRight();
		int bottom = getHeight() - getPaddingBottom();

		for (int i = 0; i < count; ++i) {
			// Bounds are clipped at the padded right and bottom edges, so dots past them are
			// squeezed rather than drawn outside.
			indicatorDrawable.setBounds(left, top, Math.min(left
					+ indicatorWidth, right), Math.min(top + indicatorHeight,
					bottom));
			if (i == selection) {
				// The selected state lets a state-list drawable show the current page differently.
				indicatorDrawable.setState(new int[] { android.R.attr.state_selected });
			} else {
				indicatorDrawable.setState(null);
			}
			indicatorDrawable.draw(canvas);

			// Steps one dot width plus the gap to the next dot.
			left += indicatorWidth + interval;
		}
	}
}
