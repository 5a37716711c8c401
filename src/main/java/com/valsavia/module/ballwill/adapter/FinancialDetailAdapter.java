/*
 * Feeds an expandable list of financial detail records grouped under titles. Each group is a
 * HashMap read only through its first entry: the first key is the title shown by getGroupView and
 * the first value is the list of EventBean children. getChild, getGroup and getChildView all reach
 * that list through getChildren, while getChildrenCount reaches it through the key. setGroups
 * swaps in a new list and redraws, and both group and child ids are plain positions.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.beans.EventBean;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 理财明细的adapter
 */
public class FinancialDetailAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<HashMap<String, List<EventBean>>> groups = new ArrayList<HashMap<String, List<EventBean>>>();

	public FinancialDetailAdapter(List<HashMap<String, List<EventBean>>> groups, Context context) {
		this.groups = groups;
		this.context = context;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		FinancialDetailChildViewHolder holder;
		if (convertView == null) {
			holder = new FinancialDetailChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_ballwill_mng_financial_detail, parent, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_ballwill_fin_detail);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time_ballwill_fin_detail);
			holder.getMoneyView = (TextView) convertView.findViewById(R.id.tv_getMoney_ballwill_fin_detail);
			holder.payMoneyView = (TextView) convertView.findViewById(R.id.tv_payMoney_ballwill_fin_detail);
			holder.leftMoneyView = (TextView) convertView.findViewById(R.id.tv_leftMoney_ballwill_fin_detail);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.imgv_ispay_ballwill_fin_detail);
			holder.joinQtyView = (TextView) convertView.findViewById(R.id.tv_joinqty_ballwill_fin_detail);
			convertView.setTag(holder);
		} else {
			holder = (FinancialDetailChildViewHolder) convertView.getTag();
		}
		
		EventBean child = getChildren(groupPosition).get(childPosition);
		holder.nameView.setText(child.sclubeventsname);
		holder.timeView.setText(new StringBuffer().append(child.stimefrom).append(" - ").append(child.stimeto));
		holder.getMoneyView.setText(child.mincome);
		holder.payMoneyView.setText(child.mfeetotal);
		holder.leftMoneyView.setText(child.mpayout);
		// A null or empty participant count shows "0" rather than a blank cell.
		holder.joinQtyView.setText(defaultIfEmpty(child.itotalpersonqty, "0"));
		if ("3".equals(child.eventsstatus)) { // 状态为3时显示已支付图标
			holder.statusIcon.setVisibility(View.VISIBLE);
		} else {
			// Any other status, null included, hides the icon so a recycled row never keeps the
			// icon from its previous record.
			holder.statusIcon.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	private class FinancialDetailChildViewHolder {
		private TextView nameView;
		private TextView timeView;
		private TextView getMoneyView;
		private TextView payMoneyView;
		private TextView leftMoneyView;
		private TextView joinQtyView;
		private ImageView statusIcon;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Reads the first key and then looks its list up; for groups [{"March": [e1, e2]}] group 0
		// has 2 children. A map with no entries makes next() throw NoSuchElementException.
		String groupKey = groups.get(groupPosition).keySet().iterator().next();
		return groups.get(groupPosition).get(groupKey).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getChildren(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		FinancialDetailGroupViewHolder holder;
		if (convertView == null) {
			holder = new FinancialDetailGroupViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.group_item_layout, parent, false);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.name_textView);

			convertView.setTag(holder);
		} else {
			holder = (FinancialDetailGroupViewHolder) convertView.getTag();
		}
		
		// The title is the map's first key; with one entry per group map it names the same list
		// getChildren returns.
		String groupName = groups.get(groupPosition).keySet().iterator().next();
		holder.nameView.setText(groupName);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which shift when setGroups replaces the data, so they are reported as
		// unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class FinancialDetailGroupViewHolder {
		TextView nameView;
	}

	/**
	 * 向外提供当group position的数据
	 */
	public List<EventBean> getChildren(int groupPosition) {
		// Returns the first value of the group's map; an empty map makes next() throw
		// NoSuchElementException.
		return groups.get(groupPosition).values().iterator().next();
	}
	
	/**
	 * 向外提供当group position 和 child position的数据
	 */
	public EventBean getChildItem(int groupPosition, int childPosition) {
		return getChildren(groupPosition).get(childPosition);
	}

	/**
	 * The list is stored as passed, not copied, and notifyDataSetChanged makes the expandable list
	 * rebuild its groups and children from it.
	 */
	public void setGroups(List<HashMap<String, List<EventBean>>> groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}
	
	private String defaultIfEmpty(String str, String defaultValue) {
		// Null and "" both map to the default; any other string, whitespace included, is returned
		// unchanged.
		return (str == null || "".equals(str)) ? defaultValue : str;
	}
}
