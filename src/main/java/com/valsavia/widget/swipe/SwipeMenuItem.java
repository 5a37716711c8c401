package com.valsavia.widget.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One action of a SwipeMenu: an icon on a background, width in pixels.
 */
public class SwipeMenuItem {

	private final Context context;
	private Drawable background;
	int width;
	private int icon;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	/** The view that shows this action. */
	ImageView createView() {
		ImageView view = new ImageView(context);
		view.setImageResource(icon);
		view.setBackground(background);
		view.setScaleType(ImageView.ScaleType.CENTER);
		view.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
		return view;
	}
}
