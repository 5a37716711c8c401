/*
 * Adapter for the fee list of an event sign-up, with one row per member. Each row shows the
 * member's name, a person count built from the men and women counts, the amount due, the
 * club-balance and online payment parts, and a payment amount colored by sign. The current user id
 * and flag are given at construction and are used when working out each row's fee head count.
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
 * 活动报名的活动费用列表
 *         
 */
public class ClubFeeAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound.
	 */
	private ClubFeeHolder holder;

	//会员列表
	private List<EventJoinMemBean> members;
	//当前用户ID
	private String currentCustomerId;
	//当前用户是否计入费用人数
	private boolean currentUserFlag = false;
	private boolean showFlag = false;
	private String clubId;
	/* 比例 */
	private float ratio;
	/**
	 * The members list must not be null, because getCount calls size on it directly.
	 */
	public ClubFeeAdapter(List<EventJoinMemBean> members, Context context,float ratio,String currentCustomerId,boolean currentUserFlag,String clubId) {
		this.members = members;
		this.context=context;
		this.ratio = ratio;
		this.currentCustomerId = currentCustomerId;
		this.currentUserFlag = currentUserFlag;
		this.clubId = clubId;
	}
	@Override
	public int getCount() {
		return members.size();
	}
	@Override
	public Object getItem(int position) {
		return getMember(position);
	}
	public EventJoinMemBean getMember(int position){
		return members.get(position);
	}
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_get_clubcount, parent, false);
			holder =new ClubFeeHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_get_clubcount);
			holder.moneyView = (TextView) convertView.findViewById(R.id.tv_curmoney_get_clubcount);
			holder.personCountView = (TextView) convertView.findViewById(R.id.tv_curmoney_get_personcount);
			holder.needPayView = (TextView) convertView.findViewById(R.id.tv_needpay_get_clubcount);
			holder.payClubView = (TextView) convertView.findViewById(R.id.tv_payclub_get_clubcount);
			holder.payOnlineView = (TextView) convertView.findViewById(R.id.tv_pay_online_get_clubcount);
			convertView.setTag(holder);
		}else{
			holder = (ClubFeeHolder) convertView.getTag();
		}
		
		EventJoinMemBean bean = members.get(position);
		int count = 0;
		// The head count is the member's fee count, minus one when this row is the current user
		// and the flag is set; for example, "3" becomes 2 for the current user and stays 3 for
		// anyone else. A non-numeric or null count makes parseInt throw, and a null customer id
		// makes equals throw.
		if(bean.icustomerid.equals(currentCustomerId) && currentUserFlag){
			count = Integer.parseInt(bean.ifeepersonqty)-1;
		}else{
			count = Integer.parseInt(bean.ifeepersonqty);
		}
		if(count<=0){
		}

		holder.nameView.setText(bean.smembername);
		// For imanqty "2" and iwomanqty "1" this builds "2男1女"; a null or empty count is left out,
		// so both missing gives an empty label.
		StringBuffer buffer = new StringBuffer();
		if(bean.imanqty!=null && !"".equals(bean.imanqty)){
			buffer.append(bean.imanqty).append("男");
		}
		if(bean.iwomanqty!=null && !"".equals(bean.iwomanqty)){
			buffer.append(bean.iwomanqty).append("女");
		}
		holder.personCountView.setText(buffer.toString());
		holder.needPayView.setText(bean.mfeemoney);
		holder.payClubView.setText(bean.mpaybyclubbalance);
		holder.payOnlineView.setText(bean.mpayonline);
		// The amount is numeric, so appending an empty string turns it into its decimal text, for
		// example -12.5 becomes "-12.5".
		holder.moneyView.setText(bean.mfeepay+"");
		
		// Both branches set a color because the view may be recycled, so a row that was red must
		// be set back to black.
		if(bean.mfeepay<0){
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.bigred_money));
		}else{
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.black_text_color));
		}

		return convertView;
	}
	/**
	 * Stores the new ratio and asks the list view to rebind its visible rows.
	 */
	public void setRatio(float ratio){
		this.ratio = ratio;
		notifyDataSetChanged();
	}
	public List<EventJoinMemBean> getMembers() {
		// A null list gives a fresh empty list that is not stored, so adding to that result does
		// not change the adapter.
		return members!=null?members:new ArrayList<EventJoinMemBean>();
	}
	
	private class ClubFeeHolder{
		TextView nameView;
		TextView moneyView;
		TextView personCountView;
		TextView payClubView;
		TextView needPayView;
		TextView payOnlineView;
	}
	
}
