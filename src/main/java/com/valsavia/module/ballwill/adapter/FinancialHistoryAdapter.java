/*
 * Shows withdrawal history records, one row per BallWillFincGetHistoryItem with its trade type,
 * remark, date and amount. getView inflates item_ballwill_financial_get_history only when no
 * recycled row is given and keeps the four text views in a holder stored as the row's tag. The
 * amount is reformatted to two decimals and coloured by its sign.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.module.ballwill.result.BallWillFincGetHistoryItem;
import com.valsavia.www.R;

import java.util.List;

/**
 * 提现记录的adapter
 */
public class FinancialHistoryAdapter extends BaseAdapter {

	private Context context;
	private List<BallWillFincGetHistoryItem> items;
	/**
	 * Reassigned in every getView call, so it only refers to the holder of the row being bound.
	 */
	private FinancialHistoryViewHolder holder;

	public FinancialHistoryAdapter(Context context,
			List<BallWillFincGetHistoryItem> items) {
		this.context = context;
		this.items = items;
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
			holder = new FinancialHistoryViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_ballwill_financial_get_history, parent, false);
			holder.tradeTypeView = (TextView) convertView.findViewById(R.id.tv_title_ballwill_finc_get_history);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_ballwill_finc_get_history);
			holder.timeView =
					(TextView) convertView
							.findViewById(R.id.tv_time_ballwill_finc_get_history);
			holder.moneyView =
					(TextView) convertView
							.findViewById(R.id.tv_money_ballwill_finc_get_history);
			convertView.setTag(holder);
		} else {
			holder = (FinancialHistoryViewHolder) convertView.getTag();
		}

		holder.tradeTypeView.setText(items.get(position).getTradetype());
		// nameView receives the item's remark.
		holder.nameView.setText(items.get(position).getRemark());
		holder.timeView.setText(items.get(position).getTradedate());
		// The amount is parsed as a double and shown with two decimals:
		// "-12.8" shows "￥  -12.80". A non-numeric or null amount throws here.
		holder.moneyView.setText(String.format("￥  %.2f",Double.parseDouble(items.get(position).getTrademoney())));
		
		// The colour follows the raw string's sign, so "-0.5" shows "￥  -0.50" and is coloured
		// green. Negative amounts are green and others are orange.
		if (items.get(position).getTrademoney().startsWith("-")) {
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.green_light_text));
		} else {
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.orange));
		}
		
		return convertView;
	}

	private class FinancialHistoryViewHolder {
		private TextView tradeTypeView;
		private TextView nameView;
		private TextView timeView;
		private TextView moneyView;
	}
}
