/*
 * Shows nearby users from NearbyFriendsBean in item_friends rows with avatar, name, sex icon, age,
 * years playing, remark and distance. setDataList fills the backing list, and getView binds each
 * row through a cached Holder. Every displayed field passes through getStr, which replaces a null
 * or empty value with a default.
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
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

public class NearbyAdapter extends BaseAdapter {

	private Context context ;
	private List<NearbyFriendsBean> mDataList = new ArrayList<NearbyFriendsBean>();

	public NearbyAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		return mDataList.size();
	}

	public NearbyFriendsBean getItem(int position) {
		return mDataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			// Inflating against parent with attachToRoot false keeps the root's layout params
			// while leaving it to the ListView to attach the row.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_friends, parent, false);
			holder.imgHead = (RoundedCornersImage) convertView.findViewById(R.id.imgv_head_ballfriends_chat);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_ballfriends);
			holder.imgSex = (ImageView) convertView.findViewById(R.id.imgv_sex_ballfriends);
			holder.tvAge = (TextView) convertView.findViewById(R.id.tv_age_ballfriends);
			holder.tvBallAge = (TextView) convertView.findViewById(R.id.tv_ballage_ballfriends);
			holder.tvRemark = (TextView) convertView.findViewById(R.id.tv_remark_ballfriends);
			holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance_ballfriend);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		NearbyFriendsBean mBean = mDataList.get(position);
		loadUrlPic(holder.imgHead,getStr(mBean.scustomerimage, ""));
		holder.tvName.setText(getStr(mBean.scustomername, ""));
		// A missing sex defaults to "男", so only an explicit "女" gets the women icon.
		if ("女".equals(getStr(mBean.scustomersex, "男"))) {
			holder.imgSex.setImageResource(R.drawable.icon_women_coach);
		} else {
			holder.imgSex.setImageResource(R.drawable.icon_men_coach);
		}
		// Example: iage "25" gives "25 岁"; a null or empty iage gives "0 岁". Ball age is formatted
		// the same way.
		holder.tvAge.setText(String.format("%s 岁", getStr(mBean.iage, "0")));
		holder.tvBallAge.setText(String.format("球龄: %s年", getStr(mBean.iballage, "0")));
		holder.tvRemark.setText(getStr(mBean.sremark, ""));
		// Distance is shown exactly as the bean holds it; null or empty becomes "0km".
		holder.tvDistance.setText(getStr(mBean.distance, "0km"));
		return convertView;
	}
	
	/**
	 * isAdd true appends a page after the current rows, and false replaces them first.
	 */
	public void setDataList(List<NearbyFriendsBean> mList,boolean isAdd){
		if(!isAdd){
			mDataList.clear();
		}
		mDataList.addAll(mList);
		notifyDataSetChanged();
	}

	class Holder {
		/** 头像 */
		RoundedCornersImage imgHead;
		/** 姓名 */
		TextView tvName;
		/** 性别 */
		ImageView imgSex;
		/** 年纪 */
		TextView tvAge;
		/** 球龄 */
		TextView tvBallAge;
		/** 备注 */
		TextView tvRemark;
		/** 距离 */
		TextView tvDistance;
	}

	/**
	 * Hands the URL straight to ImageManager.Load, so a bean without an image passes an empty
	 * string.
	 */
	public void loadUrlPic(ImageView iv,String picUrl){
		ImageManager.Load(picUrl, iv);
	}
	
	/**
	 * 获取str,当str为空，返回defaultStr
	 * 
	 * @param str
	 * @param defaultStr
	 * @return
	 */
	private String getStr(String str, String defaultStr) {
		// Treats null and "" alike; a string of only spaces is returned unchanged.
		return (str == null || "".equals(str)) ? defaultStr : str;
	}
}
