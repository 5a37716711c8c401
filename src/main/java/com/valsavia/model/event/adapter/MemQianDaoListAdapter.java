/*
 * Shows the EventJoinMemBean entries of an EventManagerActivity as numbered sign-in rows with
 * name, sex, fee and balance, plus a checkbox or a status label chosen by ismark. Tapping the
 * checkbox flips ismark between "1" and "0", unless EventManagerActivity.isPay is set. After an
 * unmark the activity's member fragment is refreshed. After a mark, the stats fragment is
 * refreshed once no entry is left at "0". getSignList and getSelectIds read the same ismark values
 * to report the sign-in state to callers.
 */
package com.valsavia.model.event.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valsavia.model.event.activity.EventManagerActivity;
import com.valsavia.model.event.result.EventJoinMemBean;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MemQianDaoListAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this initial list with the caller's list. setDataList then clears
	 * and refills that same object, so the caller sees the new contents.
	 */
	private List<EventJoinMemBean> list=new ArrayList<EventJoinMemBean>();
	private EventManagerActivity context;
	private ViewHolder viewHolder;
	
	public MemQianDaoListAdapter(EventManagerActivity context,List<EventJoinMemBean> list){
		super();
		this.list=list;
		this.context=context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public EventJoinMemBean getItem(int position) {
		// A negative position returns null instead of throwing, but a position past the end still
		// throws.
		return position < 0 ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.item_get_clubcount2, parent,false);
			viewHolder=new ViewHolder();
			viewHolder.tvName=(TextView) convertView.findViewById(R.id.tv0);
			viewHolder.tvSex=(TextView) convertView.findViewById(R.id.tv1);
			viewHolder.tvInsertMoney=(TextView) convertView.findViewById(R.id.tv2);
			viewHolder.tvLeft=(TextView) convertView.findViewById(R.id.tv3);
			viewHolder.tvStatus=(TextView) convertView.findViewById(R.id.tv_status);
			viewHolder.imgViewIsQianDao=(ImageView) convertView.findViewById(R.id.img_qiandao);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		final EventJoinMemBean bean = list.get(position);
		// The fee is shown only when samecustomerindex is "0". Every other row blanks the text, so
		// a recycled view never keeps an old amount.
		if("0".equals(bean.samecustomerindex)){
			viewHolder.tvInsertMoney.setText(bean.mfeepay + "");
		}else{
			viewHolder.tvInsertMoney.setText("");
		}
		// Names get a 1-based row number, so position 0 shows as "1." followed by the name.
		viewHolder.tvName.setText((position + 1) + "." + bean.smembername);
		if("1".equals(list.get(position).isinstead)){
			viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.green_light_text));
		} else {
			viewHolder.tvName.setTextColor(Color.BLACK);
		}
		// A null ssex shows a fixed default label instead of empty text.
		viewHolder.tvSex.setText(bean.ssex !=null ? bean.ssex:"男");
		// A new listener is attached on every bind and captures this row's bean, so a recycled
		// view always acts on the item it currently shows.
		viewHolder.imgViewIsQianDao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!EventManagerActivity.isPay){
					// Taking away a mark refreshes the member fragment at once. Adding a mark goes
					// through checkIsSelectedAll, which may refresh the stats fragment instead.
					if(bean.ismark != null && bean.ismark.equals("1")){
						bean.ismark ="0";
						notifyDataSetChanged();
						context.refreshMemberFragment();
					}else{
						bean.ismark ="1";
						notifyDataSetChanged();
						checkIsSelectedAll();
					}
				}
			}
		});
		// "1" shows a checked box and "0" an unchecked one. "2" and "3" hide the box and show a
		// fixed status text. Any other value, including null, changes nothing, so the row keeps
		// whatever the recycled view had.
		if(bean.ismark != null && bean.ismark.equals("1")){
			viewHolder.imgViewIsQianDao.setVisibility(View.VISIBLE);
			viewHolder.tvStatus.setVisibility(View.GONE);
			viewHolder.imgViewIsQianDao.setImageResource(R.drawable.ckbox_checked_bg);
		}else if("0".equals(bean.ismark)){
			viewHolder.imgViewIsQianDao.setVisibility(View.VISIBLE);
			viewHolder.tvStatus.setVisibility(View.GONE);
			viewHolder.imgViewIsQianDao.setImageResource(R.drawable.ckbox_uchecked_bg);
		}else if("2".equals(bean.ismark)){
			viewHolder.imgViewIsQianDao.setVisibility(View.GONE);
			viewHolder.tvStatus.setVisibility(View.VISIBLE);
			viewHolder.tvStatus.setText("请假");
		}else if("3".equals(bean.ismark)){
			viewHolder.imgViewIsQianDao.setVisibility(View.GONE);
			viewHolder.tvStatus.setVisibility(View.VISIBLE);
			viewHolder.tvStatus.setText("空降");
		}
		// A balance string starting with "-" is coloured with bigred_money, and any other is drawn
		// black; for example, "-20" is red and "15" is black.
		if(list.get(position).getMbalance() != null && list.get(position).getMbalance().startsWith("-")) {
			viewHolder.tvLeft.setTextColor(context.getResources().getColor(R.color.bigred_money));
		} else {
			viewHolder.tvLeft.setTextColor(context.getResources().getColor(R.color.black_text_color));
		}
		viewHolder.tvLeft.setText(list.get(position).getMbalance());
		return convertView;
	}
	
	private class ViewHolder{
		TextView tvName;
		TextView tvSex;
		TextView tvInsertMoney;
		TextView tvLeft;
		ImageView imgViewIsQianDao;
		TextView tvStatus;
	}

	/**
	 * Stops at the first entry still at "0". The stats fragment is refreshed only when none is
	 * found, so entries at "2", "3" or null never block it.
	 */
	protected void checkIsSelectedAll() {
		boolean hasNoMark = false;
		for(EventJoinMemBean bean : list){
			if("0".equals(bean.ismark)){
				hasNoMark = true;
				break;
			}
		}
		if(!hasNoMark){
			context.refreshStatsFragment();
		}
	}
	
	public void setItem(int position, EventJoinMemBean itemBean){
		list.set(position, itemBean);
		notifyDataSetChanged();
	}
	
	public List<EventJoinMemBean> getList() {
		return list == null ? new ArrayList<EventJoinMemBean>():list;
	}
	
	/**
	 * The map is used as a set: keys are the icustomerid of marked entries and every value is
	 * null, so duplicate ids collapse into one key.
	 */
	public HashMap<String,Object> getSelectIds() {
		HashMap<String,Object> result = new HashMap<String, Object>();
		for(EventJoinMemBean bean : list) {
			if(bean.ismark != null && bean.ismark.equals("1")) 
				result.put(bean.icustomerid, null);
		}
		return result;
	}
	
	public String getSignList() {//[{"iclubeventsjoinpersonid":"", "icustomerid":"", "ismark":"1"},{ },{ }]
		JSONArray array = new JSONArray();
		for(EventJoinMemBean bean : list) {
			// Only entries at "1" or "0" are written. Entries at "2", "3" or null are left out of
			// the array entirely.
			if(bean.ismark != null && bean.ismark.equals("1")) {
				JSONObject obj = new JSONObject();
				obj.put("iclubeventsjoinpersonid", bean.iclubeventsjoinpersonid);
				obj.put("icustomerid", bean.icustomerid);
				obj.put("ismark", "1");
				array.add(obj);
			} else if("0".equals(bean.ismark)){
				JSONObject obj = new JSONObject();
				obj.put("iclubeventsjoinpersonid", bean.iclubeventsjoinpersonid);
				obj.put("icustomerid", bean.icustomerid);
				obj.put("ismark", "0");
				array.add(obj);
			} 
		}
		return array.toJSONString();
	}

	public void setDataList(List<EventJoinMemBean> items) {
		// The list is refilled in place rather than replaced, so every holder of this list object
		// sees the new items.
		list.clear();
		list.addAll(items);
		notifyDataSetChanged();
	}
}
