/*
 * Adapter for an event's member list. Each row shows an order label, a rounded avatar, the name, a
 * role label and a men/women count, and gets a click listener on the avatar. The activity and club
 * id are package-visible so the separate click listener class can read them when it opens a
 * member's card.
 */
package com.valsavia.model.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.model.event.result.EventJoinMemBean;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.List;

/**
 * @Function 球会的人员列表
 */
public class EventMemberAdapter extends BaseAdapter {
	/**
	 * Package-private so that the click listener in this package can launch screens from this
	 * activity.
	 */
	Activity activity;
	private List<EventJoinMemBean> members;
	private MemberHolder holder  ;
	/**
	 * Package-private for the same reason; it is passed along when a club member's card is opened.
	 */
	String clubId;

	
	public EventMemberAdapter(Activity activity, String clubId,List<EventJoinMemBean> members) {
		this.activity=activity;
		this.members = members;
		this.clubId = clubId;
	}
	@Override
	public int getCount() {
		// A null or empty list gives 0 rows.
		return members!=null&&members.size()>0?members.size():0;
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
	public View getView(int position,View convertView,ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_member_event, parent, false);
			holder = new MemberHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (MemberHolder) convertView.getTag();
		}

		EventJoinMemBean member =members.get(position);
		RoundedCornersImage headImage = holder.headImage;

		// Reset to the default avatar before the load so a recycled row does not show the previous
		// member's picture.
		headImage.setImageResource(R.drawable.iv_default);
		
		ImageLoaderHelper.displayImage(member.sheadimagefile, headImage);
		
		//俱乐部会员显示注册人类型，其他客户显示为“临客”
		holder.jobButton.setVisibility(View.VISIBLE);
		if(member.isclubmember != null && member.isclubmember.equals("1"))
		{
			// A club member whose type is null gets a blank label rather than the text "null".
			holder.jobButton.setText(member.sclubmembertype != null ? member.sclubmembertype : "");
		}
		else
		{
			holder.jobButton.setText("临客");
		}
		holder.orderView.setText(members.get(position).listOrder);
		holder.nameView.setText(members.get(position).smembername != null ? members.get(position).smembername : "");


		// Missing counts fall back to "0" so the label always shows both numbers.
		String manCount = members.get(position).imanqty != null ? members.get(position).imanqty : "0";
		String womanCount = members.get(position).iwomanqty != null ? members.get(position).iwomanqty : "0";
        String countText =buildCountText(manCount, womanCount);
		holder.countView.setText(countText );
		// A new listener is created on each bind so that a recycled avatar opens the member now
		// shown, not the one it showed before.
		headImage.setOnClickListener(new MemberClickListener(this, member));

		return convertView;
	}
	
	/**
	 * For "2" and "0" this returns "男: 2人,女: 0人".
	 */
	private String buildCountText( String manCount,String womanCount) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("男: ").append(manCount).append("人,")
		 .append("女: ").append(womanCount).append("人");
		return buffer.toString();
	}
	private class MemberHolder{
		TextView orderView;
		RoundedCornersImage headImage;
		TextView nameView;
		TextView countView;
		TextView jobButton;
		 /**
		  * Looks the row's child views up once, when the row is inflated; later binds reuse these
		  * references.
		  */
		 MemberHolder(View view){
			orderView = (TextView) view.findViewById(R.id.tv_order);
			headImage = (RoundedCornersImage) view.findViewById(R.id.imgv_icon_coach_main);
			nameView = (TextView) view.findViewById(R.id.tv_name_member);
			countView = (TextView) view.findViewById(R.id.tv_count_member);
			jobButton = (TextView) view.findViewById(R.id.jobBtn);
		}
	}
	

	
	
}
