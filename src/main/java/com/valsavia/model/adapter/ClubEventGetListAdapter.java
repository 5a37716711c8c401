/*
 * Binds EventJoinMemBean entries to rows that show each member's name, head counts by sex and the
 * payment amounts. Rows are recycled through a ViewHolder stored as the view's tag. setItem and
 * setOnePrice change state and then call notifyDataSetChanged to redraw. getList returns the
 * backing list itself, so callers that edit it change what the adapter shows.
 */
package com.valsavia.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.model.event.result.EventJoinMemBean;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName : ClubEventGetListAdapter
 * Package: com.valsavia.model.adapter
 * Type : ClubEventGetListAdapter
 */

public class ClubEventGetListAdapter extends BaseAdapter {
	
	private List<EventJoinMemBean> list;
	private Context context;
	private ViewHolder viewHolder;
	private boolean flage = false;
	private float price;
	private String freeId;
	private boolean isFree = false;
	
	private String ifeeType;
	
	/**
	 * The list is kept by reference, not copied; getCount calls size on it, so it must not be
	 * null.
	 */
	public ClubEventGetListAdapter(List<EventJoinMemBean> list, Context context, float price,
			String freeId, boolean isFree,String ifeeType) {
		this.list = list;
		this.context = context;
		this.price = price;
		this.freeId = freeId;
		this.isFree = isFree;
		this.ifeeType= ifeeType;
	}

	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public EventJoinMemBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row inflates the layout and caches its six TextViews in a holder; a recycled row
		// takes the holder back from its tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_get_clubcount, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name_get_clubcount);
			viewHolder.tvCurMoney = (TextView) convertView.findViewById(R.id.tv_curmoney_get_clubcount);
			viewHolder.tvPersonCount = (TextView) convertView.findViewById(R.id.tv_curmoney_get_personcount);
			viewHolder.tvNeedPay = (TextView) convertView.findViewById(R.id.tv_needpay_get_clubcount);
			viewHolder.tvPayClub = (TextView) convertView.findViewById(R.id.tv_payclub_get_clubcount);
			viewHolder.tvPayOnline = (TextView) convertView.findViewById(R.id.tv_pay_online_get_clubcount);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		EventJoinMemBean itemBean = list.get(position);
		boolean flage = false;
		int count = 0;
		// The free member is the one whose icustomerid equals freeId while isFree is set;
		// ifeepersonqty must parse as an integer or parseInt throws NumberFormatException.
		if(itemBean.icustomerid.equals(freeId) && isFree) flage = true;
		// For that member the head count is one lower, so "3" gives 2; any other member keeps 3.
		if(flage) count = Integer.parseInt(itemBean.ifeepersonqty) - 1;
		else count = Integer.parseInt(itemBean.ifeepersonqty);
		viewHolder.tvName.setText(itemBean.smembername);
		StringBuffer stringBuffer = new StringBuffer();
		// Each count is appended with its sex character only when present, so imanqty "2" and
		// iwomanqty "1" show as 2男1女, and a missing count leaves its part out.
		if(itemBean.imanqty != null && !"".equals(itemBean.imanqty)) stringBuffer.append(itemBean.imanqty +"男");
		if(itemBean.iwomanqty != null && !"".equals(itemBean.iwomanqty)) stringBuffer.append(itemBean.iwomanqty +"女");
		viewHolder.tvPersonCount.setText(stringBuffer.toString());
		viewHolder.tvNeedPay.setText(itemBean.mfeemoney);
		viewHolder.tvPayClub.setText(itemBean.mpaybyclubbalance);
		viewHolder.tvPayOnline.setText(itemBean.mpayonline);
		// Negative mfeepay is drawn in bigred_money and all other values in black_text_color; both
		// branches set a colour, so a recycled row never keeps the previous row's colour.
		viewHolder.tvCurMoney.setText(itemBean.mfeepay+"");
		if(itemBean.mfeepay < 0)
			viewHolder.tvCurMoney.setTextColor(context.getResources().getColor(R.color.bigred_money));
		else
			viewHolder.tvCurMoney.setTextColor(context.getResources().getColor(R.color.black_text_color));
		return convertView;
	}

	/**
	 * Replaces the entry in the shared list and redraws; position must lie inside the list.
	 */
	public void setItem(int position,EventJoinMemBean itemBean){
		list.set(position, itemBean) ;
		notifyDataSetChanged();
	}
	public void setOnePrice(float price){
		this.price = price;
		notifyDataSetChanged();
	}
	private class ViewHolder{
		TextView tvName;
		TextView tvPersonCount;
		TextView tvCurMoney;
		TextView tvNeedPay;
		TextView tvPayClub;
		TextView tvPayOnline;
	}
	public List<EventJoinMemBean> getList() {
		return list == null ? new ArrayList<EventJoinMemBean>() : list;
	}
}
