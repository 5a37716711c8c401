/*
 * Lists venue balance rows, each showing a venue name and its balance, and reuses views through a
 * holder stored in the view tag. getCount treats a null list as empty; the other methods index the
 * list directly.
 */
package com.valsavia.user.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.use.account.result.VenueItemBean;
import com.valsavia.www.R;

import java.util.List;

public class VenueBalanceAdapter extends BaseAdapter {

	/**
	 * Shared field overwritten on each getView call; it only holds the holder for the row being
	 * bound.
	 */
	private VenueHolder holder;
	private Context context;
	private List<VenueItemBean> items;

	public VenueBalanceAdapter(List<VenueItemBean> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null or empty list gives a count of 0, so the list asks for no views and getView is
		// not called.
		if (items != null && !items.isEmpty()) {
			return items.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is its position, so ids do not follow items if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		if (convertView == null) {
			holder = new VenueHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_my_account_venut, group, false);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_name_venue_my_account);
			holder.moneyText = (TextView) convertView
					.findViewById(R.id.tv_money_venue_my_account);

			convertView.setTag(holder);
		} else {
			// Reused view: the holder created when this view was first inflated is read back from
			// its tag.
			holder = (VenueHolder) convertView.getTag();
		}
		// Name and balance text are set on every bind so a reused view never shows the previous
		// row's values.
		holder.nameText.setText(items.get(position).svenuesname);
		holder.moneyText.setText(items.get(position).mvenuesbalance);
		return convertView;
	}

	private class VenueHolder {
		TextView nameText;
		TextView moneyText;
	}

}
