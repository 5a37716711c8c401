package com.valsavia.widget.expandable;

/**
 * The other name of ExpandableMenuCreator, handed a SwipeMenuExpandable.
 */
public interface SwipeMenuExpandableCreator extends ExpandableMenuCreator {
	void create(SwipeMenuExpandable menu);

	@Override
	default void create(ExpandableMenu menu) {
		create((SwipeMenuExpandable) menu);
	}
}
