/*
 * Lists recent chat conversations, one row per BallFriendsChatBean, with avatar, name, unread
 * badge, last-message time and a preview of the last message. Rows are recycled through a
 * ChatItemHolder kept in the view tag. The unread count comes from ChatManager, looked up by the
 * current user's id from UserSession and the friend's customer id. Avatars load 300 ms after
 * binding through ImageLoadTask.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.model.ballwill.member.result.BallFriendsChatBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ChatManager;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FriendsChatAdapter extends BaseAdapter{
	private List<BallFriendsChatBean> chats;
	private Context context;
	/**
	 * Shared field reassigned on each getView call, meaningful only during one bind.
	 */
	private ChatItemHolder holder;
	private ChatManager unreadCounter;
	private String currentUserId = "";
	public FriendsChatAdapter() {
		super();
	}
	
	public FriendsChatAdapter(List<BallFriendsChatBean> chats,Context context,ChatManager unreadCounter) {
		super();
		this.chats = chats;
		this.context = context;
		this.unreadCounter = unreadCounter;
	}

	@Override
	public int getCount() {
		// A null or empty list both give zero rows, so the list can be shown before data arrives.
		return chats != null && !chats.isEmpty() ? chats.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return getChatBean(arg0);
	}

	public BallFriendsChatBean getChatBean(int position){
		return chats.get(position);
	}
	
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A holder is created once per inflated row and recovered from the tag when the row is
		// recycled.
		if(convertView == null){
			holder = new FriendsChatAdapter.ChatItemHolder();
			convertView =  LayoutInflater.from(context).inflate(R.layout.item_ballfriends_chat, parent, false);
			holder.head = (RoundedCornersImage) convertView.findViewById(R.id.imgv_head_ballfriends_chat);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name_ballfriends_chat);
			holder.unreadCount = (TextView) convertView.findViewById(R.id.tv_count_noread_ballfriend_chat);
			holder.time= (TextView) convertView.findViewById(R.id.tv_lasttime_chat);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content_ballfriend_chat);
			convertView.setTag(holder);
		}else {
			holder = (ChatItemHolder) convertView.getTag();
		}
		
		// Reset to the default drawable first so a recycled row does not keep the previous
		// friend's avatar while the delayed load is pending.
		holder.head.setImageResource(R.drawable.iv_default);
		loadHeadImage(holder.head, chats.get(position).getHead());

		holder.name.setText(defaultIfNull(chats.get(position).getScustomername(), ""));

		// The user id is read per row, so a session change is picked up on the next bind.
		this.currentUserId = UserSession.getInstance(context.getApplicationContext()).getUserId();
		String userName = unreadCounter.getUnreadCount(this.currentUserId, chats.get(position).getIcustomerid());
		// The badge shows only for a non-null value that "0" does not end with: "3" shows a badge
		// reading 3, while "0" and "" hide it.
		if(userName!=null&&!"0".endsWith(userName))
		{	
			
			holder.unreadCount.setText(userName);
			holder.unreadCount.setVisibility(View.VISIBLE);
		}
		else {
			holder.unreadCount.setVisibility(View.GONE);
		}
		
		//设置时间
		if(chats.get(position).getLastTime()!=null){
			SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			SimpleDateFormat clientFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
			SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
			try {
				// A last message at 09:30 on another day shows its month-day followed by 09:30; if
				// it was sent today, the check below shortens it to 09:30.
				holder.time.setText(clientFormat.format(serverFormat.parse(chats.get(position).getLastTime())));
				// Now is formatted with the full server pattern and parsed back with the day
				// pattern, giving today's midnight to compare with the message's day.
				Date systemDate = dayFormat.parse(serverFormat.format(System.currentTimeMillis()));
				Date messageDate = dayFormat.parse(chats.get(position).getLastTime());
				Date messageTime = serverFormat.parse(chats.get(position).getLastTime());
				//列表页，当天只显示时间，不显示年月日，
				if (systemDate.equals(messageDate))
				{
					
					holder.time.setText(timeFormat.format(messageTime));
				}
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		// Image messages show the fixed "[图片]" label instead of their content; comparing with "1"
		// first also tolerates a null isImage.
		if("1".equals(chats.get(position).getIsImage())){
		
			holder.content.setText("[图片]");
		} else {
			//设置内容，如果是图片需要特殊处理
			if(chats.get(position).getContent()!=null){
				
				holder.content.setText(chats.get(position).getContent());
			}
		}
		
		return convertView;
	}

	/**
	 * 如果指定的值为null, 返回指定的默认值
	 * @param str 指定的值, 可能为null
	 * @param ifNull 默认值, 指定的值为null时返回该值, 该值可以为null.
	 * @return 返回值, 可能为null
	 */
	private String defaultIfNull(String str, String ifNull){
		return str == null ? ifNull: str;
	}
	private class ChatItemHolder{
		RoundedCornersImage head;
		TextView name;
		TextView unreadCount;
		TextView time;
		TextView content;
	}
	
	private void loadHeadImage(ImageView imageView, String headUrl){ 
		// The Handler is created on the calling thread, the UI thread for getView, so the task
		// runs there 300 ms later.
		new Handler().postDelayed(new ImageLoadTask(this, headUrl, imageView), 300);
	}

}
