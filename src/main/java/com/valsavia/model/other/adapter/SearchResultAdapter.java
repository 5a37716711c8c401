/*
 * Adapts search hits (SearchItemBean) to a list, each row showing a rounded logo loaded from
 * slogofile and the sname title. updateItems either replaces or appends to the items, then
 * refreshes the view.
 */
package com.valsavia.model.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.beans.SearchItemBean;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
	
	private Context context;
	private List<SearchItemBean> items;
	private ViewHolder holder;
	
	
	class ViewHolder {
		public RoundedCornersImage image;
		public TextView title;
	}
	
	@Override
	public Object getItem(int position) {
		return getSearchItem(position);
	}
	
	public SearchResultAdapter(Context context) {
		this.context = context;
		// Starts empty, so getCount is 0 until updateItems is called.
		items = new ArrayList<SearchItemBean>();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	public SearchItemBean getSearchItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			// Passing parent with false applies the parent's layout params without attaching the
			// row; the list attaches it itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.search_item_layout, parent, false);
			holder.image = (RoundedCornersImage) convertView.findViewById(R.id.head_imageview);
			holder.title = (TextView) convertView.findViewById(R.id.title_textview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SearchItemBean bean = items.get(position);
		// Setting the default drawable first keeps a recycled row from showing the previous item's
		// logo until displayImage replaces it.
		holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ballwill_default));
		ImageLoaderHelper.displayImage(bean.slogofile, holder.image);
		holder.title.setText(bean.sname);
		return convertView;
	}
	
	/**
	 * isUp true appends itemList to the current items (10 held plus 10 new gives 20); false clears
	 * first, so only itemList remains.
	 */
	public void updateItems(List<SearchItemBean> itemList, boolean isUp) {
		if(!isUp) {
			items.clear();
		}
		items.addAll(itemList);
		notifyDataSetChanged();
	}

}
