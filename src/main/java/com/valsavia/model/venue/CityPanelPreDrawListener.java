package com.valsavia.model.venue;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.valsavia.www.R;

class CityPanelPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	
	final CityItemClickListener owner;
	
	CityPanelPreDrawListener(CityItemClickListener owner) {
		this.owner = owner;
	}

	/**
	 * Sets topMargin from the alpha view's height in the first visible city row, once; returning
	 * true lets drawing proceed.
	 */
	@Override
	public boolean onPreDraw() {
		// Once: each setLayoutParams below asks for another layout pass and pre-draw.
		owner.activity.findViewById(R.id.mc_parent).getViewTreeObserver().removeOnPreDrawListener(this);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) owner.activity.findViewById(R.id.mc_parent).getLayoutParams();
		// 对应布局的holder的高度
		params.topMargin = owner.activity.cityList.getChildAt(0).findViewById(R.id.alpha).getMeasuredHeight();
		owner.activity.findViewById(R.id.mc_parent).setLayoutParams(params);
		return true;
	}
}
