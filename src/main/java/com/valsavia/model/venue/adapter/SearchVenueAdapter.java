/*
 * Backs a plain list of venue names from search results, one text row per item, and reuses row
 * views through a holder kept in each view's tag. Callers fill it through updateItems, which
 * either replaces or extends the list and then refreshes the view. The row at selectedPosition
 * gets a gray background and every other row gets white.
 */
package com.valsavia.model.venue.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.model.venue.result.SearchVenueItem;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 场馆搜索结果列表适配器
 * 
 */
public class SearchVenueAdapter extends BaseAdapter {

	private List<SearchVenueItem> items = new ArrayList<SearchVenueItem>();
	private Context context;
	/**
	 * -1 matches no position, so no row is highlighted while it keeps this value.
	 */
	private int selectedPosition = -1;

	public SearchVenueAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchItemHolder holder;
		if (convertView == null) {
			holder = new SearchItemHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_venue_search_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(holder);
		} else {
			holder = (SearchItemHolder) convertView.getTag();
		}

		holder.nameView.setText(items.get(position).svenuesname);
		// Colour, bold and background are reset on every bind so a reused row does not keep the
		// look of the item it showed before.
		holder.nameView.setTextColor(Color.BLACK);
		holder.nameView.getPaint().setFakeBoldText(false);
		holder.nameView.setBackgroundColor(selectedPosition == position ? context
				.getResources().getColor(R.color.gray_background_color)
				: context.getResources().getColor(R.color.white));
		return convertView;
	}

	/**
	 * With append false the list is cleared first, so a refresh replaces the old rows. With append
	 * true the new items follow the existing ones, and duplicates are kept as they are.
	 */
	public void updateItems(List<SearchVenueItem> list, boolean append) {
		if (!append) {
			items.clear();
		}
		items.addAll(list);
		notifyDataSetChanged();
	}

	class SearchItemHolder {
		public TextView nameView;
	}
}
