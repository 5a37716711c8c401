/*
 * List adapter that shows bank names from a list it was given, one row per entry, with the icon
 * view hidden. Rows reuse inflated views through a small holder stored in each view's tag.
 */
package com.valsavia.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.beans.OnlineCountAllBankItems;
import com.valsavia.www.R;

import java.util.List;

/**
 * @Function 银行列表Adapter
 */
public class BankListAdapter extends BaseAdapter {
	private Context context;
	private List<OnlineCountAllBankItems> items;
	public BankListAdapter(List<OnlineCountAllBankItems> items,Context context) {
		this.items = items;
		this.context=context;
	}
	@Override
	public int getCount() {
		// A null or empty list yields 0 rows, so the list view never asks getView for a position
		// in that case.
		return items!=null&&!items.isEmpty()?items.size():0;
	}
	@Override
	public Object getItem(int position) {
		return getBankItem(position);
	}
	public OnlineCountAllBankItems getBankItem(int position){
		// This is not null-safe by itself; it relies on being called only for positions below
		// getCount.
		return items.get(position);
	}
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankItemHolder holder  ;
		if(convertView == null){
			holder =new BankItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_banklist_apply_onlinemoney, parent,false);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_banklist);
			holder.iconView = (ImageView) convertView.findViewById(R.id.imgv_item_banklist);
			convertView.setTag(holder);
		}else{
			holder = (BankItemHolder) convertView.getTag();
		}

		holder.nameView.setText(items.get(position).getSbankname());
		// Hidden on every bind, so no row shows an icon.
		holder.iconView.setVisibility(View.GONE);
		return convertView;
	}
	
	private class BankItemHolder{
		TextView nameView;
		ImageView iconView;
	}

}
