/*
 * On a tap in the city list, slides in the mc_parent panel if it is hidden, saves the city name
 * under cityName, asks the activity to load that city's area list, then clicks regionLayout.
 */
package com.valsavia.model.venue;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.valsavia.www.R;
import com.valsavia.www.server.object1.City;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	
	final SelectCityActivity2 activity;
	
	CityItemClickListener(SelectCityActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 打开面板
		if (!activity.findViewById(R.id.mc_parent).isShown()) {
			// The pre-draw listener added with the animation sets the panel's top margin after
			// layout.
			activity.findViewById(R.id.mc_parent).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.act_anim_in));
			activity.findViewById(R.id.mc_parent).setVisibility(View.VISIBLE);

			// 为面板对应的FrameLayout添加上marginTop
			activity.findViewById(R.id.mc_parent).getViewTreeObserver().addOnPreDrawListener(new CityPanelPreDrawListener(this));
		}

		City city = (City) parent.getItemAtPosition(position);
		final String cityId = city.getId();
		final String cityName = city.getName();

		activity.mApplication.getPrefs().putString("cityName", cityName);
		// 根据这个cityId加载下面的列表
		activity.loadAreaList(cityId);

		// performClick runs the click listener set on regionLayout, just as a user tap would.
		activity.regionLayout.performClick();
	}
}
