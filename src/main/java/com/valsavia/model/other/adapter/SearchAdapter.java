/*
 * Shows search results as rows, each with a rounded image loaded from the SearchItemBean's
 * slogofile and its sname as the title. The adapter owns its list, which changes only through
 * setDataList. That method replaces or appends results and then refreshes the view.
 */
package com.valsavia.model.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.beans.SearchItemBean;
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索适配器
 */
public class SearchAdapter extends BaseAdapter
{

	private Context					mContext;
	private List<SearchItemBean>	mDataList	= new ArrayList<SearchItemBean>();
	private Holder					holder;

	public SearchAdapter(Context context)
	{
		this.mContext = context;
	}

	@Override
	public int getCount()
	{
		return mDataList.size();
	}

	@Override
	public SearchItemBean getItem(int position)
	{
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		holder = null;
		if (convertView == null)
		{
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_item_layout, parent, false);
			holder.iconView = (RoundedCornersImage) convertView.findViewById(R.id.head_imageview);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.title_textview);

			convertView.setTag(holder);
		}
		else
		{
			holder = (Holder) convertView.getTag();
		}
		SearchItemBean data = mDataList.get(position);
		// The default image is set before loading so that a recycled row doesn't show the previous
		// item's picture while the new one loads.
		holder.iconView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ballwill_default_02));
		ImageManager.Load(data.slogofile, holder.iconView);
		holder.nameTextView.setText(data.sname);
		return convertView;
	}

	public void setDataList(List<SearchItemBean> mDataList, boolean isAdd)
	{
		// With isAdd false the old results are cleared first, as for a new search; with true the
		// rows are appended, so 20 rows plus 20 gives 40.
		if (!isAdd)
		{
			this.mDataList.clear();
		}
		this.mDataList.addAll(mDataList);
		this.notifyDataSetChanged();
	}

	class Holder
	{
		public RoundedCornersImage	iconView;
		public TextView				nameTextView;
	}
}
