/*
 * Handles a tap on a search result row: reads that city from searchResultAdapter by position,
 * stores its id and name under selectedCityId and selectedCityName in the application settings,
 * and closes with an OK result.
 */
package com.valsavia.model.other;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.valsavia.home.result.HomeSelectCityListBean;

class CityListItemClickListener implements AdapterView.OnItemClickListener {
	
	final SelectCityListActivity activity;
	
	CityListItemClickListener(SelectCityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		HomeSelectCityListBean itemBean = activity.searchResultAdapter.getCity(position);
		
		activity.mApplication.getSettings().putString("selectedCityId", itemBean.iRegionalID);
		activity.mApplication.getSettings().putString("selectedCityName", itemBean.sRegionalName);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
