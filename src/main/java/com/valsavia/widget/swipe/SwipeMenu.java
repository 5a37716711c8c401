package com.valsavia.widget.swipe;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions a row shows when it is swiped to the left.
 */
public class SwipeMenu {

	public interface OnIndexClick {
		void onClick(int index);
	}

	private final Context context;
	private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public SwipeMenu(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return items;
	}

	/**
	 * Fills strip with the items and shows it over the right end of row; a tap on one closes the
	 * strip and tells listener its index.
	 */
	public void show(View row, LinearLayout strip, final OnIndexClick listener) {
		final PopupWindow popup = new PopupWindow(strip, LinearLayout.LayoutParams.WRAP_CONTENT, row.getHeight(), true);
		popup.setOutsideTouchable(true);
		int total = 0;
		for (int i = 0; i < items.size(); i++) {
			final int index = i;
			ImageView view = items.get(i).createView();
			total += items.get(i).width;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popup.dismiss();
					listener.onClick(index);
				}
			});
			strip.addView(view);
		}
		popup.showAsDropDown(row, row.getWidth() - total, -row.getHeight());
	}
}
