/*
 * Feeds an expandable list of trades grouped under headings. Each element of list is a HashMap:
 * its key is the heading shown by the group row, and its value is the TradeBean list shown as
 * child rows. getChild and getChildView read that value through getGroup, while getChildrenCount
 * and getGroupView go through the key. setData swaps in a new list and asks the view to refresh.
 */
package com.valsavia.user.adapter;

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

public class MyAccountValsaviaAdapter extends BaseExpandableListAdapter {

	private List<HashMap<String, List<TradeBean>>> list = new ArrayList<HashMap<String, List<TradeBean>>>();
	private Context context;

	public MyAccountValsaviaAdapter(List<HashMap<String, List<TradeBean>>> list, Context context) {
		this.list = list;
		this.context = context;
	}
	
	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Takes the first key of the map, so each map is expected to hold exactly one entry. An
		// empty map makes next() throw NoSuchElementException, and with several entries the
		// HashMap iteration order decides which one is counted.
		String key = list.get(groupPosition).keySet().iterator().next();
		return list.get(groupPosition).get(key).size();
	}

	@Override
	public List<TradeBean> getGroup(int groupPosition) {
		// Reads the value side rather than the key, which agrees with getChildrenCount and
		// getGroupView only while the map has a single entry.
		return list.get(groupPosition).values().iterator().next();
	}

	@Override
	public TradeBean getChild(int groupPosition, int childPosition) {
		return getGroup(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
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
			View convertView, ViewGroup parent) {
		
		GroupHolder groupHolder = null;
		if (convertView == null) {
			groupHolder = new GroupHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.group_item_layout,
					parent, false);
			groupHolder.tvDate = (TextView) convertView
					.findViewById(R.id.name_textView);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		// The heading text is the map's key itself; the trade list under it is not consulted for
		// the group row.
		String text = list.get(groupPosition).keySet().iterator().next();
		groupHolder.tvDate.setText(text);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder childHolder = null;
		if (convertView == null) {
			childHolder = new ChildHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_my_account_valsavia, parent, false);
			childHolder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_time_my_account_valsavia);
			childHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_title_my_account_valsavia);
			childHolder.tvMoney = (TextView) convertView
					.findViewById(R.id.tv_money_my_account_valsavia);
			childHolder.tvDescribe = (TextView) convertView
					.findViewById(R.id.tv_describe_my_account_valsavia);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		// Resolves the group again through getGroup, so the child shown comes from whatever list
		// is current, including after setData.
		TradeBean bean = getGroup(groupPosition).get(childPosition);
		childHolder.tvTitle.setText(bean.tradetype);
		childHolder.tvTime.setText(bean.tradedate);
		childHolder.tvMoney.setText(bean.trademoney);
		
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Stores the given list reference as the new backing list, then calls notifyDataSetChanged so
	 * the expandable list rereads group and child counts.
	 */
	public void setData(List<HashMap<String, List<TradeBean>>> expandGroupList){
		this.list = expandGroupList;
		notifyDataSetChanged();
	}


	class GroupHolder {
		TextView tvDate;
	}

	class ChildHolder {
		TextView tvTitle;
		TextView tvTime;
		TextView tvMoney;
		TextView tvDescribe;
	}

}
