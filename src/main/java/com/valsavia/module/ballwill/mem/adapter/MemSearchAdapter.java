/*
 * Shows a flat list of club members, for example search results, using the same row layout as the
 * grouped member list. Rows are display only: the checkbox and grade area are always hidden and
 * the member-type label always shows. setDataList replaces the contents, and getDataList exposes
 * the adapter's own list.
 */
package com.valsavia.module.ballwill.mem.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.beans.ClubMember;
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员列表显示
 */


public class MemSearchAdapter extends BaseAdapter {
	/**
	 * The adapter owns this list. setDataList copies entries into it rather than keeping the
	 * caller's list.
	 */
	private List<ClubMember> mDataList = new ArrayList<ClubMember>();
	private Context mContext;

	public MemSearchAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public ClubMember getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@SuppressWarnings("unused")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.ballwill_mems_item_layout, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			holder.circleView = (RoundedCornersImage) convertView.findViewById(R.id.head_imageview);
			holder.titleTextView = (TextView) convertView.findViewById(R.id.title_textview);
			holder.idTextView = (TextView) convertView.findViewById(R.id.id_textview);
			holder.gradeLinear = (LinearLayout) convertView.findViewById(R.id.gradeLinear);
			holder.jobTextView=(TextView)convertView.findViewById(R.id.jobTextView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ClubMember bean = mDataList.get(position);
		ImageManager.Load(bean.simagefile, holder.circleView);
		// There is no selection mode here, so the checkbox is hidden on every bind, including
		// recycled views.
		holder.checkBox.setVisibility(View.GONE);
		holder.titleTextView.setText(bean.sclubmembername);
		holder.idTextView.setText(bean.scustomercode);

		// Unlike the grouped adapter, which labels only its first group, every row here shows the
		// member type.
		holder.jobTextView.setText(bean.sclubmembertype);
		holder.jobTextView.setVisibility(View.VISIBLE);
		
		holder.gradeLinear.setVisibility(View.GONE);
		return convertView;
	}
	
	/**
	 * Contents are fully replaced each call, so passing an empty list clears the displayed rows.
	 */
	public void setDataList(List<ClubMember> list) {
		mDataList.clear();
		mDataList.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * This returns the internal list itself, not a copy.
	 */
	public List<ClubMember> getDataList() {
		return mDataList;
	}

	class Holder {
		private CheckBox checkBox;
		public RoundedCornersImage circleView;
		public TextView titleTextView;
		public TextView idTextView;
		public LinearLayout gradeLinear;
		public TextView jobTextView;
	}
}
