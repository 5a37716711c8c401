/*
 * Opens a SwipeMenu over a row of a ListView. Every touch goes to a GestureDetector first. A
 * leftward fling longer than a fifth of the width calls openMenu, which finds the row under the
 * down point, lets the creator fill a new menu, and shows it with a fresh LinearLayout strip. A
 * tapped action reaches the listener with the row position, the menu and the action index.
 */
package com.valsavia.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * ListView whose rows open their SwipeMenu on a fling to the left (only while a creator is set).
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	private final GestureDetector detector;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// A fling from 500 to 250 on an 800 px wide list moves left by 250, which is more
				// than 160, so the menu opens.
				return e1 != null && e2.getX() - e1.getX() < -getWidth() / 5f && openMenu(e1);
			}
		});
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	private boolean openMenu(MotionEvent down) {
		// position is captured as final so the tap callback reports the row that was flung, even
		// if the list changes later.
		final int position = pointToPosition((int) down.getX(), (int) down.getY());
		if (menuCreator == null || position == INVALID_POSITION)
			return false;
		// getChildAt uses the index among visible rows.
		View row = getChildAt(position - getFirstVisiblePosition());
		final SwipeMenu menu = new SwipeMenu(getContext());
		menuCreator.create(menu);
		// Each open gets a new strip, so items from earlier menus never pile up.
		menu.show(row, new LinearLayout(getContext()), new SwipeMenu.OnIndexClick() {
			@Override
			public void onClick(int index) {
				if (menuItemClickListener != null)
					menuItemClickListener.onMenuItemClick(position, menu, index);
			}
		});
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When the detector consumes an event, ListView never sees it.
		if (detector.onTouchEvent(ev))
			return true;
		return super.onTouchEvent(ev);
	}
}
