/*
 * Handles taps in SelectCityActivity's city list. Row 0 finishes with an OK result at once. Any
 * other row slides the region panel in if it is hidden, caches the tapped entry's id and name,
 * empties the region grid and asks the activity to save that id.
 */
package com.valsavia.model.other;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.common.base.CacheStore;
import com.valsavia.beans.CityAndAreaBean;
import com.valsavia.www.R;

class CityItemClickListener implements AdapterView.OnItemClickListener {

	final SelectCityActivity activity;
		
	CityItemClickListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//“所有”要直接跳转
			if(position == 0){
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}else{
			// isShown is also false when an ancestor is hidden, so the slide-in runs whenever the
			// panel is not on screen.
			if(!activity.regionPanel.isShown()){
				//未显示时以动画显示
				activity.regionPanel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.act_anim_in));
				activity.regionPanel.setVisibility(View.VISIBLE);
			}
			CityAndAreaBean bean = (CityAndAreaBean) parent.getItemAtPosition(position);
			String areaid = bean.areaid;
			String areaname = bean.areaname;
			//设置缓存
			CacheStore cache= new CacheStore(activity.getApplicationContext(), "valsavia_setting");
			cache.putString("SelectLocalName", areaname);
			// The id goes under SelectCityID here, while AreaClickListener writes a picked area
			// under SelLocalID.
			cache.putString("SelectCityID", areaid);
			//每点击一次就清上次创建的视图
			activity.regionContent.removeAllViews();
			activity.saveSelectedCity(areaid);
			}
	}

}
