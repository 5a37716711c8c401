/*
 * Backs the nearby-players list. getView inflates item_friends once per recycled row and caches
 * seven views in a ViewHolder tag. It then fills the avatar, name, sex icon, age, ball age,
 * signature and distance, using valueOrDefault to swap null or empty fields for fixed defaults.
 * refreshFriends either replaces the list or appends to it, which lets pages of results
 * accumulate.
 */
package com.valsavia.model.ballwill.friends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.model.ballwill.friends.result.NearbyFriendsBean;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

public class NearbyFriendsAdapter2 extends BaseAdapter {
	private Context context;
	/**
	 * Never null, so getCount reads its size directly.
	 */
	private List<NearbyFriendsBean> friends = new ArrayList<>();

	public NearbyFriendsAdapter2(Context context) {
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

	public NearbyFriendsBean getFriend(int i) {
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

			view = LayoutInflater.from(context).inflate(R.layout.item_friends,
					viewGroup, false);
			// 用户头像
			holder.headView = (RoundedCornersImage) view.findViewById(R.id.imgv_head_ballfriends_chat);
			// 用户名
			holder.nameView = (TextView) view.findViewById(R.id.tv_name_ballfriends);
			// 性别
			holder.sexView = (ImageView) view.findViewById(R.id.imgv_sex_ballfriends);
			// 年龄
			holder.ageView = (TextView) view.findViewById(R.id.tv_age_ballfriends);
			// 球龄
			holder.ballAgeView = (TextView) view.findViewById(R.id.tv_ballage_ballfriends);
			// 个性签名
			holder.remarkView = (TextView) view.findViewById(R.id.tv_remark_ballfriends);
			// 距离
			holder.distanceView = (TextView) view.findViewById(R.id.tv_distance_ballfriend);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Every displayed field goes through valueOrDefault, so missing data shows a default
		// instead of "null".
		NearbyFriendsBean friend = friends.get(i);
		// 用户头像
		loadImage(holder.headView, valueOrDefault(friend.scustomerimage, ""));
		// 用户名
		holder.nameView.setText(valueOrDefault(friend.scustomername, ""));
		// 性别
		if ("女".equals(valueOrDefault(friend.scustomersex, "男"))){
			holder.sexView.setImageResource(R.drawable.icon_women_coach);
		}else{
			holder.sexView.setImageResource(R.drawable.icon_men_coach);
		}
		// 年龄
		holder.ageView.setText(String.format("%s 岁", valueOrDefault(friend.iage, "0")));
		// 球龄
		holder.ballAgeView.setText(String.format("球龄: %s年", valueOrDefault(friend.iballage, "0")));
		// 个性签名
		holder.remarkView.setText(valueOrDefault(friend.sremark, ""));
		// 距离
		holder.distanceView.setText(valueOrDefault(friend.distance, "0km"));
		return view;
	}

	// 刷新好友
	public void refreshFriends(List<NearbyFriendsBean> newFriends, boolean isRefresh) {
		if (!isRefresh) {
			friends.clear();
		}
		friends.addAll(newFriends);
		notifyDataSetChanged();
	}

	/**
	 * Loads the image at once, unlike the delayed load in FriendSearchAdapter; an empty URL is
	 * passed through unchanged.
	 */
	public void loadImage(ImageView imgv, String url) {
		//加载图片
		ImageLoaderHelper.displayImage(url, imgv);
	}

	/**
	 * Only null and "" get the default; whitespace-only strings pass through.
	 */
	private String valueOrDefault(String str, String defaultStr){
		if (str == null || "".equals(str)){
			return defaultStr;
		}
		return str;
	}

	class ViewHolder {
		RoundedCornersImage headView;
		TextView nameView;
		ImageView sexView;
		TextView ageView;
		TextView ballAgeView;
		TextView remarkView;
		TextView distanceView;
	}
}
