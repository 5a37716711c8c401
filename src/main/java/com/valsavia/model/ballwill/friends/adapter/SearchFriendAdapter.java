/*
 * Displays friend search results from FriendBean in nearby_item_layout rows with avatar and name,
 * and a sex icon drawn to the left of the name. The layout's action label is hidden once at
 * inflation, so rows here offer no action. setDataList always replaces the whole list.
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
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendAdapter extends BaseAdapter {
	
	private Context context;
	private List<FriendBean> mDataList = new ArrayList<FriendBean>();
	
	public SearchFriendAdapter(Context context){
		this.context = context;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public FriendBean getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView == null){
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.nearby_item_layout, null);
			holder.circleView = (RoundedCornersImage)convertView.findViewById(R.id.head_imageview);
			holder.titleTextView = (TextView)convertView.findViewById(R.id.title_textview);
			holder.descripTextView = (TextView)convertView.findViewById(R.id.oper_textview);
			// Hidden only when the row is created; recycled rows stay hidden because nothing here
			// shows the label again.
			holder.descripTextView.setVisibility(View.GONE);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		FriendBean bean = mDataList.get(position);
		ImageManager.Load(bean.sfriendimage, holder.circleView);
		holder.titleTextView.setText(bean.sfriendname);
		// bean.ssex must not be null since equals is called on it; any value other than "女" gets
		// the man icon.
		if(bean.ssex.equals("女")){
			// The icon is set on every bind with its intrinsic bounds, so a recycled row switches
			// icons correctly.
			Drawable drawable2 = context.getResources().getDrawable(R.drawable.woman);
			holder.titleTextView.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
		}else{
			Drawable drawable2 = context.getResources().getDrawable(R.drawable.man);
			holder.titleTextView.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
		}
		return convertView;
	}
	
	/**
	 * Clears before adding, so each call replaces the results instead of appending; list must not
	 * be null.
	 */
	public void setDataList(List<FriendBean> list){
		mDataList.clear();
		mDataList.addAll(list);
		notifyDataSetChanged();
	}
	
	class Holder{
		public RoundedCornersImage circleView;
		public TextView titleTextView;
		public TextView descripTextView;
	}

}
