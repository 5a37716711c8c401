/*
 * Feeds a plain list of club members to a ListView using the same row layout as
 * GroupedMemberAdapter, but never shows the checkbox. Each row gets avatar, name, customer code
 * and the balance with 元. The adapter owns the list: setMembers replaces its contents and
 * refreshes, and getMember and getMembers read from it.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class MemberAdapter extends BaseAdapter {

	private List<ClubMember> members = new ArrayList<ClubMember>();
	
	private Context context;
	
	
	public MemberAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		
		// members is never null: it starts empty and setMembers only refills it.
		return members.size();
	}
	
	@Override
	public Object getItem(int position) {
		return getMember(position);
	}

	public ClubMember getMember(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		MemberItemViewHolder viewHolder = null;
		if (convertView == null) {
			
			viewHolder = new MemberItemViewHolder();
			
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
			viewHolder = (MemberItemViewHolder) convertView.getTag();
		}
		
		ClubMember m = members.get(position);
		
		ImageLoaderHelper.displayImage(m.simagefile, viewHolder.avatar);
		
		
			// The checkbox is hidden on every bind, so rows in this list are never tickable.
			viewHolder.checkBox.setVisibility(View.GONE);
		
		
		viewHolder.nameView.setText(m.sclubmembername);
		viewHolder.idView.setText(m.scustomercode);
		
		
			// jobView shows the balance with 元 and the grade row is hidden; both are reset on
			// every bind because rows are recycled.
			viewHolder.jobView.setVisibility(View.VISIBLE);
			viewHolder.jobView.setText(m.mbalance+"元");
			viewHolder.jobView.setTextColor(Color.BLACK);
			viewHolder.jobView.setBackgroundColor(context.getResources().getColor(R.color.white));
			viewHolder.gradeLayout.setVisibility(View.GONE);
			return convertView;
	}

	/**
	 * A null argument makes addAll throw after the old rows are already cleared, so
	 * notifyDataSetChanged is not reached.
	 */
	public void setMembers(List<ClubMember> members) {
		this.members.clear();
		this.members.addAll(members);
		this.notifyDataSetChanged();
	}
	
	class MemberItemViewHolder {
		private CheckBox checkBox;
		
		public RoundedCornersImage avatar;
		
		public TextView nameView;
		
		public TextView idView;
		
		public LinearLayout gradeLayout;
		
		public TextView jobView;
		
	}

	/**
	 * Returns the internal list itself; edits to it appear only after notifyDataSetChanged.
	 */
	public List<ClubMember> getMembers() {
		return members;
	}
	
}
