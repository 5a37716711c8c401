/*
 * Backs the friend-search results, where each row has an add button. getView binds the name and
 * sex icon, resets the avatar, schedules the real avatar through ImageLoadTask2 after 300 ms, and
 * attaches an AddSearchFriendClickListener for the row. A click calls requestInvite. It sends an
 * attention request with the session's user id and token and gives RemoveSearchFriendHandler the
 * friend object, so that row can be dropped once the server confirms. The listener and the handler
 * both read and change the package-visible friends list directly.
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

import com.valsavia.model.ballwill.friends.result.PhoneFriendBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

public class FriendSearchAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Package-private so AddSearchFriendClickListener and RemoveSearchFriendHandler can read and
	 * remove entries.
	 */
	List<PhoneFriendBean> friends = new ArrayList<>();
	/**
	 * Overwritten on every getView call; each listener gets the holder that was current during its
	 * own bind.
	 */
	private ViewHolder holder;

	public FriendSearchAdapter(Context context) {
		super();

		this.context = context;
	}

	@Override
	public int getCount() {

		return null !=friends && !friends.isEmpty() ?friends.size():0;
	}

	@Override
	public Object getItem(int i) {
		return getFriend(i);
	}

	public PhoneFriendBean getFriend(int i) {
		return friends.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			holder = new ViewHolder();

			view = LayoutInflater.from(context).inflate(R.layout.item_ballfriend_search, viewGroup, false);
			// 用户头像
			holder.headView = (RoundedCornersImage) view.findViewById(R.id.imgv_head_ballfriends_search);
			// 用户名
			holder.nameView = (TextView) view.findViewById(R.id.tv_name_ballfriends_search);
			// 性别
			holder.sexView = (ImageView) view.findViewById(R.id.imgv_sex_ballfriends_search);
			// 添加好友
			holder.inviteView = (TextView) view.findViewById(R.id.tv_invite_friend_search);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// 用户头像
		holder.headView.setImageResource(R.drawable.iv_default);
		// A null or empty head URL is passed to the loader as "".
		loadImageDelayed(holder.headView,valueOrDefault(friends.get(i).head,""));
		// 用户名
		holder.nameView.setText(friends.get(i).scustomername);
		// 性别
		if ("女".equals(valueOrDefault(friends.get(i).sex,"男"))){
			holder.sexView.setImageResource(R.drawable.icon_women_coach);
		}else{
			holder.sexView.setImageResource(R.drawable.icon_men_coach);
		}
		// 添加好友
		holder.inviteView.setOnClickListener(new AddSearchFriendClickListener(this,holder,i));
		return view;
	}

	// 延时300毫秒加载头像
	public void loadImageDelayed(ImageView imgv, String url) {
		// A Handler built with no arguments uses the calling thread's Looper, so this must run on
		// a thread that has one, such as the UI thread where getView is called.
		new Handler().postDelayed(new ImageLoadTask2(url, imgv), 300);
	}

	private String valueOrDefault(String str, String defaultStr){
		// Only null and "" are replaced; whitespace-only strings are returned unchanged.
		if (str == null || "".equals(str)){
			return defaultStr;
		}
		return str;
	}

	// 添加好友
	protected void requestInvite(TextView view, String uid, int position) {
		// The handler gets the row's friend so it can remove the row once the server confirms.
		RemoveSearchFriendHandler handler = new RemoveSearchFriendHandler(this, friends.get(position));
		UserSession session = UserSession.getInstance(context.getApplicationContext());
		String userid = "";
		String tokenKey = "";
		// With no session the request still goes out, with an empty user id and token.
		if (session != null){
			userid = session.getUserId();
			tokenKey = session.getTokenKey();
		}
		ApiRequests.customerAttention(handler, userid, tokenKey, uid);
	}

	// 刷新好友
	public void refreshFriends(List<PhoneFriendBean> newFriends) {
		friends.clear();
		// A null list just empties the adapter.
		if (newFriends != null)
			friends.addAll(newFriends);
		notifyDataSetChanged();
	}

	// 移除一个item
	public void removeFriend(int position) {
		// Positions at or past the end of the list are ignored.
		if (friends.size() > position) {
			friends.remove(position);
			notifyDataSetChanged();
		}
	}

	class ViewHolder {
		// 头像
		RoundedCornersImage headView;
		// 名字
		TextView nameView;
		// 性别
		ImageView sexView;
		// 添加好友
		TextView inviteView;
	}


}
