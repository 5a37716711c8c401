/*
 * Binds club balance rows to list item views, each showing a club name, its balance and a top-up
 * text. Views are reused through a holder stored in the view tag, and each bind attaches a
 * BallWillClickListener that later reads this adapter's items and context.
 */
package com.valsavia.user.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsavia.model.adapter.AbstractItemAdapter;
import com.valsavia.use.account.result.BallWillBalanceBean;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

public class BallWillBalanceAdapter extends AbstractItemAdapter<BallWillBalanceBean> {

	/**
	 * Shared field overwritten on every getItemView call; it only holds the holder for the row
	 * currently being bound.
	 */
	private BallWillHolder holder;
	Context context;
	/**
	 * Package-private so BallWillClickListener can read rows; the constructor replaces the initial
	 * empty list with the caller's list.
	 */
	List<BallWillBalanceBean> items = new ArrayList<>();

	public BallWillBalanceAdapter(List<BallWillBalanceBean> items, Context context) {
		super(items, context);
		this.items = items;
		this.context = context;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup group) {
		if (convertView == null) {
			holder = new BallWillHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_account_ballwill, group, false);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_name_ballwill_my_account);
			holder.moneyText = (TextView) convertView
					.findViewById(R.id.tv_money_ballwill_my_account);
			holder.insertMoneyText = (TextView) convertView
					.findViewById(R.id.tv_insert_money_ballwill_my_account);
			
			convertView.setTag(holder);
		}else{
			// Reused view: the tag holds the holder created when this view was first inflated.
			holder = (BallWillHolder) convertView.getTag();
		}
		holder.nameText.setText(items.get(position).sclubname);
		holder.moneyText.setText(items.get(position).mclubbalance);
		// A fresh listener is set on every bind so the captured position matches the row now
		// shown, not the row a reused view held before.
		holder.insertMoneyText.setOnClickListener(new BallWillClickListener(this,position));
		 return convertView;
	}
	
	private class BallWillHolder{
		TextView nameText;
		TextView moneyText;
		TextView insertMoneyText;
	}

}
