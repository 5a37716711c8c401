/*
 * Backs an ExpandableListView of cities grouped under headings. Each group is a HashMap whose
 * first entry's key is the heading text and whose value is the list of cities shown as children.
 * setGroups replaces every group and refreshes the view. Group rows show the key in
 * group_item_layout and child rows show sRegionalName in item_select_city_list, both reusing views
 * through holders kept as tags.
 */
package com.valsavia.model.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valsavia.home.result.HomeSelectCityListBean;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Only the first entry of each map is read; an empty map makes getChildrenCount, getChildren
	 * and getGroupView throw NoSuchElementException.
	 */
	private List<HashMap<String, List<HomeSelectCityListBean>>> groups;
	/**
	 * Reassigned on every getChildView call, so it only holds the current child row's holder.
	 */
	private ChildViewHolder childHolder;
	
	private class GroupViewHolder {
		TextView nameView;
	}
	
	private class ChildViewHolder {
		TextView nameView;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildBean(groupPosition, childPosition);
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		// A group is handed out as its city list, not as the map or its heading.
		return getChildren(groupPosition);
	}
	
	public CityExpandableAdapter(Context context) {
		this.context = context;
		// Created once and never replaced; setGroups copies into it, so later changes to the
		// caller's list do not reach the adapter.
		groups = new ArrayList<HashMap<String, List<HomeSelectCityListBean>>>();
	}
	
	@Override
	public int getGroupCount() {
		return groups.size();
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// Takes the heading key, then looks up its list; a group {"B": [b1, b2]} gives 2.
		String key = groups.get(groupPosition).keySet().iterator().next();
		return groups.get(groupPosition).get(key).size();
	}
	
	public List<HomeSelectCityListBean> getChildren(int groupPosition) {
		return groups.get(groupPosition).values().iterator().next();
	}
	
	public HomeSelectCityListBean getChildBean(int groupPosition, int childPosition) {
		List<HomeSelectCityListBean> list = getChildren(groupPosition);
		return list.get(childPosition);
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in each group, so they are unique only within a group.
		return childPosition;
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder groupHolder;
		if(convertView == null) {
			groupHolder = new GroupViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.group_item_layout, null);
			groupHolder.nameView = (TextView) convertView.findViewById(R.id.name_textView);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupViewHolder) convertView.getTag();
		}
		
		// Both the heading and the children come from one unchanged HashMap, so the first key here
		// matches the first value getChildren returns.
		String key = groups.get(groupPosition).keySet().iterator().next();
		groupHolder.nameView.setText(key);
		
		return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if(convertView == null) {
			childHolder = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_select_city_list, null);
			childHolder.nameView = (TextView) convertView.findViewById(R.id.tv_city_name);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildViewHolder) convertView.getTag();
		}
		
		// A null sRegionalName shows as empty text.
		childHolder.nameView.setText(getChildren(groupPosition).get(childPosition).sRegionalName != null 
				? getChildren(groupPosition).get(childPosition).sRegionalName : "");
		
		return convertView;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	public void setGroups(List<HashMap<String, List<HomeSelectCityListBean>>> groupList) {
		// Clears and refills before notifyDataSetChanged, so the list redraws with the new
		// headings and children.
		groups.clear();
		groups.addAll(groupList);
		notifyDataSetChanged();
	}
}
