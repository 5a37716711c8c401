/*
 * Shows club members as selectable rows with avatar, name and a checkbox image, and turns the
 * selection into request data. Selection lives in each ClubMember's isSelected flag.
 * toggleSelection flips that flag and calls notifyDataSetChanged so getView redraws the checkbox.
 * getSelectedCount and buildSelectedJson read the same flags across the whole list.
 */
package com.valsavia.model.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.beans.ClubMember;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

public class ClubMemberSelectAdapter extends BaseAdapter {

	private Context context;
	private List<ClubMember> members;
	private SelectMemberViewHolder holder;
	public ClubMemberSelectAdapter(List<ClubMember> members, Context context) {
		this.members = members;
		this.context = context;
	}

	@Override
	public int getCount() {
		return (members != null && !members.isEmpty()) ? members.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new SelectMemberViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ballwill_member_charge, parent, false);
			holder.head = (RoundedCornersImage) convertView.findViewById(R.id.head_imageview);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name_ballwill_charge);
			holder.check = (ImageView) convertView.findViewById(R.id.imgv_ischecked_ballwill_charge);

			convertView.setTag(holder);
		} else {
			holder = (SelectMemberViewHolder) convertView.getTag();
		}
	
		ImageLoaderHelper.displayImage(members.get(position).simagefile,holder.head);
		holder.name.setText(members.get(position).sclubmembername);
		// Both branches set an image because a recycled row may still show the previous member's
		// checkbox state.
		if (members.get(position).isSelected) {
			holder.check.setImageResource(R.drawable.ckbox_checked_bg);
		}else {
			holder.check.setImageResource(R.drawable.ckbox_uchecked_bg);
		}

		return convertView;
	}

	public void toggleSelection(int position) {
		members.get(position).isSelected = !members.get(position).isSelected;
		notifyDataSetChanged();
	}
	
	/**
	 * Each selected member becomes its own JSON object string holding icustomerid and the given
	 * price name. The result is List.toString of those strings: two selections give "[{...},
	 * {...}]" with ", " between them, and no selection gives "[]".
	 */
	public String buildSelectedJson(String priceName) {
		List<String> selectedStr = new ArrayList<String>();
		for (ClubMember item : members) {
			if (item.isSelected) {
				JSONObject json = new JSONObject();
				json.put("icustomerid", item.icustomerid);
				json.put("sclubpricename", priceName);
				selectedStr.add(json.toJSONString());
			}
		}
		return selectedStr.toString();
	}

	/**
	 * Counts by collecting selected members into a throwaway list. Unlike getCount, this loop
	 * needs a non-null members list.
	 */
	public int getSelectedCount() {
		List<ClubMember> p_list = new ArrayList<ClubMember>();
		for (ClubMember item : members) {
			if (item.isSelected) {	
				p_list.add(item);
			}
		}
		return p_list.size();
	}
	
	private class SelectMemberViewHolder {
		private RoundedCornersImage head;
		private TextView name;
		private ImageView check;
	}
}
