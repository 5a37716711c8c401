package com.valsavia.model.venue;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.valsavia.www.R;

class AreaPanelPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	
	final AreaListItemClickListener owner;
	
	AreaPanelPreDrawListener(AreaListItemClickListener owner) {
		this.owner = owner;
	}

	/**
	 * Sets topMargin from the alpha view's height in the first visible city row, once; returning
	 * true lets drawing proceed.
	 */
	@Override
	public boolean onPreDraw() {
		// Once: each setLayoutParams below asks for another layout pass and pre-draw.
		owner.owner.activity.findViewById(R.id.mc_parent).getViewTreeObserver().removeOnPreDrawListener(this);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) owner.owner.activity.findViewById(R.id.mc_parent).getLayoutParams();
		params.topMargin = owner.owner.activity.cityList.getChildAt(0).findViewById(R.id.alpha).getMeasuredHeight();
		owner.owner.activity.regionLayout.setLayoutParams(params);
		return true;
	}

}
