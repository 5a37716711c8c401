/*
 * Backs a ListView of the user's own friends with a private list that refreshFriends replaces in
 * full. getView inflates nearby_item_layout once per recycled row and caches its views in a
 * ViewHolder stored as the row's tag. It hides the action button, since existing friends need no
 * add action, and binds the avatar, the name and a sex icon.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.model.ballwill.friends.result.FriendBean;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

public class FriendAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Never null: it is created here and only cleared and refilled, so getCount needs no null
	 * check.
	 */
	private List<FriendBean> friends = new ArrayList<FriendBean>();

	public FriendAdapter(Context context) {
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

	public FriendBean getFriend(int i) {
		return friends.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids are not stable across refreshes.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();

			// Inflating with a null parent means the layout_* attributes on the row's XML root are
			// not applied.
			view = LayoutInflater.from(context).inflate(
					R.layout.nearby_item_layout, null);

			holder.headView = (RoundedCornersImage) view.findViewById(R.id.head_imageview);
			holder.titleView = (TextView) view.findViewById(R.id.title_textview);
			holder.operView = (TextView) view.findViewById(R.id.oper_textview);
			// 我的好友不需要添加
			holder.operView.setVisibility(View.GONE);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		FriendBean friend = friends.get(i);

		//加载图片
		ImageLoaderHelper.displayImage(friend.sfriendimage, holder.headView);
		holder.titleView.setText(friend.sfriendname);
		// Calling equals on the literal is safe when ssex is null. Only "女" gets the woman icon;
		// null and any other value get the man icon.
		if ("女".equals(friend.ssex)){
			Drawable drawable = context.getResources().getDrawable(R.drawable.woman);
			holder.titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}else {
			Drawable drawable = context.getResources().getDrawable(R.drawable.man);
			holder.titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}

		return view;
	}

	// 刷新好友
	public void refreshFriends(List<FriendBean> mFriends) {
		// The given elements are copied into the adapter's own list, so later changes to mFriends
		// do not show here; mFriends must not be null.
		friends.clear();
		friends.addAll(mFriends);
		notifyDataSetChanged();
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		public RoundedCornersImage headView;
		public TextView titleView;
		public TextView operView;
	}
}
