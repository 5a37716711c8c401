// Stand-in for android-spinnerwheel's AbstractWheel: a vertical wheel of the adapter's texts. Dragging
// steps the current item one row per item height (changed listeners hear each step, scroll listeners
// the start and end of the drag); a tap on a row tells the clicked listeners that row's index.
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheel extends View {

	private static final int VISIBLE_ITEMS = 5;

	private AbstractWheelTextAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float downY;
	private float offset;
	private boolean scrolling;

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public AbstractWheelTextAdapter getViewAdapter() {
		return adapter;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * The animated flag is ignored and the item changes at once, where the library's wheel scrolls
	 * to the item when animated is true.
	 */
	public void setCurrentItem(int index, boolean animated) {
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
			for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners))
				l.onChanged(this, old, index);
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int itemHeight() {
		int h = getHeight() / VISIBLE_ITEMS;
		return h > 0 ? h : 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			offset = 0;
			return true;
		// The wheel moves only while the finger moves and has no fling, where the library's wheel
		// keeps turning after a quick release.
		case MotionEvent.ACTION_MOVE:
			offset = event.getY() - downY;
			if (!scrolling && Math.abs(offset) > itemHeight() / 4f) {
				scrolling = true;
				for (OnWheelScrollListener l : scrollingListeners)
					l.onScrollingStarted(this);
			}
			int steps = (int) (offset / itemHeight());
			if (steps != 0) {
				setCurrentItem(currentItem - steps);
				downY += steps * itemHeight();
				offset -= steps * itemHeight();
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			offset = 0;
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener l : scrollingListeners)
					l.onScrollingFinished(this);
			} else {
				int row = (int) Math.floor((event.getY() - getHeight() / 2f) / itemHeight() + 0.5f);
				int index = currentItem + row;
				if (cyclic)
					index = ((index % adapter.getItemsCount()) + adapter.getItemsCount()) % adapter.getItemsCount();
				if (index >= 0 && index < adapter.getItemsCount())
					for (OnWheelClickedListener l : clickingListeners)
						l.onItemClicked(this, index);
			}
			invalidate();
			return true;
		default:
			return true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		int itemHeight = itemHeight();
		paint.setTextSize(itemHeight * 0.55f);
		int count = adapter.getItemsCount();
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = currentItem + i;
			if (cyclic)
				index = ((index % count) + count) % count;
			CharSequence text = adapter.getItemText(index);
			if (text == null)
				continue;
			paint.setColor(i == 0 ? 0xFF111111 : 0xFF999999);
			float y = getHeight() / 2f + i * itemHeight + offset + paint.getTextSize() / 3;
			canvas.drawText(text.toString(), getWidth() / 2f, y, paint);
		}
	}
}
