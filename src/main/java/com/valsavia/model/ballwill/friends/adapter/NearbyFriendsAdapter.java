/*
 * Lists nearby users with avatar, name, a status line and an action button whose text, enabled
 * state and background follow the friend's ismygoodfriend code. Only code 3 enables the button and
 * attaches AddFriendClickListener. That listener calls back into sendFriendRequest, which posts
 * the request through ApiRequests.customerAttention with the session's user id and token.
 * updateFriends either appends to or replaces the rows.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.model.ballwill.friends.result.FriendBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

public class NearbyFriendsAdapter extends BaseAdapter {
	/**
	 * Created here and never reassigned; updateFriends copies items in rather than keeping the
	 * caller's list.
	 */
	private List<FriendBean> friends = new ArrayList<>();
	private Context context;

	public NearbyFriendsAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearbyViewHolder holder;
		if(convertView == null){
			holder = new NearbyViewHolder();
			// Inflated with a null parent, so layout params from the layout's root are not applied
			// against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.nearby_item_layout, null);
			holder.head = (RoundedCornersImage) convertView.findViewById(R.id.head_imageview);
			holder.title = (TextView) convertView.findViewById(R.id.title_textview);
			holder.description = (TextView) convertView.findViewById(R.id.des_textview);
			holder.operButton = (TextView) convertView.findViewById(R.id.oper_textview);
			convertView.setTag(holder);
		}else{
			holder = (NearbyViewHolder) convertView.getTag();
		}
		
		FriendBean friendBean = friends.get(position);
		// The avatar is loaded at once, unlike the delayed loads in the other adapters.
		ImageLoaderHelper.displayImage(friendBean.sfriendimage, holder.head);
		holder.title.setText(friendBean.sfriendname);
		
		String desp = "";
        //1：已是你的好友；2：已发送好友请求；3：对方请求加你为好友
        String operButtonText = "";
        // Starting values used by any code the switch does not set explicitly.
        int operButtonBack = R.drawable.home_btn_selector;
        int ismygoodfriend = friendBean.ismygoodfriend;
        // Each branch sets the enabled state itself because a recycled button keeps the previous
        // row's state.
        switch (ismygoodfriend) {
		case 1:
			
			desp = "\u8d76\u5feb\u9080\u8bf7\u5bf9\u65b9\u52a0\u5165\u7403\u4f1a\u6216\u53c2\u52a0\u6d3b\u52a8\u5427~";
			holder.operButton.setEnabled(false);
			operButtonText = "已为好友";
			operButtonBack = R.drawable.transparent;
			break;
		case 2:
			
			desp = "\u5df2\u53d1\u9001\u597d\u53cb\u8bf7\u6c42";
			holder.operButton.setEnabled(false);
			operButtonText = "加为好友";
			operButtonBack = R.drawable.transparent;
			break;
		case 3:
			
           desp = "\u5bf9\u65b9\u8bf7\u6c42\u52a0\u4f60\u4e3a\u597d\u53cb";
           operButtonText = "接受";
           holder.operButton.setEnabled(true);
           // A new listener replaces any earlier one on a recycled button, so the request targets
           // this row's friend.
           holder.operButton.setOnClickListener(new AddFriendClickListener(this,friendBean));
           operButtonBack = R.drawable.home_btn_selector;
			break;

		// Any other code leaves the button disabled with empty text and an empty description over
		// the normal background.
		default:
			holder.operButton.setEnabled(false);
			operButtonBack = R.drawable.home_btn_selector;
			break;
		}

		holder.description.setText(desp);
		holder.operButton.setText(operButtonText);
		holder.operButton.setBackgroundResource(operButtonBack);
		
		return convertView;
	}
	
	class NearbyViewHolder{
		public RoundedCornersImage head;
		public TextView title;
		public TextView description;
		public TextView operButton;
	}
	/**
	 * 发送好友请求
	 */
	protected void sendFriendRequest(View button,String userid) {
		
		AddFriendHandler handler = new AddFriendHandler(button);
		String userNeedAddId = userid;
		// Empty strings are sent as user id and token when no session is available.
		String userId ="";
		String userToken="";
 		UserSession session = UserSession.getInstance(context.getApplicationContext());
		if(session != null){
			userId = session.getUserId();
			userToken = session.getTokenKey();
		}
		ApiRequests.customerAttention(handler, userId, userToken, userNeedAddId);
		
	}

	/**
	 * With isFirstLoadData true the new items are appended; with false the list is cleared first,
	 * so 10 rows plus 5 new give 15 or 5.
	 */
	public void updateFriends(List<FriendBean> newFriends,boolean isFirstLoadData) {
		if (!isFirstLoadData) {
			friends.clear();
		}
		friends.addAll(newFriends);  
		notifyDataSetChanged();
	}
}
