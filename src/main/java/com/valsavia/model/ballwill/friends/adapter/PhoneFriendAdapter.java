/*
 * Backs a list of phone contacts with an add button on each row. refreshFriends replaces the list
 * and stores a name-to-mobile map. While that map is non-empty, rows show the mobile number;
 * otherwise they show the customer name. Each bind restores the button's text and colours captured
 * at inflation, enables it and attaches an AddFriendClickListener2. Its click reaches
 * requestAddFriend, whose AddPhoneFriendHandler greys and disables that button on success.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.model.ballwill.friends.result.PhoneFriendBean;
import com.valsavia.session.UserSession;
import com.valsavia.utils.ApiRequests;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhoneFriendAdapter extends BaseAdapter {

	private Context context;

	private List<PhoneFriendBean> friends = new ArrayList<PhoneFriendBean>();
	/**
	 * Only checked for emptiness; its entries are never read. refreshFriends may store null, which
	 * getView treats as empty.
	 */
	private HashMap<String, String> mobileByName = new HashMap<>();

	public PhoneFriendAdapter(Context context) {
		super();

		this.context = context;
	}

	@Override
	public int getCount() {

		return friends.size();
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
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();

			view = LayoutInflater.from(context).inflate(
					R.layout.phone_friend_item_layout, viewGroup, false);

			holder.nameView = (TextView) view.findViewById(R.id.name_textview);
			holder.operView = (TextView) view.findViewById(R.id.oper_text);
			// Captured once at inflation, before any response can change the button, so every
			// later bind can restore the layout's original look.
			holder.operDefaultText = holder.operView.getText();
			holder.operDefaultColors = holder.operView.getTextColors();

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		PhoneFriendBean friend = friends.get(i);
		// For example, a map with one entry makes every row show smobile; an empty or null map
		// shows scustomername.
		holder.nameView.setText(mobileByName!=null && mobileByName.size()>0?friend.smobile:friend.scustomername);
		// A new listener is set on each bind, so a recycled row adds its current friend, not the
		// one it was built for. The button is reset, so a row that showed an added friend does not
		// carry that state to another.
		holder.operView.setText(holder.operDefaultText);
		holder.operView.setTextColor(holder.operDefaultColors);
		holder.operView.setEnabled(true);
		holder.operView.setOnClickListener(new AddFriendClickListener2(this,holder,friend));

		return view;
	}

	// 添加好友
	protected void requestAddFriend(TextView view, String uid) {
		// The handler gets the row's button itself, so a success updates the row that was clicked.
		AddPhoneFriendHandler handler = new AddPhoneFriendHandler(view);
		UserSession session = UserSession.getInstance(context.getApplicationContext());
		String userid = "";
		String tokenKey = "";
		// With no session the request is still sent, with an empty user id and token.
		if (session!=null){
			userid = session.getUserId();
			tokenKey = session.getTokenKey();
		}
		ApiRequests.customerAttention(handler,  userid,  tokenKey, uid);
	}

	/**
	 * The map is kept by reference while mFriends is copied; mFriends must not be null.
	 */
	public void refreshFriends(List<PhoneFriendBean> mFriends,HashMap<String, String> mobileByName) {
		this.mobileByName = mobileByName;
		friends.clear();
		friends.addAll(mFriends);
		notifyDataSetChanged();
	}

	class ViewHolder {
		public TextView nameView;
		public TextView operView;
		public CharSequence operDefaultText;
		public ColorStateList operDefaultColors;
	}
}
