/*
 * Lists the charge types, each row showing a type's name and its price followed by the "元/人次"
 * unit. Rows are inflated from item_ballwill_charge_list only when no recycled view is supplied,
 * and the two text views are cached in a holder kept as the row's tag, so later binds skip the
 * view lookups.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.www.R;

import java.util.List;

/**
 * 计费方式列表的adapter
 */
public class ChargeTypeAdapter2 extends BaseAdapter {

	private Context context;
	private List<BallWillAddChargeTypeBean> items;
	/**
	 * Reassigned in every getView call, so it only ever points at the holder of the row currently
	 * being bound.
	 */
	private ChargeTypeViewHolder holder;

	public ChargeTypeAdapter2(Context context,
			List<BallWillAddChargeTypeBean> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows.
		return (items != null && !items.isEmpty()) ? items.size() : 0;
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
		if (convertView == null) {
			holder = new ChargeTypeViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ballwill_charge_list, parent, false);
			holder.nameView =
					(TextView) convertView.findViewById(R.id.tv_name_ballwill_details);
			holder.priceView =
					(TextView) convertView.findViewById(R.id.tv_price_ballwill_details);
			convertView.setTag(holder);
		} else {
			holder = (ChargeTypeViewHolder) convertView.getTag();
		}
		holder.nameView.setText(items.get(position).getSclubpricename());
		// Appending "" turns the price into text before formatting; a price of 25.5 shows "25.5
		// 元/人次".
		holder.priceView.setText(String.format("%s 元/人次", items.get(position)
				.getMprice() + ""));
		return convertView;
	}

	private class ChargeTypeViewHolder {
		private TextView nameView;
		private TextView priceView;
	}

}
