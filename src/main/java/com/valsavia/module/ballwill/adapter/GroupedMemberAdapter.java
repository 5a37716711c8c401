/*
 * Feeds an ExpandableListView with club members split into titled groups; each group is a
 * single-entry map from title to member list, and setGroups replaces them all at once. Group
 * headers show the title and member count, and child rows show avatar, name, customer code and
 * balance in the shared member item layout. When editable is true each row also shows a checkbox
 * whose state lives in checkedMembers rather than in the views, so ticks stay with members as rows
 * are recycled. Every lookup goes through the first map entry, as getChildrenCount and
 * getGroupMembers do.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.beans.ClubMember;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupedMemberAdapter extends BaseExpandableListAdapter {

	/**
	 * Each map should hold exactly one entry, title to members. Every accessor takes the first
	 * entry its iterator returns, so an empty map throws NoSuchElementException and any extra
	 * entries are reached only in HashMap order.
	 */
	private List<HashMap<String,List<ClubMember>>> groups = new ArrayList<HashMap<String,List<ClubMember>>>();
	/**
	 * Members ticked in editable mode, kept outside the row views so the ticks survive recycling
	 * and scrolling. Membership follows ClubMember's equals and hashCode, and setGroups does not
	 * clear the set.
	 */
	private Set<ClubMember> checkedMembers = new HashSet<ClubMember>();
	private boolean editable = false;
	private Context context;
	
	public GroupedMemberAdapter(Context context, boolean editable) {
		this.context = context;
		this.editable = editable;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildMember(groupPosition, childPosition);
	}

	public ClubMember getChildMember(int groupPosition, int childPosition) {
		return getGroupMembers(groupPosition).get(childPosition);
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		
		// Child ids repeat across groups, which is allowed because hasStableIds returns false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		GroupedMemberViewHolder viewHolder = null;
		if (convertView == null) {
			
			viewHolder = new GroupedMemberViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.ballwill_mems_item_layout,
					new LinearLayout(context),false);	
			
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			viewHolder.avatar = (RoundedCornersImage) convertView.findViewById(R.id.head_imageview);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.title_textview);
			viewHolder.idView = (TextView) convertView.findViewById(R.id.id_textview);
			viewHolder.gradeLayout = (LinearLayout) convertView.findViewById(R.id.gradeLinear);
			viewHolder.jobView = (TextView) convertView.findViewById(R.id.jobTextView);
			
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (GroupedMemberViewHolder) convertView.getTag();
		}
		
		final ClubMember m = getGroupMembers(groupPosition).get(childPosition);
		
		ImageLoaderHelper.displayImage(m.simagefile, viewHolder.avatar);
		
		if (editable) {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			// Removing the listener before setChecked keeps a recycled row's old listener from
			// adding or removing the member that row showed before.
			viewHolder.checkBox.setOnCheckedChangeListener(null);
			viewHolder.checkBox.setChecked(checkedMembers.contains(m));
			viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						checkedMembers.add(m);
					}
					else {
						checkedMembers.remove(m);
					}
				}
			});
		}
		else {
			viewHolder.checkBox.setVisibility(View.GONE);
		}
		
		viewHolder.nameView.setText(m.sclubmembername);
		viewHolder.idView.setText(m.scustomercode);
		
		
		// Every jobView property is set on each bind because recycled rows carry settings from
		// earlier rows; here it shows the balance followed by 元.
		viewHolder.jobView.setVisibility(View.VISIBLE);
		viewHolder.jobView.setText(m.mbalance+"元");
		viewHolder.jobView.setTextColor(Color.BLACK);
		viewHolder.jobView.setBackgroundColor(Color.WHITE);
		
		viewHolder.gradeLayout.setVisibility(View.GONE);
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Reads the size of the first entry's list, the same list getGroupMembers returns.
		String key = groups.get(groupPosition).keySet().iterator().next();
		return groups.get(groupPosition).get(key).size();
	}

	public List<ClubMember> getGroupMembers(int groupPosition) {
		return groups.get(groupPosition).values().iterator().next();
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return getGroupMembers(groupPosition);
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
		GroupHeaderViewHolder vh;
		if (convertView == null) {
			vh = new GroupHeaderViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.group_item_layout, new LinearLayout(context),false);
			vh.titleView = (TextView) convertView.findViewById(R.id.name_textView);
			
			convertView.setTag(vh);
		}
		else {
			vh = (GroupHeaderViewHolder) convertView.getTag();
		}
		
		// group title with member count
		String title = groups.get(groupPosition).keySet().iterator().next();
		// For a key "A" with 3 members the header reads A(3人).
		vh.titleView.setText(title+"("+getChildrenCount(groupPosition)+"人)");	
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Copies the caller's entries into the adapter's own list, so later changes to the caller's
	 * list are not seen, while the maps and member lists inside are shared.
	 */
	public void setGroups(List<HashMap<String, List<ClubMember>>> groups) {
		this.groups.clear();
		this.groups.addAll(groups);
		this.notifyDataSetChanged();
	}
	
	class GroupedMemberViewHolder {
		private CheckBox checkBox;
		
		public RoundedCornersImage avatar;
		
		public TextView nameView;
		
		public TextView idView;
		
		public LinearLayout gradeLayout;
		
		public TextView jobView;
		
	}
	
	
	class GroupHeaderViewHolder {
		TextView titleView;
	}
	
}
