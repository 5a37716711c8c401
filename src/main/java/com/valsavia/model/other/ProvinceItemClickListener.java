/*
 * Handles a tap in SelectCityActivity's province/city list: shows the area list's container with
 * an animation if it is hidden, caches the picked city's id and name, blanks SelectCity, and asks
 * the activity to save that city id.
 */
package com.valsavia.model.other;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.common.base.CacheStore;
import com.valsavia.beans.ProvinceAndCityBean;
import com.valsavia.www.R;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

	final SelectCityActivity activity;
		
	ProvinceItemClickListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			// Visibility is read from areaList's parent, because the whole container is what
			// slides in, not the list alone.
			if(!(((View)activity.areaList.getParent()).getVisibility() == View.VISIBLE)){
				//未显示时以动画显示
				((View)activity.areaList.getParent()).startAnimation(AnimationUtils.loadAnimation(activity, R.anim.act_anim_in));
				((View)activity.areaList.getParent()).setVisibility(View.VISIBLE);
			}
			ProvinceAndCityBean bean = (ProvinceAndCityBean) parent.getItemAtPosition(position);
			String cityid = bean.cityid;
			String cityname = bean.cityname;
			//设置缓存
			CacheStore cache= new CacheStore(activity.getApplicationContext(), "valsavia_setting");
			cache.putString("SelectLocalName", cityname);
			// The id goes under SelectID, a key apart from the SelectCityID written by
			// CityItemClickListener.
			cache.putString("SelectID", cityid);
			cache.putString("SelectCity", "");
			activity.saveSelectedCity(cityid);
	}
}
