/*
 * Lists the members who joined an event and lets each one's sign-in mark be toggled. Each row
 * shows a numbered name, sex, fee, balance, and either a checkbox image or a status text chosen
 * from ismark. MemberMarkClickListener, attached per row, flips ismark and calls back into
 * submitIfAllMarked or the activity. buildMarkJson later serialises those marks from the same
 * caller-owned list.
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
import java.util.Iterator;
import java.util.List;

public class EventJoinMemberAdapter extends BaseAdapter {

	
	public EventJoinMemberAdapter(EventManagerActivity activity,
			List<EventJoinMemBean> list) {
		members = list;
		this.activity = activity;
	}

	/**
	 * Field initializers run before the constructor body, so this empty list is always replaced by
	 * the constructor argument. getCount calls size() without a null check, so that argument must
	 * not be null.
	 */
	private List<EventJoinMemBean> members = new ArrayList<EventJoinMemBean>();
	EventManagerActivity activity;
	private MemberRowViewHolder holder;

	@Override
	public Object getItem(int position) {
		return getItern(position);
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_get_clubcount2, parent, false);
			holder = new MemberRowViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv0);
			holder.sexText = (TextView)convertView.findViewById(R.id.tv1);
			holder.feeText = (TextView) convertView.findViewById(R.id.tv2);
			holder.balanceText = (TextView) convertView.findViewById(R.id.tv3);
			holder.statusText = (TextView)convertView.findViewById(R.id.tv_status);
			holder.checkImage = (ImageView)convertView.findViewById(R.id.img_qiandao);

			convertView.setTag(holder);
		}else{
			holder =(MemberRowViewHolder)convertView.getTag();
		}
			EventJoinMemBean bean = members.get(position);
			// The fee appears only on rows whose samecustomerindex is "0". Other rows get an empty
			// text, which also clears a value left over in a recycled view.
			if ("0".equals(bean.samecustomerindex)) {
				holder.feeText.setText(bean.mfeepay+ "");
			} else {
				holder.feeText.setText("");
			}		
			
			holder.nameText.setText(position + 1 + "." + bean.smembername);
			if("1".equals(members.get(position).isinstead)){
				holder.nameText.setTextColor(activity.getResources().getColor(R.color.green_light_text));//绿色，代报
			}else{
				holder.nameText.setTextColor(Color.BLACK);//黑色
			}
			holder.sexText.setText(bean.ssex != null ? bean.ssex : "男");
			
			//签到状态处理和功能处理		
			holder.checkImage.setOnClickListener(new MemberMarkClickListener(this,bean));
			
			// An ismark outside "0" to "3", including null, changes neither view's visibility.
			// Such a recycled row keeps whichever of the checkbox or status text the previous row
			// showed.
			if (bean.ismark != null && bean.ismark.equals("1")) {					
				holder.checkImage.setVisibility(View.VISIBLE);
				holder.statusText.setVisibility(View.GONE);
				holder.checkImage.setImageResource(R.drawable.ckbox_checked_bg);
			}else if("0".equals(bean.ismark)){
				//标记没有签到
				holder.checkImage.setVisibility(View.VISIBLE);
				holder.statusText.setVisibility(View.GONE);
				holder.checkImage.setImageResource(R.drawable.ckbox_uchecked_bg);
			}else if("2".equals(bean.ismark)){
				//标记请假
				holder.checkImage.setVisibility(View.GONE);
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("请假");
			}else if("3".equals(bean.ismark)){
				//空降
				holder.checkImage.setVisibility(View.GONE);
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("空降");
			}
			
			// A balance text starting with "-" uses the red money color. Anything else, including
			// null, uses the regular text color.
			if (members.get(position).getMbalance() != null &&members.get(position).getMbalance().startsWith("-")) {
				holder.balanceText.setTextColor(activity.getResources().getColor(R.color.bigred_money));
			} else {
				holder.balanceText.setTextColor(activity.getResources().getColor(R.color.black_text_color));
			}
			holder.balanceText.setText(members.get(position).getMbalance());

		return convertView;
	}

	/**
	 * Negative positions return null instead of reaching List.get.
	 */
	public EventJoinMemBean getItern(int position) {
		return position < 0 ? null : members.get(position);
	}

	/**
	 * Calls refreshStatsFragment only when no member has ismark "0". Members with null, "2" or "3"
	 * do not block it, and an empty list triggers it too.
	 */
	protected void submitIfAllMarked() {
		boolean isNone = true;		
		Iterator<EventJoinMemBean> it = members.iterator();
		while (it.hasNext()) {
			EventJoinMemBean mb = it.next();
			if ("0".equals(mb.ismark)) {
				isNone = false;				
				break;
			}
		}
		if (isNone){
			//更新人员列表以及人员统计情况
			activity.refreshStatsFragment();			
		}
	}

	private class MemberRowViewHolder {
		TextView nameText;
		TextView sexText;
		TextView feeText;
		TextView balanceText;
		TextView statusText;
		ImageView checkImage;
	}
	
	
	/**
	 * Only marks "1" and "0" are sent, each as an object with join-person id, customer id and
	 * mark. Members with other ismark values, such as "2" or "3", are left out, so a list with
	 * none of "0" or "1" gives "[]".
	 */
	public String buildMarkJson(){
		JSONArray markLst = new JSONArray();		
		for(EventJoinMemBean mb: members){
			if(mb.ismark!=null&&mb.ismark.equals("1")){
				JSONObject mark = new JSONObject();
				mark.put("iclubeventsjoinpersonid", mb.iclubeventsjoinpersonid);
				mark.put("icustomerid", mb.icustomerid);
				mark.put("ismark", "1");
				markLst.add(mark);
			}else if("0".equals(mb.ismark)){
				JSONObject mark = new JSONObject();
				mark.put("iclubeventsjoinpersonid", mb.iclubeventsjoinpersonid);
				mark.put("icustomerid", mb.icustomerid);
				mark.put("ismark", "0");
				markLst.add(mark);
			}

		}
		return markLst.toJSONString();
	}
}
