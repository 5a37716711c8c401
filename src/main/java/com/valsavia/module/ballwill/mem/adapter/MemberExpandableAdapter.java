/*
 * Feeds an ExpandableListView with club members split into titled groups, and tracks which members
 * the user has ticked. Each group is a one-entry map whose key is the group title and whose value
 * is that group's member list, and setGroups replaces all groups at once. getChildView decides
 * from canManage, the viewer's own member type and roleFilter whether a row's checkbox shows, and
 * ticks it when the member's scustomercode is in selectedMembers. toggleMember and selectMember
 * fill that selection, setRoleFilter changes the rules and redraws, and getSelectedMembers hands
 * the selection out and empties it.
 */
package com.valsavia.module.ballwill.mem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.beans.ClubMember;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MemberExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Each map must hold at least one entry; only the first entry its iterator yields is read, as
	 * the title and members of that group.
	 */
	private List<HashMap<String, List<ClubMember>>> groups = new ArrayList<HashMap<String, List<ClubMember>>>();
	/**
	 * Compared with the literal "会长" when choosing which checkboxes show, so it must not be null
	 * once child rows are drawn.
	 */
	private String myMemberType;
	private boolean canManage = false;
	/**
	 * Selection keyed by scustomercode, so the same code in two groups counts as one selected
	 * member and selecting it again replaces the stored object.
	 */
	private HashMap<String,ClubMember> selectedMembers = new HashMap<String,ClubMember>();
	/**
	 * Empty until setRoleFilter is called; while empty, the first three checkbox rules in
	 * getChildView can never match.
	 */
	private String roleFilter = "";
	public MemberExpandableAdapter(Context context,String myMemberType,boolean canManage) {//判断使用该适配器时是否具有管理权限
		super();
		this.context = context;
		this.canManage = canManage;
		this.myMemberType = myMemberType;
	}

	public ClubMember getMember(int groupPosition,int childPosition){
		return this.getGroupMembers(groupPosition).get(childPosition);
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions and change whenever the lists change, which matches hasStableIds
		// returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getMember(groupPosition,childPosition);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildHolder holder = null;
		// Only a new row inflates the layout and caches its views; a recycled row reuses the
		// ChildHolder stored as its tag.
		if (convertView == null) {
			holder = new ChildHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.ballwill_mems_item_layout, null);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
			holder.avatar = (RoundedCornersImage)convertView.findViewById(R.id.head_imageview);
			holder.nameText = (TextView) convertView.findViewById(R.id.title_textview);
			holder.idText = (TextView) convertView.findViewById(R.id.id_textview);
			holder.gradeLayout = (LinearLayout) convertView.findViewById(R.id.gradeLinear);
			holder.jobText = (TextView) convertView.findViewById(R.id.jobTextView);
			convertView.setTag(holder);
		}else{
			holder = (ChildHolder)convertView.getTag();
		}
		
		ClubMember member = getGroupMembers(groupPosition).get(childPosition);
		ImageLoaderHelper.displayImage(member.simagefile, holder.avatar);
		// For managers the "会长" member's checkbox is always hidden; when canManage is false no row
		// shows a checkbox.
		if(this.canManage && member.sclubmembertype.equals("会长")){
			holder.checkBox.setVisibility(View.GONE);
		}else if(this.canManage){
			// Viewer "会长" with filter "会员": every other member can be ticked.
			if(myMemberType.equals("会长") && this.roleFilter.equals("会员") && !member.sclubmembertype.equals("会长")){
				holder.checkBox.setVisibility(View.VISIBLE);
			}else if(myMemberType.equals("会长") && this.roleFilter.equals("移除管理员") && member.sclubmembertype.indexOf("管理员") >=0){
				holder.checkBox.setVisibility(View.VISIBLE);
			}else if(!this.roleFilter.equals("移除管理员") && this.roleFilter.indexOf("管理员") >=0 && !this.roleFilter.equals(member.sclubmembertype)){
				holder.checkBox.setVisibility(View.VISIBLE);
			}else if(!myMemberType.equals("会长") && this.roleFilter.indexOf("管理员") <0 && this.roleFilter.equals(member.sclubmembertype)){
				holder.checkBox.setVisibility(View.VISIBLE);
			}else{
				holder.checkBox.setVisibility(View.GONE);
			}
		}else{
			holder.checkBox.setVisibility(View.GONE);
		}
		// Check state is set on every bind because a recycled row still carries the previous
		// member's tick.
		this.updateCheckBox(holder.checkBox, member, this.selectedMembers.containsKey(member.scustomercode));
		holder.nameText.setText(member.sclubmembername);
		holder.idText.setText(member.scustomercode);
		// Only the first group shows the member type text; rows in later groups hide it.
		if(groupPosition == 0){
			holder.jobText.setText(member.sclubmembertype);
			holder.jobText.setVisibility(View.VISIBLE);
		}else{
			holder.jobText.setVisibility(View.GONE);
		}
		holder.gradeLayout.setVisibility(View.GONE);
		return convertView;
	}
	
	public void updateCheckBox(CheckBox checkBox,ClubMember member,boolean selected){
		if(selected){
			checkBox.setChecked(true);
		}else{
			checkBox.setChecked(false);
		}
	}
	
	/**
	 * Flips the member's presence in the selection and redraws, so getChildView re-ticks the box
	 * from selectedMembers.
	 */
	public void toggleMember(View convertView,int groupPosition, int childPosition){
		ChildHolder holder = (ChildHolder)convertView.getTag();
		ClubMember member = getMember(groupPosition,childPosition);
		boolean selected = !this.selectedMembers.containsKey(member.scustomercode);
		if(selected){
			this.selectedMembers.put(member.scustomercode, member);
		}else{
			this.selectedMembers.remove(member.scustomercode);
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * Views of one child row, cached as the row's tag so findViewById runs once per inflated row.
	 */
	class ChildHolder{
		private CheckBox checkBox;
		public RoundedCornersImage avatar;
		public TextView nameText;
		public TextView idText;
		public LinearLayout gradeLayout;
		public TextView jobText;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws if the group's map is empty; otherwise the count is the size of the first entry's
		// list.
		String key = groups.get(groupPosition).keySet().iterator().next();
		return groups.get(groupPosition).get(key).size();
	}

	public List<ClubMember> getGroupMembers(int groupPosition){
		// Reads the first value of the group's map, the same entry whose key getChildrenCount and
		// getGroupView read, since a HashMap iterates keys and values in the same order.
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		GroupHolder holder = null;
		if (convertView == null) {
			holder = new GroupHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.group_item_layout, null);
			holder.groupName = (TextView)convertView.findViewById(R.id.name_textView);
			convertView.setTag(holder);
		}else{
			holder = (GroupHolder)convertView.getTag();
		}
		String key = groups.get(groupPosition).keySet().iterator().next();
		// Title is the map key plus the member count, e.g. key "会员" with 3 members gives "会员(3人)".
		holder.groupName.setText(key+"("+getChildrenCount(groupPosition)+"人)");
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	public void setGroups(List<HashMap<String, List<ClubMember>>> groups) {
		// Copies the given maps into the adapter's own list, so later edits to the caller's list
		// are not shown until setGroups runs again.
		this.groups.clear();
		this.notifyDataSetChanged();
		this.groups.addAll(groups);
		this.notifyDataSetChanged();
	}

	/**
	 * Changes which checkboxes show and redraws; the current selection is kept.
	 */
	public void setRoleFilter(String roleFilter,boolean canManage) {
		this.canManage = canManage;
		this.roleFilter = roleFilter;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Returns the selection in no set order and empties it, so a second call with no new ticks
	 * returns an empty list.
	 */
	public List<ClubMember> getSelectedMembers(){
		List<ClubMember> members = new ArrayList<ClubMember>(this.selectedMembers.values());
		this.selectedMembers.clear();
		return members;
	}
	
	/**
	 * Adds to the selection without redrawing; visible checkboxes reflect it on the next
	 * notifyDataSetChanged or bind.
	 */
	public void selectMember(ClubMember member){
		this.selectedMembers.put(member.scustomercode, member);
	}
	
	public boolean getCanManage(){
		return canManage;
	}
	
	class GroupHolder{
		TextView groupName;
	}
}
