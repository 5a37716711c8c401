/*
 * Feeds the member management list: each row shows avatar, name, a type or charge label, and the
 * balance. Which label shows, and whether the balance can be tapped, depends on each member's
 * sclubmembertype and on the viewer's role given to the constructor. A balance tap opens the
 * adjust dialog through MemberBalanceClickListener. When that dialog closes,
 * BalanceDialogDismissListener calls updateMember, which hands the member and change to
 * BallWillManagerActivity. setMembers copies new rows into the adapter's own list.
 */
package com.valsavia.module.ballwill.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.beans.ClubMember;
import com.valsavia.module.ballwill.BallWillManagerActivity;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends BaseAdapter {

	private List<ClubMember> members = new ArrayList<ClubMember>();
	BallWillManagerActivity activity;
	/**
	 * The viewer's role string, fixed for the adapter's lifetime; it decides the type label and
	 * whether balances can be tapped.
	 */
	private String role;
	String clubId;
	
	public MemberListAdapter(BallWillManagerActivity activity, String role, String clubId) {
		this.activity = activity;
		this.role = role;
		this.clubId = clubId;
	}
	
	@Override
	public int getCount() {
		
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
		MemberViewHolder vh = null;
		if (convertView == null) {
			vh = new MemberViewHolder();
			
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_ballwill_mng_member,
					new LinearLayout(activity),false);	
			
			vh.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			vh.avatar = (RoundedCornersImage) convertView.findViewById(R.id.head_imageview);
			vh.nameView = (TextView) convertView.findViewById(R.id.title_textview);
			vh.jobView = (TextView) convertView.findViewById(R.id.jobTextView);
			vh.balanceView = (TextView) convertView.findViewById(R.id.tv_money_ballwill);
			
			convertView.setTag(vh);
		}
		else {
			vh = (MemberViewHolder) convertView.getTag();
		}
		
		
		final ClubMember m = members.get(position);
		ImageLoaderHelper.displayImage(m.simagefile, vh.avatar);
		
		vh.checkBox.setVisibility(View.GONE);
		
		vh.nameView.setText(members.get(position).sclubmembername);
		
		// Example: a member of type 会员 with sclubpricename X shows X only when role is 会长; with an
		// empty or null price name, or with any other role, the label is hidden. A member of any
		// other type shows the type text itself.
		if ("会员".equals(members.get(position).sclubmembertype)) {
			// 类型：只有会长才显示，其他显示空
			if ("会长".equals(role)) {
				// 会员角色：存在收费类型时显示，不存在显示空
				
				if (m.sclubpricename == null || "".equals(m.sclubpricename)) {
					vh.jobView.setVisibility(View.GONE);
				}
				else {
					vh.jobView.setVisibility(View.VISIBLE);
					vh.jobView.setText(m.sclubpricename);
				}
			}
			else {
				vh.jobView.setVisibility(View.GONE);
			}
			
		}
		else { // 显示类型
			vh.jobView.setVisibility(View.VISIBLE);
			vh.jobView.setText(members.get(position).sclubmembertype);
		}
		
		// %s prints mbalance in its String.valueOf form after the currency sign and a space.
		vh.balanceView.setText(String.format("￥ %s", members.get(position).mbalance));
		
		// Because role is fixed, either every row gets a fresh listener bound to its current
		// member or no row gets one, so a recycled row never keeps a listener for another member.
		if ("财务管理员".equals(role) || "会长".equals(role)) {
			
			vh.balanceView.setOnClickListener(new MemberBalanceClickListener(this, m));
				
		}
				
		return convertView;
		
	}
	
	public void setMembers(List<ClubMember> members) {
		this.members.clear();
		this.members.addAll(members);
		this.notifyDataSetChanged();
	}
	
	class MemberViewHolder {
		private CheckBox checkBox;
		
		public RoundedCornersImage avatar;
		
		public TextView nameView;
		
		public TextView jobView;
		
		public TextView balanceView;
		
	}
	
	/**
	 * Called from BalanceDialogDismissListener after the adjust dialog closes; it forwards to
	 * BallWillManagerActivity.updateMember with the arguments in the order change, then member.
	 */
	public void updateMember(ClubMember m, double change) {
		activity.updateMember(change, m);
	}
}
