/*
 * Lists clubs as rows with logo, name, number, member count, level and distance, with the join
 * control hidden. The adapter owns its list. setDataList either replaces its contents or appends
 * to them, and getDataList returns that same list.
 */
package com.valsavia.model.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.beans.BallWill;
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

public class ClubeAccessRightAdapter extends BaseAdapter{
	
	/**
	 * Starts empty, so getCount is 0 until setDataList adds items.
	 */
	private List<BallWill> list = new ArrayList<BallWill>();
	private Context context;
	private Handler handler = new Handler();


	public ClubeAccessRightAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public int getCount(){
		return list.size();
	}
	
	@Override
	public BallWill getItem(int position){
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position){
		return position;
	}
	
	private ClubARViewHolder holder;
	private String url;
	
	@Override
	public View getView(int position,View convertView,ViewGroup parent){
		if(convertView == null){
			holder = new ClubARViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.ballwill_item_layout,parent,false);
			holder.ball_head_imageview = (RoundedCornersImage) convertView.findViewById(R.id.ball_head_imageview);
			holder.title_textview = (TextView)convertView.findViewById(R.id.title_textview);
			holder.num_textview = (TextView)convertView.findViewById(R.id.num_textview);
			holder.id_textview = (TextView)convertView.findViewById(R.id.id_textview);
			holder.lv_textview = (TextView)convertView.findViewById(R.id.ilevel_textview);
			holder.dis_textView =(TextView)convertView.findViewById(R.id.disTextView);
			holder.join_button = (TextView)convertView.findViewById(R.id.joinTextView);
			convertView.setTag(holder);
		}else{
			holder = (ClubARViewHolder)convertView.getTag();
		}
		BallWill item = list.get(position);
		
		// Resetting to the default logo first keeps a recycled row from showing the previous
		// club's logo; the URL is also stored as the image's tag.
		holder.ball_head_imageview.setImageDrawable(context.getResources()
				.getDrawable(R.drawable.ballwill_default));
		url = item.slogofile;
		holder.ball_head_imageview.setTag(url);
		ImageManager.loadUrlPic(holder.ball_head_imageview, url);
		holder.title_textview.setText(item.sclubname);
		
		holder.id_textview.setText(item.sclubno);
		holder.num_textview.setText(item.imemberqty);
		holder.lv_textview.setText(item.ilevel);
		// The distance follows the prefix 距离 exactly as it is stored, with no unit added.
		holder.dis_textView.setText("距离"+item.distance);
		holder.join_button.setVisibility(View.GONE);

		return convertView;
	}
	
	
	
	/**
	 * With isAdd false the old rows are dropped first, so the new items replace them; with true
	 * they follow the existing ones. mList must not be null because the loop iterates over it.
	 */
	public void setDataList(List<BallWill> mList,boolean isAdd){
		if(!isAdd){
			list.clear();
		}
		for(BallWill item:mList){
			list.add(item);
		}
		notifyDataSetChanged();
	}
	public List<BallWill> getDataList(){
		return list;
	}
	private class ClubARViewHolder {
		RoundedCornersImage ball_head_imageview;
		TextView title_textview;
		TextView num_textview;//拥有球友
		TextView id_textview;//俱乐部号
		TextView lv_textview;//俱乐部等级
		TextView dis_textView;
		TextView join_button;
	}
}
