/*
 * Feeds a ListView with one row per charge type: the name from getSclubpricename() and a check
 * image that is on only for the single selected index. The selection is a plain int that starts at
 * 0. It is set through setSelectedPosition, which refreshes every row, and ChargeTypePopup2 reads
 * it back to pick from the same list.
 */
package com.valsavia.module.ballwill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.www.R;

import java.util.List;

public class ChargeTypeAdapter extends BaseAdapter {

	private ChargeTypeViewHolder holder;
	private int selectedPosition = 0;
	
	private List<BallWillAddChargeTypeBean> charges;
	private Context context;
	
	public ChargeTypeAdapter(List<BallWillAddChargeTypeBean> charges, Context context) {
		this.charges = charges;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// A null list and an empty list both count as zero rows, so the list shows nothing instead
		// of failing.
		if (charges == null || charges.isEmpty()) {
			return 0;
		}
		return charges.size();
	}

	@Override
	public Object getItem(int position) {
		return charges.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			holder = new ChargeTypeViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_charge_type_select, parent, false);
			
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_charge_type_ballwill);
			holder.checkView = (ImageView) convertView.findViewById(R.id.imgv_charge_type_ballwill);
			
			convertView.setTag(holder);
		}
		
		// New and recycled rows both carry their holder in the view tag; the holder field is
		// overwritten on every call and keeps no state between rows.
		holder = (ChargeTypeViewHolder) convertView.getTag();
		
		holder.nameView.setText(charges.get(position).getSclubpricename());
		// The image is set in both branches because a recycled row still shows the image from its
		// previous position.
		if (selectedPosition == position) {
			holder.checkView.setImageResource(R.drawable.ckbox_checked_bg);
		}
		else {
			holder.checkView.setImageResource(R.drawable.ckbox_uchecked_bg);
		}
		return convertView;
	}
	
	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
		this.notifyDataSetChanged();
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}

	private class ChargeTypeViewHolder {
		TextView nameView;
		ImageView checkView;
	}
}
