/*
 * Shows member balances grouped under headings in an expandable list. Each map in mDataList is one
 * group: its key is the heading and its value is the group's members. getGroup reads the map's
 * first value, while getChildrenCount and getGroupView read its first key, so each map must hold
 * at least one entry and only its first entry is used. Child rows show the avatar, name, customer
 * code and balance, with a checkbox only when isSelect was set at construction. setData replaces
 * every group and refreshes the list.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class MemBalanceAdapter extends BaseExpandableListAdapter{
	private List<HashMap<String, List<ClubMember>>> mDataList = new ArrayList<HashMap<String, List<ClubMember>>>();
    private Context context;
    /**
     * Set only by the constructor; it affects nothing but the checkbox's visibility.
     */
    private boolean isSelect = false;
	
    public MemBalanceAdapter(Context context,boolean isSelect) {
        this.context = context;
        this.isSelect = isSelect;
    }

    @Override
    public ClubMember getChild(int groupPosition, int childPosition) {
        // Indexes into the member list that getGroup returns for this group.
        return getGroup(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Caches a child row's view lookups and is stored as that row's tag for reuse.
     */
    class Holder {
		private CheckBox checkBox;
		public RoundedCornersImage circleView;
		public TextView titleTextView;
		public TextView idTextView;
		public LinearLayout gradeLinear;
		public TextView jobTextView;
	}
    
    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
    	Holder holder = null;
    	if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.ballwill_mems_item_layout,
					new LinearLayout(context), false);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			holder.circleView = (RoundedCornersImage) convertView.findViewById(R.id.head_imageview);
			holder.titleTextView = (TextView) convertView.findViewById(R.id.title_textview);
			holder.idTextView = (TextView) convertView.findViewById(R.id.id_textview);
			holder.gradeLinear = (LinearLayout) convertView.findViewById(R.id.gradeLinear);
			holder.jobTextView = (TextView) convertView.findViewById(R.id.jobTextView);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}

		ClubMember bean = getGroup(groupPosition).get(childPosition);

		ImageManager.Load(bean.simagefile, holder.circleView);
		// Both branches set visibility, because a recycled row would otherwise keep the previous
		// row's checkbox state.
		if(isSelect){
			holder.checkBox.setVisibility(View.VISIBLE);
		}else{
			holder.checkBox.setVisibility(View.GONE);
		}
		holder.titleTextView.setText(bean.sclubmembername);
		holder.idTextView.setText(bean.scustomercode);
		holder.jobTextView.setVisibility(View.VISIBLE);
		// The balance's string form is followed by "元". The colours are set on every bind, so new
		// and recycled rows look the same.
		holder.jobTextView.setText(bean.mbalance+"元");
		holder.jobTextView.setTextColor(Color.BLACK);
		holder.jobTextView.setBackgroundColor(Color.WHITE);
		holder.gradeLinear.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty map makes next() throw NoSuchElementException. The count is taken from the list
        // stored under the first key.
        String key = mDataList.get(groupPosition).keySet().iterator().next();
        return mDataList.get(groupPosition).get(key).size();
    }

    @Override
    public List<ClubMember> getGroup(int groupPosition) {
        // In a HashMap, the first key from keySet and the first value from values come from the
        // same entry, so a group's heading and its members match.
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

    class GroupHolder {
        TextView keyTextView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.group_item_layout,
                    new LinearLayout(context), false);
            holder.keyTextView = (TextView) convertView.findViewById(R.id.name_textView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // The header shows the heading plus the member count. For example, heading "A" with 3
        // members displays "A(3人)".
        String text = mDataList.get(groupPosition).keySet().iterator().next();
        holder.keyTextView.setText(text + "(" + getChildrenCount(groupPosition)
                + "人)");

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions that shift when the data changes, so they are not reported as
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child clicks reach the expandable list's click listener.
        return true;
    }

    public void setData(List<HashMap<String, List<ClubMember>>> expandGroupList) {
        // Only the map references are copied, so each group's map and member list are still shared
        // with the caller.
        mDataList.clear();
        mDataList.addAll(expandGroupList);
        notifyDataSetChanged();
    }
}
