/*
 * Adapts a list of HomeSelectCityListBean to a ListView, showing each city's sRegionalName in an
 * item_select_city_list row and reusing rows through a ViewHolder kept as the row's tag.
 */
package com.valsavia.model.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.home.result.HomeSelectCityListBean;
import com.valsavia.www.R;

import java.util.List;

public class CityAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list by reference, so the caller's later changes appear after
	 * notifyDataSetChanged.
	 */
	private List<HomeSelectCityListBean> cities;
	private Context context;
	/**
	 * Reassigned at the start of every getView, so it only ever holds the current row's holder.
	 */
	private ViewHolder holder;
	
	private class ViewHolder {
		TextView nameView;
	}
	
	@Override
	public Object getItem(int position) {
		return getCity(position);
	}
	
	public CityAdapter(List<HomeSelectCityListBean> cities, Context context) {
		this.cities = cities;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// A null or empty list gives a count of 0, so getView is never asked for a row.
		return (cities != null && !cities.isEmpty()) ? cities.size() : 0;
	}
	
	public HomeSelectCityListBean getCity(int position) {
		return cities.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow row order.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_select_city_list, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_city_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText(cities.get(position).sRegionalName);
		
		return convertView;
	}
	
}
