/*
 * Lists the users who praised an item, each row showing a rounded head image and a user name.
 * getView recycles rows through a holder kept as the view's tag, resets the head to a default
 * drawable, and then has the owning activity load the head URL into it. A null or empty list gives
 * a count of zero.
 */
package com.valsavia.model.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.model.dynamic.AllGoodListActivity;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

public class PraiseAdapter extends BaseAdapter {
	/**
	 * The constructor overwrites this empty list, so the field holds whatever list the caller
	 * passes, including null.
	 */
	private List<DynamicDetailsPraiseItemsBean> items = new ArrayList<DynamicDetailsPraiseItemsBean>();
	/**
	 * Reassigned on each getView call, so it only refers to the holder of the row bound last.
	 */
	private PraiseViewHolder holder;
	private  AllGoodListActivity activity;

	public PraiseAdapter(List<DynamicDetailsPraiseItemsBean> items,AllGoodListActivity activity){

		this.items = items;
		this.activity=activity;
	}
	@Override
	public int getCount() {
		if(items == null || items.isEmpty()){
			return 0;
		}
		return items.size();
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
		if(convertView == null){
			holder = new PraiseViewHolder();
			convertView = LayoutInflater.from(activity).
					inflate(R.layout.item_allgood_list, parent,false);

			holder.headImage = (RoundedCornersImage)convertView.findViewById(R.id.imgv_head_allgood);
			holder.nameText = (TextView)convertView.findViewById(R.id.tv_name_allgood);
			convertView.setTag(holder);
		}else{
			holder = (PraiseViewHolder) convertView.getTag();
		}

		// Setting the default first keeps a recycled row from showing the previous user's head
		// until loadUrlPic sets the new picture.
		holder.headImage.setImageResource(R.drawable.iv_default);
		activity.loadUrlPic(holder.headImage,items.get(position).getSpraisehead());
		holder.nameText.setText(items.get(position).getSpraiseusername());
		return convertView;
	}

	private class PraiseViewHolder{
		RoundedCornersImage headImage;
		TextView nameText;
	}

}
