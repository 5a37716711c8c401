/*
 * Shows the bank cards for withdrawal as a single-choice list, marking one row with a selected
 * icon. The chosen row is kept in selectedIndex, which starts at 0; setSelectedIndex changes it
 * and redraws the list, and getView compares each position against it. Each row shows the bank
 * name and, instead of the full account number, a masked tail built by maskAccount. getBankItem
 * gives callers the typed card at a position, and getItem returns the same object.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.beans.OnlineCountMyBankItems;
import com.valsavia.www.R;

import java.util.List;

/**
 * 理财提现的银行卡 选择列表 adapter
 * 
 */
public class CardSelectAdapter extends BaseAdapter {

	private List<OnlineCountMyBankItems> items;
	private Context context;

	// 选中项，每个实例各自保存
	private int selectedIndex = 0;

	public CardSelectAdapter(List<OnlineCountMyBankItems> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return (items != null && !items.isEmpty()) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getBankItem(position);
	}

	/**
	 * The position must lie within the list; List.get throws otherwise.
	 */
	public OnlineCountMyBankItems getBankItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardSelectViewHolder holder;
		if (convertView == null) {
			holder = new CardSelectViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_ballwill_financial_cardselect, parent, false);
			holder.checkView = (ImageView) convertView
					.findViewById(R.id.imgv_check_ballwill_financial_card);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_name_ballwill_financial_card);
			holder.numView = (TextView) convertView
					.findViewById(R.id.tv_num_ballwill_financial_card);
			convertView.setTag(holder);
		} else {
			holder = (CardSelectViewHolder) convertView.getTag();
		}

		// Both branches set the drawable because a recycled row still shows the icon of its
		// previous row. Only the row equal to this adapter's selected index is marked.
		if (position == selectedIndex) {
			holder.checkView.setImageDrawable(context.getResources().getDrawable(R.drawable.rb_selected));
		} else {
			holder.checkView.setImageDrawable(context.getResources().getDrawable(R.drawable.rb_no_select));
		}
		holder.nameView.setText(items.get(position).getSbankname());
		holder.numView.setText(maskAccount(items.get(position)
				.getSaccountno()));

		return convertView;
	}

	/**
	 * Keeps only the last four characters behind the "尾号" prefix: "6222021234567890" becomes
	 * "尾号7890". A null number or one shorter than four characters gives an empty string, so the
	 * row shows no number.
	 */
	private String maskAccount(String accountNo) {
		StringBuffer maskAcc = new StringBuffer();
		if (accountNo != null && accountNo.length() >= 4) {
			maskAcc.append("尾号");
			maskAcc.append(accountNo.substring(accountNo.length() - 4));
		}
		return maskAcc.toString();
	}

	private class CardSelectViewHolder {
		ImageView checkView;
		TextView nameView;
		TextView numView;
	}

	/**
	 * 用于在外部设置选择项(默认为第一项)
	 */
	public void setSelectedIndex(int position) {
		// A position greater than items.size() is ignored and nothing is redrawn. Otherwise the
		// index is stored and notifyDataSetChanged rebinds the rows, moving the selected icon to
		// the new position.
		if (position <= items.size()) {
			selectedIndex = position;
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns the last index set on this instance. Before any call it is
	 * 0.
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}
}
