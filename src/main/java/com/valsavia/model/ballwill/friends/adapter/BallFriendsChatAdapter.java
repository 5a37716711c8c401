package com.valsavia.model.ballwill.friends.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.ballwill.member.result.BallFriendsChatBean;
import com.valsavia.utils.ImageManager;
import com.valsavia.utils.ServerDBImpl;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 球友群
 */
public class BallFriendsChatAdapter extends BaseAdapter{
	
	private ViewHolder viewHolder;
	private Context context;
	private List<BallFriendsChatBean> list;
	private String userId = "";
	private ServerDBImpl dbImpl;
	
	public BallFriendsChatAdapter() {
		super();
	}
	
	public BallFriendsChatAdapter(List<BallFriendsChatBean> list, Context context, ServerDBImpl dbImpl) {
		super();
		this.list = list;
		this.context = context;
		this.dbImpl = dbImpl;
	}

	@Override
	public int getCount() {
		if (list != null && !list.isEmpty()) {
			return list.size();
		}
		return 0;
	}

	@Override
	public BallFriendsChatBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ballfriends_chat, parent, false);
			viewHolder.imgHead = (RoundedCornersImage) convertView.findViewById(R.id.imgv_head_ballfriends_chat);//头像
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name_ballfriends_chat);//名字
			viewHolder.tvNoReadCount = (TextView) convertView.findViewById(R.id.tv_count_noread_ballfriend_chat);//未读条数
			viewHolder.tvLastTime = (TextView) convertView.findViewById(R.id.tv_lasttime_chat);//时间
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content_ballfriend_chat);//最后一条信息
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.imgHead.setImageResource(R.drawable.iv_default);
		
		loadUrlPic(viewHolder.imgHead, list.get(position).getHead());
		
		//名字
		viewHolder.tvName.setText(getStr(list.get(position).getScustomername(), " "));
		
		LocalUserInfo instance = LocalUserInfo.getInstance(context.getApplicationContext()); 
		userId = instance.getUserId();
		//未读条数
		String count = dbImpl.getOneNoReadCount(userId, list.get(position).getIcustomerid());
		if (count == null || "0".endsWith(count)) {
			viewHolder.tvNoReadCount.setVisibility(View.GONE);
		} else {
			viewHolder.tvNoReadCount.setVisibility(View.VISIBLE);
			viewHolder.tvNoReadCount.setText(count);
		}
		
		if (list.get(position).getLastTime() != null) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat df1 = new SimpleDateFormat("MM-dd HH:mm");
			SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat df3 = new SimpleDateFormat("HH:mm");
			Date curDate;
			try {
				//时间
				viewHolder.tvLastTime.setText(df1.format(df.parse(list.get(position).getLastTime())));
				curDate = df2.parse(df.format(System.currentTimeMillis()));
				Date laterCheckDate = df2.parse(list.get(position).getLastTime());
				Date laterDate = df.parse(list.get(position).getLastTime());
				if (curDate.equals(laterCheckDate)) {
					viewHolder.tvLastTime.setText(df3.format(laterDate));
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		if ("1".equals(list.get(position).getIsImage())) {
			viewHolder.tvContent.setText("[图片]");
		}else if (list.get(position).getContent() != null) {
			viewHolder.tvContent.setText(list.get(position).getContent());
		}
		
		return convertView;
	}
	
	private String getStr(String str, String backStr){
		if (str == null) {
			return backStr;
		}
		return str;
	}
	
	private class ViewHolder{
		RoundedCornersImage imgHead;//头像
		TextView tvName;//名字
		TextView tvNoReadCount;//未读条数
		TextView tvLastTime;//时间
		TextView tvContent;//最后一条信息
	}
	
	
	private void loadUrlPic(final ImageView iv, final String picUrl) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				//加载绑定的头像
				ImageManager.Load(picUrl, iv);
			}
		}, 300);
	}
	
	
	
}
