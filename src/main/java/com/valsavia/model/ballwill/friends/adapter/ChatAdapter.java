package com.valsavia.model.ballwill.friends.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valsavia.instance.LocalUserInfo;
import com.valsavia.model.ballwill.friends.ChatActivity;
import com.valsavia.model.coach.result.CoachChatContainerBean;
import com.valsavia.utils.ActivitySwitcher;
import com.valsavia.utils.ImageManager;
import com.valsavia.www.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天适配器
 *
 */
public class ChatAdapter extends BaseAdapter{
	
	/**适配器所在的界面 */
	private ChatActivity context;
	/** 聊天列表数据 */
	private List<CoachChatContainerBean> list;
	private ViewHolder viewHolder;
	private String userId;
	private String userHead;
	private String userName;
	private String myHead;
	private BitmapUtils bitmapUtils;
	
	public ChatAdapter() {
		super();
	}
	public ChatAdapter(List<CoachChatContainerBean> list, ChatActivity context, 
			String userId, String userHead, String myHead, String chatUserName) {
		super();
		this.list = list;
		this.context = context;
		this.userId = userId;
		this.userHead = userHead;
		this.myHead = context.mApplication.getSharePreUtils().getString("userhead", "");
		this.userName = chatUserName;
		this.bitmapUtils = new BitmapUtils(context);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder = new ViewHolder();
		convertView = LayoutInflater.from(context).inflate(R.layout.item_coach_chat, parent, false);
		viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time_chat_content);
		viewHolder.imgHeadLeft = (ImageView) convertView.findViewById(R.id.img_head_left);
		viewHolder.rlChatLeft = (RelativeLayout) convertView.findViewById(R.id.rl_left);
		viewHolder.tvChatLeft = (TextView) convertView.findViewById(R.id.tv_left_chat_content);
		viewHolder.imgContentLeft = (ImageView) convertView.findViewById(R.id.imgv_left_chat_content);
		 
		viewHolder.rlChatRight = (RelativeLayout) convertView.findViewById(R.id.rl_right);
		viewHolder.imgHeadRight = (ImageView) convertView.findViewById(R.id.img_head_right);
		viewHolder.tvChatRight = (TextView) convertView.findViewById(R.id.tv_right_chat_content);
		viewHolder.imgContentRight = (ImageView) convertView.findViewById(R.id.imgv_right_content);
		
		viewHolder.tvTime.setText(list.get(position).getTime());
		
		//格式化时间
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat df1 = new SimpleDateFormat("MM-dd HH:mm");
		try {
			viewHolder.tvTime.setText(df1.format(df.parse(list.get(position).getTime())));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		if (position >= 1) {
			SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat df3 = new SimpleDateFormat("HH:mm");
			Date curDate;
			try {
				curDate = df2.parse(df.format(System.currentTimeMillis()));
				Date laterCheckDate = df2.parse(list.get(position).getTime());
				Date laterDate = df.parse(list.get(position).getTime());
				if (curDate.equals(laterCheckDate)) {
					viewHolder.tvTime.setText(df3.format(laterDate));
				}
				
				//与上一条的时间差小于5分钟就隐藏掉
				Date beforeDate = df.parse(list.get(position - 1).getTime());
				long changeTime = laterDate.getTime() - beforeDate.getTime();
				if (changeTime / (60 * 1000) < 5) {
					viewHolder.tvTime.setText("");
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		viewHolder.imgHeadLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("userName", userName);
				bundle.putString("ipubisherid", list.get(position).getId());
				bundle.putString("from", "chatActivity");
				
				ActivitySwitcher.goPkDynamicList(context, bundle, 1);
			}
		});
		
		
		viewHolder.imgHeadRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("userName", "");
				bundle.putString("ipubisherid", LocalUserInfo.getInstance(context.getApplicationContext()).getUserId());
				bundle.putString("from", "chatActivity");
				
				ActivitySwitcher.goPkDynamicList(context, bundle, 1);
			}
		});
		
		//加载图片
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.iv_default);
		bitmapUtils.configDefaultLoadingImage(R.drawable.iv_default);
		bitmapUtils.display(viewHolder.imgHeadLeft, userHead);
		bitmapUtils.display(viewHolder.imgHeadRight, myHead);
		if (list.get(position).getId().equals(userId)) {
			viewHolder.rlChatLeft.setVisibility(View.GONE);
			if (list.get(position).getIsImage() != null && "1".equals(list.get(position).getIsImage())) {
				bitmapUtils.display(viewHolder.imgContentRight, list.get(position).getContent());
				viewHolder.imgContentRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ArrayList<String> imgShowList = new ArrayList<String>();
						for(CoachChatContainerBean bean : list){
							if(bean.getIsImage() != null && "1".equals(bean.getIsImage())){
								imgShowList.add(bean.getContent());
							}
						}
						int curPage = 0;
						for (int i = 0; i < imgShowList.size(); i++) {
							if (list.get(position).getContent().equals(imgShowList.get(i))) {
								curPage = i;
							}
						}
						sendImageShow(imgShowList, curPage);
					}
				});
				viewHolder.tvChatRight.setVisibility(View.GONE);
			}else{
				viewHolder.tvChatRight.setText(getStr(list.get(position).getContent(), ""));
				viewHolder.imgContentRight.setVisibility(View.GONE);
			}
		}else {
			viewHolder.rlChatRight.setVisibility(View.GONE);
			
			if (list.get(position).getIsImage() != null && "1".equals(list.get(position).getIsImage())) {
				
				bitmapUtils.display(viewHolder.imgContentLeft, list.get(position).getContent());
				viewHolder.tvChatLeft.setVisibility(View.GONE);
				
				viewHolder.imgContentLeft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ArrayList<String> imgShowList = new ArrayList<String>();
						for(CoachChatContainerBean bean : list){
							if(bean.getIsImage() != null && "1".equals(bean.getIsImage())){
								imgShowList.add(bean.getContent());
							}
						}
						int curPage = 0;
						for (int i = 0; i < imgShowList.size(); i++) {
							if (list.get(position).getContent().equals(imgShowList.get(i))) {
								curPage = i;
							}
						}
						sendImageShow(imgShowList, curPage);
					}
				});
				
			}else{
				viewHolder.tvChatLeft.setText(getStr(list.get(position).getContent(), ""));
				viewHolder.imgContentLeft.setVisibility(View.GONE);
			}
			
		}
		return convertView;
	}
	
	public void addOneItem(CoachChatContainerBean bean){
		list.add(bean);
		notifyDataSetChanged();
	}
	
	public void updateData(List<CoachChatContainerBean> list){
		this.list = list;
	}
	
	private String getStr(String str, String backStr){
		if (str == null) {
			return backStr;
		}
		return str;
	}
	
	private class ViewHolder{
		TextView tvTime;//时间
		ImageView imgHeadLeft;//别人头像
		RelativeLayout rlChatLeft;//别人
		TextView tvChatLeft;//别人的内容
		ImageView imgContentLeft;//图片
		
		RelativeLayout rlChatRight;//自己
		ImageView imgHeadRight;//自己的头像
		TextView tvChatRight;//自己聊天内容
		ImageView imgContentRight;//图片
	}
	
	
	private void loadPic(final String url, final ImageView imageView) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ImageManager.Load(url, imageView);
			}
		}, 200);
	}
	
	private void sendImageShow(ArrayList<String> imgShowList, int i){
		Bundle imgBundle = new Bundle();
		imgBundle.putStringArrayList("image", imgShowList);
		imgBundle.putInt("firstPage", i);
		ActivitySwitcher.goImageShowAct(context, imgBundle);
	}
	
	
}
