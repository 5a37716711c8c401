/*
 * Draws a vertical wheel of adapter strings and tracks the selected one in currentItem, with the
 * partial pixel shift kept in scrollingOffset. doScroll adds pixel deltas to the offset, steps
 * currentItem once per full item height and tells the change listeners. On a release that the
 * gesture detector leaves unhandled, justify starts a Scroller run toward the nearest whole item
 * and sends a message to WheelScrollHandler. startScrolling and finishScrolling bracket one
 * scroll, so scroll listeners hear one start and one finish. onDraw centres the current item and
 * the rows around it, offset by scrollingOffset.
 */
package com.valsavia.www.advanced.pickview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of the adapter's strings with a label after the chosen one. Dragging scrolls it
 * (WheelGestureListener), a fling runs on the Scroller through WheelScrollHandler, and on release the
 * wheel justifies to the nearest item.
 */
public class WheelView extends View {

	/** Text size of the items in pixels; 0 picks one from the view's height. */
	public static int TEXT_SIZE = 0;
	/**
	 * The wheel is split into this many rows, so a 500 px tall view has 100 px items.
	 */
	private static final int VISIBLE_ITEMS = 5;
	/**
	 * An offset of this size or smaller counts as already aligned in justify.
	 */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;

	WheelAdapter adapter;
	int currentItem;
	boolean cyclic;
	/**
	 * True between the start and finish notices of one scroll.
	 */
	boolean scrollingPerformed;
	/**
	 * Pixel shift of the wheel from the centred position; it is positive when the items have moved
	 * down.
	 */
	int scrollingOffset;
	int lastScrollY;
	/**
	 * Runs the settling animation that justify starts.
	 */
	final Scroller scroller;
	final WheelScrollHandler animationHandler;
	private final GestureDetector gestureDetector;
	private String label;
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		animationHandler = new WheelScrollHandler(this);
		itemPaint.setColor(0xFF888888);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setColor(0xFF111111);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setFakeBoldText(true);
	}

	/**
	 * Clears the pixel offset but keeps currentItem, which may then be past the end of a shorter
	 * adapter.
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollingOffset = 0;
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Out-of-range indexes are ignored unless the wheel is cyclic, where they wrap: with 10 items,
	 * -1 becomes 9 and 12 becomes 2. Listeners are called only when the index actually changes.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic)
				return;
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : changingListeners)
				l.onChanged(this, old, index);
			invalidate();
		}
	}

	/**
	 * Before layout the height is 0, so the item height falls back to twice the text size.
	 */
	int getItemHeight() {
		int h = getHeight() / VISIBLE_ITEMS;
		return h > 0 ? h : (int) (textSize() * 2);
	}

	/**
	 * A fixed TEXT_SIZE takes priority; otherwise the text uses 60% of the item height, so 100 px
	 * items get 60 px text, and 16 dp is used before layout.
	 */
	private float textSize() {
		if (TEXT_SIZE > 0)
			return TEXT_SIZE;
		int h = getHeight() / VISIBLE_ITEMS;
		return h > 0 ? h * 0.6f : 16 * getResources().getDisplayMetrics().density;
	}

	/**
	 * Removes both message kinds (0 and 1) so that only one animation step is ever pending.
	 */
	void clearMessages() {
		animationHandler.removeMessages(0);
		animationHandler.removeMessages(1);
	}

	void setNextMessage(int what) {
		clearMessages();
		animationHandler.sendEmptyMessage(what);
	}

	/**
	 * Repeated calls during one scroll notify the listeners only once.
	 */
	void startScrolling() {
		if (!scrollingPerformed) {
			scrollingPerformed = true;
			for (OnWheelScrollListener l : scrollingListeners)
				l.onScrollingStarted(this);
		}
	}

	/**
	 * Redraws even when no scroll was in progress.
	 */
	void finishScrolling() {
		if (scrollingPerformed) {
			for (OnWheelScrollListener l : scrollingListeners)
				l.onScrollingFinished(this);
			scrollingPerformed = false;
		}
		invalidate();
	}

	/** Moves the wheel by delta pixels, stepping the current item each full item height. */
	void doScroll(int delta) {
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		scrollingOffset += delta;
		int itemHeight = getItemHeight();
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		int items = adapter.getItemsCount();
		if (cyclic) {
			pos = ((pos % items) + items) % items;
		} else if (pos < 0) {
			count = currentItem;
			pos = 0;
		} else if (pos >= items) {
			count = currentItem - items + 1;
			pos = items - 1;
		}
		// The offset is saved, and then reduced by exactly the items that were stepped.
		int offset = scrollingOffset;
		if (pos != currentItem)
			setCurrentItem(pos);
		scrollingOffset = offset - count * itemHeight;
		// An offset larger than the view height is folded to its remainder plus one height: with
		// height 500, 1200 becomes 700.
		if (scrollingOffset > getHeight())
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		invalidate();
	}

	/** Scrolls back or on to the nearest whole item. */
	void justify() {
		if (adapter == null)
			return;
		lastScrollY = 0;
		int offset = scrollingOffset;
		int itemHeight = getItemHeight();
		// A positive offset moves toward the previous item, so rounding is allowed only when such
		// a neighbour exists; at the ends of a non-cyclic wheel the offset springs back instead.
		boolean needToIncrease = offset > 0 ? currentItem > 0 : currentItem < adapter.getItemsCount() - 1;
		// Past half an item, the target becomes the neighbour: with 100 px items, an offset of 60
		// becomes 60 − 101 = −41, which is the distance the scroller then covers.
		if ((cyclic || needToIncrease) && Math.abs((float) offset) > (float) itemHeight / 2) {
			offset += offset < 0 ? itemHeight + 1 : -(itemHeight + 1);
		}
		if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
			// Scrolls by the full offset over 400 ms, and message 1 is handed to
			// WheelScrollHandler.
			scroller.startScroll(0, 0, 0, offset, 400);
			setNextMessage(1);
		} else {
			finishScrolling();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are consumed even when the wheel is disabled or empty, so they never pass to the
		// parent.
		if (!isEnabled() || adapter == null)
			return true;
		// justify runs only for a release that the gesture detector did not consume.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP)
			justify();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		int itemHeight = getItemHeight();
		float size = textSize();
		itemPaint.setTextSize(size);
		valuePaint.setTextSize(size);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f + scrollingOffset;
		int items = adapter.getItemsCount();
		// Draws three rows on each side of the current item (7 in all), one more than half the
		// visible count, so partly scrolled rows at the edges are still painted.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (cyclic)
				index = ((index % items) + items) % items;
			// A non-cyclic wheel passes indexes beyond either end here; a null result skips that
			// row.
			String text = adapter.getItem(index);
			if (text == null)
				continue;
			// Adding a third of the text size lowers the baseline so the glyphs sit roughly
			// centred on the row.
			float y = cy + i * itemHeight + size / 3;
			if (i == 0 && label != null)
				text = text + label;
			canvas.drawText(text, cx, y, i == 0 ? valuePaint : itemPaint);
		}
	}
}
