/*
 * Backs an expandable list of club members grouped by title. Each group is a single-entry map from
 * the title to its members. Selection mode is set through setSelect, which gives the operation
 * type resetType; together with the constructor's type and each member's type, it decides which
 * rows show a checkbox. Chosen members are kept in slectItemList keyed by scustomercode.
 * setCheckChange toggles them, addOneSelect adds one, and getSelect returns them and clears the
 * selection.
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
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 会员列表
 */
public class MemAdapter extends BaseExpandableListAdapter {
	/**
	 * getGroup and getChildrenCount read only the first entry of each map. An empty map throws
	 * NoSuchElementException from the iterator.
	 */
	private List<HashMap<String, List<ClubMember>>> mDataList = new ArrayList<HashMap<String, List<ClubMember>>>();
	private Context context;
	private String type;
	private boolean isSelect = false;
	/**
	 * Keying by customer code means adding the same member twice keeps a single entry.
	 */
	private HashMap<String, ClubMember> slectItemList = new HashMap<String, ClubMember>();
	/**
	 * With the empty default, only the last branch in getChildView can show a checkbox, and only
	 * for members whose own type is also empty.
	 */
	private String resetType = "";

	public MemAdapter(Context context, String type, boolean isSlect) {
		this.context = context;
		this.isSelect = isSlect;
		this.type = type;
	}

	@Override
	public ClubMember getChild(int groupPosition, int childPosition) {
		return getGroup(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ballwill_mems_item_layout, null);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkbox);
			holder.circleView = (RoundedCornersImage) convertView
					.findViewById(R.id.head_imageview);
			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.title_textview);
			holder.idTextView = (TextView) convertView
					.findViewById(R.id.id_textview);
			holder.gradeLinear = (LinearLayout) convertView
					.findViewById(R.id.gradeLinear);
			holder.jobTextView=(TextView)convertView.findViewById(R.id.jobTextView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ClubMember bean = getGroup(groupPosition).get(childPosition);
		ImageManager.Load(bean.simagefile, holder.circleView);
		// In select mode, a member whose type is "会长" never gets a checkbox, whatever the
		// operation.
		if (isSelect && bean.sclubmembertype.equals("会长"))
			holder.checkBox.setVisibility(View.GONE);
		else {
			if (isSelect) {
				// When type is "会长" and the operation is "会员", every member other than "会长" is
				// selectable.
				if(type.equals("会长")&&resetType.equals("会员")&&!bean.sclubmembertype.equals("会长")){
					holder.checkBox.setVisibility(View.VISIBLE);
					
				}else if (type.equals("会长")&&resetType.equals("移除管理员") && bean.sclubmembertype.indexOf("管理员")>=0) {
					holder.checkBox.setVisibility(View.VISIBLE);
					
				}else if(!resetType.equals("移除管理员") && resetType.indexOf("管理员")>=0 && !resetType.equals(bean.sclubmembertype)){
					holder.checkBox.setVisibility(View.VISIBLE);
				}else if(!type.equals("会长") && resetType.indexOf("管理员")<0  && resetType.equals(bean.sclubmembertype)){
					holder.checkBox.setVisibility(View.VISIBLE);
				}
				
				else
					holder.checkBox.setVisibility(View.GONE);
			} else
				holder.checkBox.setVisibility(View.GONE);
		}
		// Views are recycled, so the checked state is re-derived from slectItemList on every bind
		// rather than kept in the view.
		setCheckImg(holder.checkBox, bean,
				slectItemList.containsKey(bean.scustomercode));
		holder.titleTextView.setText(bean.sclubmembername);
		holder.idTextView.setText(bean.scustomercode);
		// Only the first group shows the member-type label.
		if(groupPosition == 0){
			holder.jobTextView.setText(bean.sclubmembertype);
			holder.jobTextView.setVisibility(View.VISIBLE);
		}else{
			holder.jobTextView.setVisibility(View.GONE);
		}
		holder.gradeLinear.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * 多选控制事件
	 * 
	 * @param cbox
	 * @param slectItemBean
	 * @param isSelect
	 */
	public void setCheckImg(CheckBox cbox, ClubMember slectItemBean,
			boolean isSelect) {
		if (isSelect) {
			cbox.setChecked(true);
		} else {
			cbox.setChecked(false);
		}
	}

	/**
	 * This flips the child's presence in slectItemList: the first call adds it, the second removes
	 * it. The refresh then lets getChildView redraw the checkbox.
	 */
	public void setCheckChange(View view, int gpos, int cpos) {
		Holder holder = (Holder) view.getTag();
		ClubMember slectItemBean = getChild(gpos, cpos);
		boolean isSelect = !slectItemList
				.containsKey(slectItemBean.scustomercode);
		if (isSelect) {
			slectItemList.put(slectItemBean.scustomercode, slectItemBean);
		} else {
			slectItemList.remove(slectItemBean.scustomercode);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		String name = mDataList.get(groupPosition).keySet().iterator().next();
		return mDataList.get(groupPosition).get(name).size();
	}

	@Override
	public List<ClubMember> getGroup(int groupPosition) {
		return mDataList.get(groupPosition).values().iterator().next();
	}

	@Override
	public int getGroupCount() {
		return mDataList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder h = null;
		if (convertView == null) {
			h = new GroupHolder();
			// 填充view
			convertView = LayoutInflater.from(context).inflate(
					R.layout.group_item_layout, null);
			// 获取控件，避免重复的查询节省时间
			h.keyTextView = (TextView) convertView.findViewById(R.id.name_textView);
			convertView.setTag(h);
		} else {
			h = (GroupHolder) convertView.getTag();
		}
		String Key = mDataList.get(groupPosition).keySet().iterator().next();
		// The header shows the group title with its member count. For example, a title "管理员" with
		// 3 members renders as "管理员(3人)".
		h.keyTextView.setText(Key + "(" + getChildrenCount(groupPosition)
				+ "人)");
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
	 * 设置数据
	 * 
	 * @param expandGroupList
	 */
	public void setData(List<HashMap<String, List<ClubMember>>> expandGroupList) {
		// The maps themselves are shared with the caller, but the list is internal, so later
		// changes to the caller's list do not affect this adapter.
		mDataList.clear();
		notifyDataSetChanged();
		mDataList.addAll(expandGroupList);
		notifyDataSetChanged();
	}

	class GroupHolder {
		TextView keyTextView;
	}

	class Holder {
		private CheckBox checkBox;
		public RoundedCornersImage circleView;
		public TextView titleTextView;
		public TextView idTextView;
		public LinearLayout gradeLinear;
		public TextView jobTextView;
	}

	/**
	 * Changing the mode or operation re-evaluates every row's checkbox. Existing selections are
	 * kept.
	 */
	public void setSelect(String rtype,boolean slect) {
		isSelect = slect;
		resetType = rtype;
		notifyDataSetChanged();
	}

	/**
	 * 获取选中的成员，并清空选中状态
	 */
	public List<ClubMember> getSelect() {
		// A snapshot is taken before clearing, so the returned list survives the clear. A second
		// call with no new selections returns an empty list.
		List<ClubMember> list = new ArrayList<ClubMember>(slectItemList.values());
		slectItemList.clear();
		return list;
	}

	/**
	 * Any entry with the same customer code is replaced. No refresh is triggered, so visible
	 * checkboxes update on the next redraw.
	 */
	public void addOneSelect(ClubMember club) {
		slectItemList.put(club.scustomercode, club);
	}

	public boolean isSelect() {
		return isSelect;
	}

}
