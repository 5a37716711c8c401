/*
 * Shows four inflated guide pages in a ViewPager and makes the last page clickable. onCreate reads
 * the from extra into fromSource, inflates the pages and builds the adapter over the still-empty
 * page list. It then adds the pages, sets the adapter and notifies it of the change. initViews
 * must run before initPages, which uses the pages, list, pager and adapter that initViews creates.
 */
package com.valsavia.www.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.valsavia.model.adapter.ViewListPagerAdapter;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
	String fromSource;   //来自那里
	private ViewListPagerAdapter guideAdapter;
	private ViewPager  viewPager;
	private List<View> pageViews;
	private View guidePage1;
	private View guidePage2;
	private View guidePage3;
	private View guidePage4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		readIntent();
		initViews();
		initPages();
	}
	
	private void readIntent() {
		Intent cx = getIntent();
		fromSource = cx.getStringExtra("from");
	};
	
	/**
	 * 初始化默认引导页面
	 */
	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		guidePage1 = inflater.inflate(R.layout.guide, null);
		guidePage2 = inflater.inflate(R.layout.guide_02, null);
		guidePage3 = inflater.inflate(R.layout.guide_03, null);
		guidePage4 = inflater.inflate(R.layout.guide_04, null);
		viewPager = (ViewPager) findViewById(R.id.vp_guide);
		pageViews = new ArrayList<View>();
		guideAdapter = new ViewListPagerAdapter(pageViews);
	}

	/**
	 * 初始化四个引导页面，并为最后一页设置点击监听
	 */
	private void initPages() {
		// 加入四个页面
		pageViews.add(guidePage1);
		pageViews.add(guidePage2);
		pageViews.add(guidePage3);
		pageViews.add(guidePage4);

		// 设置适配器
		viewPager.setAdapter(guideAdapter);

		// Tells the adapter that the page list has changed.
		guideAdapter.notifyDataSetChanged();
		bindStartButton(guidePage4);
	}
	
	private void bindStartButton(View gp) {
		// A click anywhere on the fourth page goes to GuideClickListener along with this activity.
		gp.setOnClickListener(new GuideClickListener(this));
	}
}
