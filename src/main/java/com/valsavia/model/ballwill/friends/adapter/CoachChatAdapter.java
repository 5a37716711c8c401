/*
 * Renders a one-to-one chat as a list of rows. Each row shows a time header plus either the
 * current user's message on the right or the other party's on the left, as text or as an image.
 * Time headers are reformatted from the server's "yyyy-MM-dd HH:mm:ss" form, shortened to hour and
 * minute for today's messages, and blanked when a message follows the previous one within five
 * minutes. The row listeners read back the adapter's messages, activity and userName fields to
 * open profile screens, and they reach the shared image viewer through openImageViewer.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valsavia.model.ballwill.friends.ChatActivity;
import com.valsavia.model.coach.result.CoachChatContainerBean;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.www.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CoachChatAdapter extends BaseAdapter {

	/**
	 * Stored as passed in; the click listeners index into it by the row position captured at bind
	 * time.
	 */
	List<CoachChatContainerBean>  messages;
	ChatActivity activity;
	/**
	 * Compared with each message's id to pick the side: equal means the right, own-message side.
	 */
	private String currentUserId;
	private String coachHead;
	private String userHead;
	String userName;
	private BitmapUtils bitmapUtils ;

	public CoachChatAdapter() {
		super();
	}

	public CoachChatAdapter(List<CoachChatContainerBean> messages, ChatActivity activity,
			String currentUserId, String coachHead,String infoName,String userName) {
		super();
		this.messages = messages;
		this.activity = activity;
		this.currentUserId = currentUserId;
		this.coachHead = coachHead;
		// The user's own avatar comes from the app preferences key "userhead", or "" when it is
		// absent, rather than from a constructor argument.
		this.userHead = activity.mApplication.getPreferences().getString("userhead", "");
		this.userName = userName;
		this.bitmapUtils = new BitmapUtils(activity);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Shared field that is reassigned on every getView call, so it only refers to the row being
	 * bound at that moment.
	 */
	private ChatViewHolder viewHolder;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh row and ignores convertView, so views hidden with GONE below
		// start visible each time and need no reset.
		viewHolder = new ChatViewHolder();
		convertView = LayoutInflater.from(activity).inflate(R.layout.item_coach_chat,parent,false);
		viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time_chat_content);
		viewHolder.leftHead = (ImageView)  convertView.findViewById(R.id.img_head_left);
		viewHolder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.rl_left);
		viewHolder.leftContent = (TextView)convertView.findViewById(R.id.tv_left_chat_content);
		viewHolder.leftImage = (ImageView) convertView.findViewById(R.id.imgv_left_chat_content);
		viewHolder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.rl_right);
		viewHolder.rightHead = (ImageView) convertView.findViewById(R.id.img_head_right);
		viewHolder.rightContent = (TextView) convertView.findViewById(R.id.tv_right_chat_content);
		viewHolder.rightImage = (ImageView)convertView.findViewById(R.id.imgv_right_content);
		
		// The raw server string is set first so it stays on screen if the parse below fails.
		viewHolder.timeView.setText(messages.get(position).getTime());
		SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		SimpleDateFormat clientFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
		try {
			// A message at 14:05 on another day shows as its month-day followed by 14:05.
			viewHolder.timeView.setText(clientFormat.format(serverFormat.parse(messages.get(position).getTime())));
		} catch (ParseException ex) {
			ex.printStackTrace();
		}
		
		// The first row skips the today and five-minute rules, so it keeps the month-day form even
		// for a message sent today.
		if (position - 1 >= 0){
			try{
				SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
				SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
				// Now is formatted with the full server pattern and re-parsed with the day
				// pattern, which reads only the leading date part, giving today's midnight to
				// compare with the message's day.
				Date systemDate = dayFormat.parse(serverFormat.format(System.currentTimeMillis()));
				Date messageDate = dayFormat.parse(messages.get(position).getTime());
				Date messageTime = serverFormat.parse(messages.get(position).getTime());
				//列表页，当天只显示时间，不显示年月日，
				if (systemDate.equals(messageDate)){
					viewHolder.timeView.setText(timeFormat.format(messageTime));
				}

				Date previousTime = serverFormat.parse(messages.get(position - 1).getTime());
				// Whole minutes between this message and the previous one, truncated by integer
				// division: 14:09:30 after 14:05:00 gives 4, so the header is blanked, and a
				// negative gap also counts as under five.
				long time = (messageTime.getTime() - previousTime.getTime()) / (1000 * 60);
				//五分钟以内不显示
				if (time < 5){
					// Applied after the today check, so blanking overrides the short time form.
					viewHolder.timeView.setText("");
				}
			}catch(ParseException ex){
				ex.printStackTrace();
			}
		}

		viewHolder.leftHead.setOnClickListener(new CoachProfileClickListener(this, position));

		viewHolder.rightHead.setOnClickListener(new SelfProfileClickListener(this));

		// Both placeholders are set on the shared BitmapUtils before each display and use the same
		// drawable.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.iv_default);
		bitmapUtils.configDefaultLoadingImage(R.drawable.iv_default);
		bitmapUtils.display(viewHolder.leftHead, coachHead);
		bitmapUtils.display(viewHolder.rightHead, userHead);
		// A null message id would throw here, while a null currentUserId sends every row to the
		// left side.
		if (messages.get(position).getId().equals(currentUserId)){
			viewHolder.leftLayout.setVisibility(View.GONE);
			// Image messages load their content into the image view and get the viewer listener;
			// text messages hide the image view instead.
			if (messages.get(position).getIsImage() != null && "1".equals(messages.get(position).getIsImage())){
				bitmapUtils.display(viewHolder.rightImage, messages.get(position).getContent());
				viewHolder.rightImage.setOnClickListener(new ChatRightImageClickListener(this, position));
				viewHolder.rightContent.setVisibility(View.GONE);
			}else{
				// Null content is shown as empty text.
				viewHolder.rightContent.setText(defaultIfNull(messages.get(position).getContent(), ""));
				viewHolder.rightImage.setVisibility(View.GONE);
			}
		}else{
			viewHolder.rightLayout.setVisibility(View.GONE);
			if (messages.get(position).getIsImage() != null && "1".equals(messages.get(position).getIsImage())){
				bitmapUtils.display(viewHolder.leftImage, messages.get(position).getContent());
				viewHolder.leftContent.setVisibility(View.GONE);
				viewHolder.leftImage.setOnClickListener(new ChatLeftImageClickListener(this, position));
			}else{
				viewHolder.leftContent.setText(defaultIfNull(messages.get(position).getContent(), ""));
				viewHolder.leftImage.setVisibility(View.GONE);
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
	
	class ChatViewHolder{
		TextView timeView;
		ImageView leftHead;
		RelativeLayout leftLayout;
		TextView leftContent;
		ImageView rightImage;
		RelativeLayout rightLayout;
		ImageView rightHead;
		TextView rightContent;
		ImageView leftImage;
	}

	/**
	 * Packs the image list under "image" and the start index under "firstPage" for the screen
	 * opened by ActivityLauncher; both image listeners end here.
	 */
	void openImageViewer(ArrayList<String> list, int index) {
		Bundle args = new Bundle();
		args.putStringArrayList("image", list);
		args.putInt("firstPage", index);
		ActivityLauncher.openViewPagerExample(activity, args);
	}
}
