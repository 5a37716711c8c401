/*
 * Shows the online reconciliation history, one row per OnlineCountHistoryItemsBean with request
 * date, masked account number, amount, payment serial number and a status label. Rows are inflated
 * from item_ballwill_financial_history only when no recycled view is given, and the five text
 * views are cached in a holder stored as the row's tag. The amount is parsed and printed with two
 * decimals, the account number is shortened by maskAccountNo, and the status code is mapped to a
 * fixed label.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.beans.OnlineCountHistoryItemsBean;
import com.valsavia.www.R;

import java.util.List;

/**
 * 类：网络对账历史数据列表的adapter
 */
public class OnlineCountHistoryAdapter extends BaseAdapter {

	private List<OnlineCountHistoryItemsBean> items;
	private Context context;
	/**
	 * Reassigned in every getView call, so it only refers to the holder of the row being bound.
	 */
	private OnlineCountHistoryViewHolder holder;

	public OnlineCountHistoryAdapter(Context context,
			List<OnlineCountHistoryItemsBean> items) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new OnlineCountHistoryViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_ballwill_financial_history, parent, false);
			holder.cardNumView =
					(TextView) convertView
							.findViewById(R.id.tv_cardNum_ballwill_financial_history);
			holder.waterNumView =
					(TextView) convertView
							.findViewById(R.id.tv_waternum_ballwill_financial_history);
			holder.timeView =
					(TextView) convertView
							.findViewById(R.id.tv_time_ballwill_financial_history);
			holder.moneyView =
					(TextView) convertView
							.findViewById(R.id.tv_money_ballwill_financial_history);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_status_history_onlinecount);
			convertView.setTag(holder);
		} else {
			holder = (OnlineCountHistoryViewHolder) convertView.getTag();
		}
		holder.timeView.setText(items.get(position).getDrequestdate());
		holder.cardNumView.setText(maskAccountNo(items.get(position)
				.getSaccountno()));
		// The amount is parsed as a double and shown with two decimals: "99.9" shows "￥ 99.90".
		// A non-numeric amount throws NumberFormatException.
		holder.moneyView.setText(String.format("￥ %.2f", Double.parseDouble(items.get(position)
				.getMrequestmoney())));
		holder.waterNumView.setText(items.get(position).getSclubpayno());
		// Only status codes "0" to "3" set the text. A null or any other code shows no status
		// text.
		holder.statusView.setText("");
		if (items.get(position).getStatus() != null) {
			if((items.get(position).getStatus()).equals("0")){
				holder.statusView.setText("待处理");
			}else if((items.get(position).getStatus()).equals("1")){
				holder.statusView.setText("已审核未支付");
			}else if((items.get(position).getStatus()).equals("2")){
				holder.statusView.setText("已支付");
			}else if((items.get(position).getStatus()).equals("3")){
				holder.statusView.setText("打回");
			}
		}
		
		return convertView;
	}

	private class OnlineCountHistoryViewHolder {
		private TextView cardNumView;
		private TextView waterNumView;
		private TextView timeView;
		private TextView moneyView;
		private TextView statusView;
	}

	/**
	 * Numbers longer than five characters keep their first four and last four around six
	 * asterisks: "6222021234567890" becomes "6222******7890". From six to eight characters the two
	 * ends overlap, so "1234567" becomes "1234******4567". A null or shorter number gives an empty
	 * string.
	 */
	private String maskAccountNo(String accNo) {
		StringBuffer str = new StringBuffer();

		if (accNo != null && accNo.length() > 5) {// 显示前4位和后4位，中间用******代替
			str.append(accNo.substring(0, 4));
			str.append("******");
			str.append(accNo.substring(accNo.length() - 4));
		} else {
			str.append("");
		}

		return str.toString();
	}
}
