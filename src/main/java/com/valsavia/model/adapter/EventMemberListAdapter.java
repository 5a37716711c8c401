/*
 * Renders event participants with an order number, avatar, member-type label, name and counts of
 * men and women. Each bind attaches an avatar click listener that opens the ball card for club
 * members, and goPkDynamicList for everyone else, depending on whether isclubmember is "1". Views
 * are recycled through a ViewHolder built from the row view and stored as its tag.
 */
package com.valsavia.model.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.model.event.result.EventJoinMemBean;
import com.valsavia.model.event.result.EventMemberListItemBean;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.List;

/**
 * @Description:  赛事会员列表 Adapter
 */
public class EventMemberListAdapter extends BaseAdapter {
	
	private List<EventJoinMemBean>  list;
	private Activity context;
	private String url;
	private ViewHolder viewHolder;
	private EventMemberListItemBean item;

	private String iclubId;
	
	
	public EventMemberListAdapter(Activity context,String iclubId,List<EventJoinMemBean>  list) {
		super();
		this.context=context;
		this.list=list;
		this.iclubId=iclubId;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		return  list!=null&&list.size()>0?list.size():0;
	}

	@Override
	public EventJoinMemBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null) {
			View v= LayoutInflater.from(context).inflate(R.layout.item_member_event, parent, false);
			viewHolder = new ViewHolder(v);
			convertView =v;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final EventJoinMemBean  item=list.get(position);
		RoundedCornersImage imgview=viewHolder.imgHead;
		// The default icon is set first, so a recycled row doesn't keep the previous person's
		// picture.
		viewHolder.imgHead.setImageResource(R.drawable.iv_default);
		ImageManager.Load(item.sheadimagefile, imgview);
		
		// The label is made visible on every bind. It holds sclubmembertype ("" when null) for
		// club members and 临客 for everyone else.
		viewHolder.isvipText.setVisibility(View.VISIBLE);
		if(item.isclubmember!=null&&item.isclubmember.equals("1")){
				viewHolder.isvipText.setText(item.sclubmembertype!=null?item.sclubmembertype:"");
		}else{
			viewHolder.isvipText.setText("临客");
		}
		viewHolder.tvOrder.setText(list.get(position).listOrder);
		viewHolder.tvName.setText(list.get(position).smembername!=null?list.get(position).smembername:"");
		// Missing counts default to "0", so a member with only imanqty "2" shows 男: 2人,女: 0人.
		viewHolder.tvCount.setText(getMemberCount(list.get(position).imanqty!=null?list.get(position).imanqty:"0", list.get(position).iwomanqty!=null?list.get(position).iwomanqty:"0"));
		
		//点击头像查看名片
		viewHolder.imgHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A new listener is set on each bind and captures that bind's item, so a recycled
				// view acts on its current entry.
				if(item!=null&&item.isclubmember!=null&&item.isclubmember.equals("1")){
					Bundle b=new Bundle();
					// Club members open the card screen, which receives the adapter's iclubId and
					// the member's icustomerid under the iuserId key.
					b.putString("iclubId", iclubId);
					b.putString("iuserId",item.icustomerid);
					ActivitySwitcher.goBallCardAct(context, b);
				}else{
					//跳练球帖信息
					Bundle b=new Bundle();
					// Others go to goPkDynamicList with their name and icustomerid, under the
					// userName and ipubisherid keys, plus the flag 1.
					b.putString("userName", item.smembername);
					b.putString("ipubisherid", item.icustomerid);
					ActivitySwitcher.goPkDynamicList(context, b,1);
				}
			}
		});
		
		return convertView;
	}

	
	/**
	 * Joins the two counts into one label, so 3 and 1 give 男: 3人,女: 1人.
	 */
	private String getMemberCount(String men,String woman){
		StringBuffer buffer=new StringBuffer();
		return buffer.append("男: ").append(men).append("人,女: ").append(woman).append("人").toString();
		
	}
	
	private class ViewHolder {
		TextView tvOrder;
		RoundedCornersImage imgHead;
		TextView tvName;
		TextView tvCount;
		TextView isvipText;
		
		ViewHolder(View v) {
			tvOrder=(TextView) v.findViewById(R.id.tv_order);
			imgHead = (RoundedCornersImage) v.findViewById(R.id.imgv_icon_coach_main);
			tvName = (TextView) v.findViewById(R.id.tv_name_member);
			tvCount = (TextView) v.findViewById(R.id.tv_count_member);
			isvipText=(TextView)v.findViewById(R.id.jobBtn);
		}
	}
	
}
