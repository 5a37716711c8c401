/*
 * Runnable that returns viewSwitcher to its first child; the switch is skipped when the given
 * index is already 0.
 */
package com.valsavia.widget;

class ListShowFirstPageTask implements Runnable {

    final PulltorefreshListView listView;
    private final int index;

    ListShowFirstPageTask(PulltorefreshListView listView, int index) {
        this.listView = listView;
        this.index = index;
    }

    @Override
    public void run() {
        if (index != 0)
            listView.viewSwitcher.setDisplayedChild(0);
    }
}
