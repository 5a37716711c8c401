/*
 * Draws a column of 28 index marks and maps each touch's height to one of them. A mark is reported
 * only when the finger reaches a different mark than the last one. Lifting or cancelling clears
 * the choice, so touching the same mark again reports it anew. The chosen mark is drawn bold.
 */
package com.valsavia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside an alphabetical list: touching or dragging over it tells the listener the
 * letter under the finger (each letter once while it stays under the finger).
 */
public class MyLetterListView extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}

	/** The same listener under its other names; implementers override either method. */
	public interface LetterChangeListener extends OnTouchingLetterChangedListener {
		/**
		 * An implementer that overrides only onLetterChanged still gets calls, because the default
		 * onTouchingLetterChanged forwards to it.
		 */
		default void onLetterChanged(String letter) {
		}

		@Override
		default void onTouchingLetterChanged(String letter) {
			onLetterChanged(letter);
		}
	}

	public interface OnLetterChangedListener extends LetterChangeListener {
	}

	static final String[] LETTERS = { "↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener listener;
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLetterListView(Context context) {
		this(context, null);
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF666666);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each mark gets an equal slice of the height, with text at 80% of the smaller of slice
		// height and width; the baseline sits 20% above the slice's bottom.
		float each = getHeight() / (float) LETTERS.length;
		paint.setTextSize(Math.min(each * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setFakeBoldText(i == choose);
			canvas.drawText(LETTERS[i], getWidth() / 2f, each * (i + 1) - each * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With a height of 560, y = 110 gives 5.5, cut to 5, the mark "E"; points below the view
		// give 28 or more and are ignored.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			break;
		default:
			if (index != choose && index >= 0 && index < LETTERS.length) {
				choose = index;
				if (listener != null)
					listener.onTouchingLetterChanged(LETTERS[index]);
			}
			break;
		}
		invalidate();
		// Returning true claims ACTION_DOWN, so the move events that drive the changes arrive.
		return true;
	}
}
