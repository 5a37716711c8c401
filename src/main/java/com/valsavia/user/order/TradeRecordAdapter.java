/*
 * Feeds an expandable list of trade records grouped under headers. Each group is a map expected to
 * hold one entry: its key is the header text, and its value is the list of trades shown as
 * children. Both views are reused through holders stored in the view tag. setGroups swaps in new
 * data and refreshes the list.
 */
package com.valsavia.user.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valsavia.use.account.result.TradeBean;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TradeRecordAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Replaced by the constructor argument and by setGroups; the adapter reads the caller's list
	 * directly.
	 */
	private List<HashMap<String, List<TradeBean>>> groups = new ArrayList<HashMap<String, List<TradeBean>>>();


	public TradeRecordAdapter(List<HashMap<String, List<TradeBean>>> groups,
			Context context) {
		this.groups = groups;
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Takes the first key of the group map; an empty map makes next() throw
		// NoSuchElementException. With one entry, this key's list is the same list that
		// getChildList returns.
		String tempKey = groups.get(groupPosition).keySet().iterator().next();
		return groups.get(groupPosition).get(tempKey).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getChildList(groupPosition);
	}
	
	public List<TradeBean> getChildList(int groupPosition) {
		// Returns the first value of the group map, which for a single-entry map is that group's
		// trade list.
		return groups.get(groupPosition).values().iterator().next();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildBean(groupPosition, childPosition);
	}
	
	public TradeBean getChildBean(int groupPosition, int childPosition) {
        return getChildList(groupPosition).get(childPosition);
    }

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, so they stay stable only while the data is not reordered.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup group) {
		TradeGroupHolder groupHolder;
		if(convertView==null){
			groupHolder = new TradeGroupHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.group_item_layout, group,false);
			groupHolder.nameText = (TextView) convertView.findViewById(R.id.name_textView);
			convertView.setTag(groupHolder);
		}else{
			groupHolder = (TradeGroupHolder) convertView.getTag();
		}
		// The header shows the map's key, so the key string doubles as the group's display name.
		String tempKey = groups.get(groupPosition).keySet().iterator().next();
		groupHolder.nameText.setText(tempKey);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup group) {
		TradeChildHolder childHolder;
		if(convertView==null){
			childHolder = new TradeChildHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_account_valsavia, group,false);
			childHolder.titleText = (TextView) convertView.findViewById(R.id.tv_title_my_account_valsavia);
			childHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time_my_account_valsavia);
			childHolder.moneyText = (TextView) convertView.findViewById(R.id.tv_money_my_account_valsavia);
			childHolder.describeText = (TextView) convertView.findViewById(R.id.tv_describe_my_account_valsavia);
			convertView.setTag(childHolder);
		}else{
			childHolder = (TradeChildHolder) convertView.getTag();
		}
		// Binds date, type and amount; the layout's describeText is looked up but not filled here.
		TradeBean bean = getChildList(groupPosition).get(childPosition);
		childHolder.timeText.setText(bean.tradedate);
		childHolder.titleText.setText(bean.tradetype);
		childHolder.moneyText.setText(bean.trademoney);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 更新数据
	 * @param groups
	 */
	public void setGroups(List<HashMap<String, List<TradeBean>>> groups){
		// Replaces the list reference rather than copying it, then notifies so the expandable list
		// rebuilds its group and child views.
		this.groups = groups;
		TradeRecordAdapter.this.notifyDataSetChanged();
	}
	
	class TradeGroupHolder{
		TextView nameText;
	}
	class TradeChildHolder{
		TextView titleText;
		TextView timeText;
		TextView moneyText;
		TextView describeText;
	}
}
