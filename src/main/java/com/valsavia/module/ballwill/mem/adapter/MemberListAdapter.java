/*
 * Shows a flat, read-only list of club members in the same row layout the expandable member list
 * uses, with the checkbox and grade area always hidden and the member type always shown.
 * setMembers replaces the contents and redraws, and getView binds each row from that list, reusing
 * cached row views.
 */
package com.valsavia.module.ballwill.mem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.beans.ClubMember;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The adapter's own list, filled only by setMembers; positions index it directly, which is why
	 * getItemId returns the position.
	 */
	private List<ClubMember> members = new ArrayList<ClubMember>();
	public MemberListAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.members.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getMember(position);
	}
	
	public ClubMember getMember(int position) {
		return this.members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row inflates the layout and caches its views in a ViewHolder tag; a recycled row
		// reuses that holder.
		if (convertView == null) {
			holder = new ViewHolder();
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
			holder = (ViewHolder)convertView.getTag();
		}
		
		//填充数据
		ClubMember member = members.get(position);
		// Every field is set on each bind, so a recycled row keeps nothing of the member it showed
		// before.
		ImageLoaderHelper.displayImage(member.simagefile, holder.avatar);
		holder.checkBox.setVisibility(View.GONE);
		holder.nameText.setText(member.sclubmembername);
		holder.idText.setText(member.scustomercode);
		holder.jobText.setText(member.sclubmembertype);
		holder.jobText.setVisibility(View.VISIBLE);
		holder.gradeLayout.setVisibility(View.GONE);
		return convertView;
	}
	
	/**
	 * 刷新数据
	 */
	public void setMembers(List<ClubMember> members){
		// Clear then addAll copies the caller's elements, so later changes to the passed list do
		// not reach the adapter.
		this.members.clear();
		this.members.addAll(members);
		this.notifyDataSetChanged();
	}

	/**
	 * 定义控件类
	 */
	class ViewHolder{
		private CheckBox checkBox;
		public RoundedCornersImage avatar;
		public TextView nameText;
		public TextView idText;
		public LinearLayout gradeLayout;
		public TextView jobText;
	}
}
