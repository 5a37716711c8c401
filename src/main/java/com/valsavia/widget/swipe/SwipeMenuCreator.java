/*
 * Single-method callback interface whose create method receives a SwipeMenu.
 */
package com.valsavia.widget.swipe;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);

}
