/*
 * Binds a flat list of members to the same row layout MemBalanceAdapter uses, showing each
 * member's avatar, name, customer code and balance followed by "元". The checkbox and grade section
 * are always hidden. setDataList replaces all rows and refreshes the list, and getDataList hands
 * back the live list.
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
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

public class MemBalanceSearchAdapter extends BaseAdapter {
	private List<ClubMember> mDataList = new ArrayList<ClubMember>();
	private Context mContext;
	
	public MemBalanceSearchAdapter(Context context) {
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

	/**
	 * Caches a row's view lookups and is stored as the row's tag so recycled rows reuse it.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// With no recycled row, a row is inflated and its Holder attached; otherwise the stored
		// Holder is read back.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.ballwill_mems_item_layout,
					new LinearLayout(mContext), false);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			holder.circleView = (RoundedCornersImage) convertView
					.findViewById(R.id.head_imageview);
			holder.titleTextView = (TextView) convertView
					.findViewById(R.id.title_textview);
			holder.idTextView = (TextView) convertView
					.findViewById(R.id.id_textview);
			holder.gradeLinear = (LinearLayout) convertView
					.findViewById(R.id.gradeLinear);
			holder.jobTextView = (TextView) convertView
					.findViewById(R.id.jobTextView);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}

		final ClubMember bean = mDataList.get(position);

		ImageManager.Load(bean.simagefile, holder.circleView);
		// Rows here are never selectable, so the checkbox is hidden on every bind.
		holder.checkBox.setVisibility(View.GONE);
		holder.titleTextView.setText(bean.sclubmembername);
		holder.idTextView.setText(bean.scustomercode);
		holder.jobTextView.setVisibility(View.VISIBLE);
		holder.jobTextView.setText(bean.mbalance + "元");
		holder.jobTextView.setTextColor(Color.BLACK);
		// The background colour is read from the app's resources on every bind, so new and
		// recycled rows match.
		holder.jobTextView.setBackgroundColor(mContext.getResources()
				.getColor(R.color.white));
		holder.gradeLinear.setVisibility(View.GONE);

		return convertView;
	}

	// 数据的操作方法
	public void setDataList(List<ClubMember> list) {
		// Copies the given entries into the adapter's own list. A null argument throws after the
		// list has been cleared.
		mDataList.clear();
		mDataList.addAll(list);
		notifyDataSetChanged();
	}

	public List<ClubMember> getDataList() {
		// Returns the live list, so changes made through it need a refresh before they appear.
		return mDataList;
	}
}
