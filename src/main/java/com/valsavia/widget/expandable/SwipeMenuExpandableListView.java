/*
 * Adds a swipe menu to the child rows of an ExpandableListView. A GestureDetector sees every touch
 * first. A long enough leftward fling calls openMenu, which resolves the touched row, has the
 * creator fill a fresh SwipeMenuExpandable and shows it over that row. A tap on an action is
 * passed to whichever of the two listeners are set, each with the same group, child and action
 * index.
 */
package com.valsavia.widget.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.valsavia.widget.swipe.SwipeMenu;

/**
 * ExpandableListView whose child rows open their menu on a fling to the left (only while a creator
 * is set). Listeners hear the group and child position and the index of the tapped action.
 */
public class SwipeMenuExpandableListView extends ExpandableListView {

	/**
	 * Gets the menu object that was built for the row.
	 */
	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenuExpandable menu, int index);
	}

	/**
	 * Gets the strip view that holds the action views instead of the menu.
	 */
	public interface OnChildMenuItemClickListener {
		boolean onChildClick(int groupPosition, int childPosition, ExpandableChildView child, int index);
	}

	private ExpandableMenuCreator menuCreator;
	private OnMenuItemClickListener menuListener;
	private OnChildMenuItemClickListener childListener;
	private final GestureDetector detector;

	public SwipeMenuExpandableListView(Context context) {
		this(context, null);
	}

	public SwipeMenuExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// The fling must travel left by more than a fifth of the width: on a 1000 px wide
				// list, a drag from 600 to 390 passes and one to 450 does not. A null start event
				// is rejected.
				return e1 != null && e2.getX() - e1.getX() < -getWidth() / 5f && openMenu(e1);
			}
		});
	}

	public void setMenuCreator(ExpandableMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuListener = listener;
	}

	/**
	 * An overload of the same name for the other listener type; both listeners can be set, and a
	 * tap calls both.
	 */
	public void setOnMenuItemClickListener(OnChildMenuItemClickListener listener) {
		this.childListener = listener;
	}

	private boolean openMenu(MotionEvent down) {
		// The fling's down point picks the row, not the point where the fling ended.
		int flat = pointToPosition((int) down.getX(), (int) down.getY());
		if (menuCreator == null || flat == INVALID_POSITION)
			return false;
		// The flat list position becomes a packed position, and group rows are rejected so only
		// children open a menu.
		long packed = getExpandableListPosition(flat);
		if (getPackedPositionType(packed) != PACKED_POSITION_TYPE_CHILD)
			return false;
		final int group = getPackedPositionGroup(packed);
		final int child = getPackedPositionChild(packed);
		// getChildAt counts only visible rows, hence the offset by the first visible position.
		View row = getChildAt(flat - getFirstVisiblePosition());
		final SwipeMenuExpandable menu = new SwipeMenuExpandable(getContext());
		// Each fling builds a new menu through the creator, so creators must add their items every
		// time they are called.
		menuCreator.create(menu);
		final ExpandableChildView strip = new ExpandableChildView(getContext());
		menu.show(row, strip, new SwipeMenu.OnIndexClick() {
			@Override
			public void onClick(int index) {
				if (menuListener != null)
					menuListener.onMenuItemClick(group, child, menu, index);
				if (childListener != null)
					childListener.onChildClick(group, child, strip, index);
			}
		});
		// Returning true consumes the fling, and onTouchEvent then skips the list's own handling
		// for that event.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (detector.onTouchEvent(ev))
			return true;
		return super.onTouchEvent(ev);
	}
}
