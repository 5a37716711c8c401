/*
 * Pager adapter over a fixed list of ready-made views. Each page's view is added to the pager when
 * it is needed and removed when it is destroyed, and the view itself is used as the page's key
 * object.
 */
package com.valsavia.model.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * @Function 输入的是view列表
 */
public class ViewListPagerAdapter extends PagerAdapter {
	private List<View> views;

	public ViewListPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// A null list gives no pages.
		return views != null ? views.size() : 0;
	}
	
	//加入view到viewPager中   
	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		((ViewPager) view).addView(views.get(position), 0);
		// Returning the view itself as the page key is what lets isViewFromObject match a page
		// with a simple identity check.
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This holds because instantiateItem returns the same view object it adds.
		return view == object;
	}

	//从view中删除   
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

}
