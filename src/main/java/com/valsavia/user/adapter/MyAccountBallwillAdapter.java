/*
 * Binds a list of BallWillBalanceBean entries to rows that show a club name and its balance, each
 * with a text that opens the recharge screen when tapped. initView inflates a row or reuses one
 * and fills it from list. It then attaches a click listener that packs that row's club id, name
 * and balance into a Bundle and passes it to ActivitySwitcher.gotRechargeAct.
 */
package com.valsavia.user.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsavia.model.adapter.MyBaseAdapter;
import com.valsavia.use.account.result.BallWillBalanceBean;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.www.R;
import com.valsavia.www.server.util.FastDoubleClick;

import java.util.ArrayList;
import java.util.List;

public class MyAccountBallwillAdapter extends MyBaseAdapter<BallWillBalanceBean> {

	private List<BallWillBalanceBean> list = new ArrayList<BallWillBalanceBean>();
	/**
	 * Holds only the holder of the row bound most recently; initView reassigns it on every call
	 * before using it.
	 */
	private ViewHolder viewHolder;
	private Context context;

	public MyAccountBallwillAdapter(List<BallWillBalanceBean> list,
			Context context) {
		super(list, context);
		this.list = list;
		this.context = context;
	}

	@Override
	public View initView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_my_account_ballwill, parent, false);
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.tv_name_ballwill_my_account);
			viewHolder.tvMoney = (TextView) convertView
					.findViewById(R.id.tv_money_ballwill_my_account);
			viewHolder.tvInsertMoney = (TextView) convertView
					.findViewById(R.id.tv_insert_money_ballwill_my_account);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tvName.setText(list.get(position).sclubname);
		viewHolder.tvMoney.setText(list.get(position).mclubbalance);
		// The listener calls list.get(position) at click time rather than at bind time, so it
		// reads what the list holds when the tap happens. Each time a recycled row is bound again,
		// a new listener replaces the old one.
		viewHolder.tvInsertMoney.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!FastDoubleClick.isFastDClick(v.getId())) {
					Bundle bundle = new Bundle();
					// The recharge bundle carries a fixed Action of 1, the club id under Param1,
					// and the club name and balance under their own keys.
					bundle.putInt("Action", 1);
					bundle.putString("Param1", list.get(position).iclubid);
					bundle.putString("sclubname", list.get(position).sclubname);
					bundle.putString("smyclubbalance", list.get(position).mclubbalance);
					ActivitySwitcher.gotRechargeAct(context,
							bundle);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		TextView tvName;
		TextView tvInsertMoney;
		TextView tvMoney;
	}

}
