/*
 * Shows club members as rows with avatar, name, ID and balance, reusing row views through a
 * ViewHolder kept in the view's tag. It also acts as a SectionIndexer, with one section for each
 * character of "#" and A to Z.
 */
package com.valsavia.model.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.valsavia.beans.ClubMemberItems;
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.List;

/**
 * ClassName : ClubMemberListAdapter
 * Package: com.valsavia.model.adapter
 * Type : ClubMemberListAdapter
 */

public class ClubMemberListAdapter extends BaseAdapter implements SectionIndexer {
	
	private List<ClubMemberItems> list;
	private Context context;
	
	private ViewHolder viewHolder;
	private Handler handler = new Handler();
	private static final String SECTIONS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	
	private String url;
	
	public ClubMemberListAdapter(List<ClubMemberItems> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so no row positions are requested until a list
		// with items is supplied.
		return list != null && !list.isEmpty() ? list.size() : 0;
	}

	@Override
	public ClubMemberItems getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_clubmember_list, parent, false);
			
			viewHolder = new ViewHolder();
			viewHolder.imgHead = (RoundedCornersImage) convertView.findViewById(R.id.ball_head_imageview);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_member_name);
			viewHolder.tvID = (TextView) convertView.findViewById(R.id.tv_member_id);
			viewHolder.tvLeftMoney = (TextView) convertView.findViewById(R.id.tv_leftmoney_clubmember);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The placeholder is set before the load, so a recycled row doesn't show the previous
		// member's avatar until ImageManager replaces it.
		viewHolder.imgHead.setImageDrawable(context.getResources()
				.getDrawable(R.drawable.ballwill_default));
		
		url = list.get(position).getSheadimagefile();
		
		ImageManager.loadUrlPic(viewHolder.imgHead, url);
		
		viewHolder.tvName.setText(list.get(position).getSmembername());
		// The ID gets an "ID:" prefix and the balance is followed by a space and 元, so a balance
		// of 12.5 shows as "12.5 元".
		viewHolder.tvID.setText(String.format("ID:%s", list.get(position).getIcustomerid()));
		viewHolder.tvLeftMoney.setText(String.format("%s 元", list.get(position).getMbalane()));
		
		return convertView;
	}
	
	private class ViewHolder {
		RoundedCornersImage imgHead;
		TextView tvName;
		TextView tvID;
		TextView tvLeftMoney;
	}

	@Override
	public Object[] getSections() {
		// Builds a new array of 27 one-character strings on each call, "#" first and then "A" to
		// "Z".
		String[] sections = new String[SECTIONS.length()];
		for(int i = 0; i < SECTIONS.length(); i++) {
			sections[i] = String.valueOf(SECTIONS.charAt(i));
		}
		return sections;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

}
