/*
 * Shows club members as an expandable list in which each group is a one-entry map from a group
 * title to that group's members. setGroups replaces the content and refreshes the list.
 * getGroupView shows the title with its member count, and getChildView shows each member's avatar,
 * name, position and balance. For the roles "财务管理员" and "会长", tapping a balance opens a dialog
 * through MemberBalanceClickListener2, and the dismiss path calls updateMember, which forwards to
 * the owning BallWillManagerActivity.
 */
package com.valsavia.module.ballwill.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.beans.ClubMember;
import com.valsavia.module.ballwill.BallWillManagerActivity;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 球会成员列表 
 */
public class BallWillMemberAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Package-visible so the balance listener can pass it to the dialog as context.
	 */
	BallWillManagerActivity activity;
	/**
	 * The adapter owns this list, and setGroups clears and refills it. Each map must hold exactly
	 * one entry: only its first entry is read, and an empty map makes iterator().next() throw.
	 */
	private List<HashMap<String, List<ClubMember>>> groups = new ArrayList<HashMap<String, List<ClubMember>>>();
	/**
	 * The viewer's role in the club. It decides whether titles of plain members are shown and
	 * whether balances can be tapped.
	 */
	private String role;
	/**
	 * Handed to the balance adjustment dialog.
	 */
	String clubId;
	
	public BallWillMemberAdapter(BallWillManagerActivity activity, boolean showCheckbox
			, final String role, final String clubId) {
		this.activity = activity;
		this.role = role;
		this.clubId = clubId;
	}
	
	public ClubMember getMember(int groupPosition, int childPosition) {
		List<ClubMember> sections =  getMembers(groupPosition);
		return sections.get(childPosition);
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		ChildHolder holder;
		if (convertView == null) {
			holder = new ChildHolder();
			// The temporary LinearLayout only supplies layout params during inflation. Because
			// attach is false, the row is not added to it.
			convertView = LayoutInflater.from(activity)
					.inflate(R.layout.item_ballwill_mng_member, new LinearLayout(activity), false);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			holder.avatar = (RoundedCornersImage) convertView.findViewById(R.id.head_imageview);
			holder.nameView = (TextView) convertView.findViewById(R.id.title_textview);
			holder.jobView = (TextView) convertView.findViewById(R.id.jobTextView);
			holder.balanceView = (TextView) convertView.findViewById(R.id.tv_money_ballwill);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		
		ClubMember member = getMembers(groupPosition).get(childPosition);
		
		ImageLoaderHelper.displayImage(member.simagefile, holder.avatar);
		// Hidden on every bind, so a recycled row never shows the checkbox.
		holder.checkBox.setVisibility(View.GONE);
		holder.nameView.setText(member.sclubmembername);
		
		// 职位
		if ("会员".equals(member.sclubmembertype)) {
			// For plain members, only a "会长" viewer sees a non-empty sclubpricename, and every
			// other case hides the job view. Non-members, in the outer else branch, always show
			// their member type. Each branch sets visibility explicitly, so a recycled row never
			// keeps the previous member's state.
			if ("会长".equals(role)) {
				if (member.sclubpricename == null || "".equals(member.sclubpricename)) {
					holder.jobView.setVisibility(View.GONE);
				} else {
					holder.jobView.setVisibility(View.VISIBLE);
					holder.jobView.setText(member.sclubpricename);
				}
			} else {
				holder.jobView.setVisibility(View.GONE);
			}
		} else {
			holder.jobView.setVisibility(View.VISIBLE);
			holder.jobView.setText(member.sclubmembertype);
		}
		
		// 余额
		holder.balanceView.setText(String.format("￥ %s", member.mbalance));
		
		// role is fixed at construction, so either every row's balance gets a listener or none
		// does.
		if ("财务管理员".equals(role) || "会长".equals(role)) {
			holder.balanceView.setOnClickListener(new MemberBalanceClickListener2(this, member));
		}
		
		return convertView;
	}

	class ChildHolder {
		public RoundedCornersImage avatar;
		public TextView nameView;
		public TextView jobView;
		public TextView balanceView;
		private CheckBox checkBox;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// The title is the map's single key, and the count is the size of the list stored under
		// it.
		String name = groups.get(groupPosition).keySet().iterator().next();
		return groups.get(groupPosition).get(name).size();
	}
	
	public List<ClubMember> getMembers(int groupPosition) {
        // Takes the first value, which for a one-entry map is the list stored under the title.
        return groups.get(groupPosition).values().iterator().next();
    }

	@Override
	public Object getGroup(int groupPosition) {
		return getMembers(groupPosition);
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
	public Object getChild(int groupPosition, int childPosition) {
		return getMember(groupPosition, childPosition);
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		GroupHolder holder;
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = LayoutInflater.from(activity)
					.inflate(R.layout.group_item_layout, new LinearLayout(activity), false);
			holder.titleView = (TextView) convertView.findViewById(R.id.name_textView);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		
		String name = groups.get(groupPosition).keySet().iterator().next();
		// Example: the key "会员" with 12 members shows "会员(12人)".
		holder.titleView.setText(name + "(" + getChildrenCount(groupPosition) + "人)");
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
	
	class GroupHolder {
		TextView titleView;
	}

	public void setGroups(List<HashMap<String, List<ClubMember>>> lists) {
		// The old groups are removed before the new ones are added, and notifyDataSetChanged then
		// redraws the list.
		groups.clear();
		groups.addAll(lists);
		this.notifyDataSetChanged();
	}

	public void updateMember(ClubMember member, double position) {
		// Forwards to the activity with the arguments in its order, the number first and the
		// member second.
		activity.updateMember(position, member);
	}
}
