package com.valsavia.widget.expandable;

/**
 * Implementations add their items to the menu they are given.
 */
public interface ExpandableMenuCreator {
	void create(ExpandableMenu menu);
}
