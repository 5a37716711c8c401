/*
 * Backs an expandable friend list in which each group is a HashMap from the group title to that
 * group's FriendBean list. The group view and getChildrenCount use the map's first key, while
 * getGroupFriends and the child view use its first value, so each map is expected to hold one
 * entry. Child rows show avatar, name, sex icon, age, ball age and remark, with the avatar loaded
 * 300 ms later through FriendImageLoadTask. setGroups swaps in a whole new data set and refreshes
 * the list.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.model.ballwill.friends.result.FriendBean;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class FriendsExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * Starts empty so all counts are zero before setGroups; setGroups replaces it with the
	 * caller's list.
	 */
	private List<HashMap<String, List<FriendBean>>> groups = new ArrayList<HashMap<String,List<FriendBean>>>();
	private Context context;
	public FriendsExpandableAdapter(Context context) {
		super();
		this.context = context;
		
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildBean(groupPosition, childPosition);
	}
	@Override
	public Object getGroup(int groupPosition) {
		return getGroupFriends(groupPosition);
	}
	public FriendBean getChildBean(int groupPosition, int childPosition) {
		List<FriendBean> childFriendBeans = getGroupFriends(groupPosition);
		return childFriendBeans.get(childPosition);
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}
	/**
	 * Shared holder reassigned on each getChildView call, valid only during that bind.
	 */
	private ChildViewHolder holder;
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		
		if(convertView == null){
			holder = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_friends, parent, false);
			holder.head = (RoundedCornersImage) convertView.findViewById(R.id.imgv_head_ballfriends_chat);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name_ballfriends);
			holder.sex = (ImageView) convertView.findViewById(R.id.imgv_sex_ballfriends);
			holder.age = (TextView) convertView.findViewById(R.id.tv_age_ballfriends);
			holder.ballAge = (TextView) convertView.findViewById(R.id.tv_ballage_ballfriends);
			holder.remark = (TextView) convertView.findViewById(R.id.tv_remark_ballfriends);
			holder.distance = (TextView) convertView.findViewById(R.id.tv_distance_ballfriend);
			convertView.setTag(holder);
		}else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		
		FriendBean friendBean = getGroupFriends(groupPosition).get(childPosition);
		
		// The default image is set first so a recycled row does not show the old avatar until the
		// delayed load runs.
		holder.head.setImageResource(R.drawable.iv_default);
		loadHeadImage(holder.head, defaultIfEmpty(friendBean.sfriendimage, ""));

		holder.name.setText(defaultIfEmpty(friendBean.sfriendname, ""));
		// Only a sex of exactly "女" selects the women icon; null, empty or any other value gets
		// the men icon.
		if("女".equals(defaultIfEmpty(friendBean.ssex, ""))){
			holder.sex.setImageResource(R.drawable.icon_women_coach);
		} else {
			holder.sex.setImageResource(R.drawable.icon_men_coach);
		}
		
		// A null or empty age defaults to "0" and hides the age view; "25" shows as "25 岁".
		if("0".equals(defaultIfEmpty(friendBean.ifriendage, "0"))){
			holder.age.setVisibility(View.GONE);
			
		}else {
			holder.age.setVisibility(View.VISIBLE);
			holder.age.setText(String.format("%s 岁", friendBean.ifriendage));
		}
	    
		// A ball age of "3" gives "球龄: 3年", and a null or empty one gives "球龄: 0年".
		holder.ballAge.setText(String.format("球龄: %s年", defaultIfEmpty(friendBean.ifriendballage, "0")));
		
	    holder.remark.setText(defaultIfEmpty(friendBean.sfriendremark, ""));
	    // The distance view is hidden on every child row.
	    holder.distance.setVisibility(View.GONE);
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// For a group map {"A": [f1, f2]} this returns 2; an empty map throws on get(0).
		HashMap<String,List<FriendBean>> maps = groups.get(groupPosition);
		ArrayList<String> allKeys = new ArrayList<>(maps.keySet());
		String allkey = allKeys.get(0);
		List<FriendBean> childFriendBeans = maps.get(allkey);
		return childFriendBeans.size();
	}
	
	/**
	 * 根据组的位置获取组内的所有的好友
	 */
	public List<FriendBean> getGroupFriends(int groupPosition){
		// Takes the first value from the map's iterator; an empty map throws
		// NoSuchElementException.
		HashMap<String,List<FriendBean>> maps = groups.get(groupPosition);
		Collection<List<FriendBean>> allValues = maps.values();
		return allValues.iterator().next();
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}
	private GroupViewHolder groupViewholder;
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if(null == convertView){
			groupViewholder = new GroupViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.group_item_layout, parent, false);
			groupViewholder.groupName = (TextView) convertView.findViewById(R.id.name_textView);
			convertView.setTag(groupViewholder);
		}else{
			groupViewholder = (GroupViewHolder) convertView.getTag();
		}
		// Uses the same first-key lookup as getChildrenCount, so the title matches the count only
		// for a single-entry map.
		HashMap<String,List<FriendBean>> maps = groups.get(groupPosition);
		ArrayList<String> allKeys = new ArrayList<>(maps.keySet());
		String allkey = allKeys.get(0);
		
		groupViewholder.groupName.setText(allkey);
		
		return convertView;
	}
	class GroupViewHolder{
		TextView groupName;
	}
	class ChildViewHolder{
		RoundedCornersImage head;
		TextView name;
		ImageView sex;
		TextView age;
		TextView ballAge;
		TextView remark;
		TextView distance;
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Stores the caller's list itself, then notifyDataSetChanged makes the list rebuild its groups
	 * and children.
	 */
	public void setGroups(List<HashMap<String, List<FriendBean>>> groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}
	
	public void loadHeadImage(ImageView imageView, String headUrl){ 
		new Handler().postDelayed(new FriendImageLoadTask(this, headUrl, imageView), 300);
	}
	/**
	 * 如果指定的值为null或"", 返回指定的默认值
	 * @param str 指定的值, 可能为null
	 * @param ifNull 默认值, 指定的值为null或""时返回该值, 该值可以为null.
	 * @return 返回值, 可能为null
	 */
	private String defaultIfEmpty(String str, String ifNull){
		// Unlike defaultIfNull in the chat adapters, "" also falls back: defaultIfEmpty("", "0")
		// gives "0".
		return str == null || "".equals(str) ? ifNull: str;
	}

}
