/*
 * Shows a list of balance transaction records, binding each BallWillLeftItem to a row of four text
 * views. getView inflates item_ballwill_left only when no recycled row is given, caches the
 * looked-up views in a holder stored as the row's tag, and then fills type, date, amount and
 * remark from the item at that position. The amount's colour comes from its leading minus sign,
 * and the remark appears only for one trade type.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.module.ballwill.result.BallWillLeftItem;
import com.valsavia.www.R;

import java.util.List;

/**
 * 剩余金额交易记录列表的适配器
 * 
 */
public class BallWillLeftAdapter extends BaseAdapter {
	private List<BallWillLeftItem> items;
	private Context context;
	/**
	 * Reassigned at the start of every getView call, so it only refers to the holder of the row
	 * being bound and carries nothing from one row to the next.
	 */
	private BallWillLeftViewHolder holder;

	public BallWillLeftAdapter(List<BallWillLeftItem> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give a count of zero.
		return (items != null && !items.isEmpty()) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new BallWillLeftViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ballwill_left, parent,
					false);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_ballwil_left);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time_ballwill_left);
			holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money_ballwill_left);
			holder.remarkView = (TextView) convertView.findViewById(R.id.tv_remark_ballwil_left);
			convertView.setTag(holder);
		} else {
			holder = (BallWillLeftViewHolder) convertView.getTag();
		}
		holder.nameView.setText(items.get(position).getTradetype());
		holder.timeView.setText(items.get(position).getTradedate());
		// Colour depends only on whether the raw amount string starts with "-": "-30" is orange,
		// "30" is green_light_text. Both branches set a colour because a recycled row still has
		// the colour of its previous item.
		if (items.get(position).getTrademoney().startsWith("-")) {
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.orange));
		} else {
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.green_light_text));
		}
		// The amount is inserted unformatted, so "-30" shows as "￥ -30".
		holder.moneyView.setText(String.format("￥ %s", items.get(position).getTrademoney()));
		// Only rows whose trade type equals "调整" show the remark; every other row sets it to GONE,
		// which also hides a remark left visible when the recycled row last showed such a record.
		if ("调整".equals(items.get(position).getTradetype())) {
			holder.remarkView.setVisibility(View.VISIBLE);
			holder.remarkView.setText(String.format("备注: %s", items.get(position).getRemark()));
		} else {
			holder.remarkView.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 内部类用于缓存列表项的视图
	 * 
	 */
	private class BallWillLeftViewHolder {
		TextView nameView;
		TextView timeView;
		TextView moneyView;
		TextView remarkView;
	}
}
