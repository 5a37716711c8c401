/*
 * List adapter for club cards. It keeps its own growing list, which starts empty, is filled
 * through updateBalls and is bound into recycled row views through a view holder. Each bind resets
 * the avatar to a default, starts an image load for the club logo and writes the text fields.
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
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 求动
 * 
 */
public class BallWillAdapter extends BaseAdapter {
	private Context context;
	/**
	 * This holder field is overwritten on every getView call, so it only refers to the current row
	 * for the length of that call.
	 */
	private BallHolder holder  ;
	/**
	 * The list starts empty, so getCount returns 0 until updateBalls is first called.
	 */
	private List<BallWill> balls = new ArrayList<BallWill>();
	private Handler handler = new Handler();
	private String logoUrl ;
	
	public BallWillAdapter(Context context) {
		this.context=context;
	}
	@Override
	public int getCount() {
		return balls.size();
	}
	@Override
	public Object getItem(int position) {
		return getBall(position);
	}
	public BallWill getBall(int position){
		return balls.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
	/**
	 * If isHead is false the old rows are cleared before adding, and if it is true the new rows
	 * are appended; for example, 10 rows plus a list of 5 gives 15 with isHead true and 5 with
	 * false. A null list throws in addAll.
	 */
	public void updateBalls(List<BallWill> list,boolean isHead){
		if(!isHead)
			balls.clear();
		balls.addAll(list);
		// This makes the attached list view rebind its rows from the changed data.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are inflated and looked up only for a new row; a recycled row gets its holder back
		// from the tag set below.
		if(convertView==null){
			holder = new BallHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.ballwill_item_layout, parent, false);
			holder.headImage = (RoundedCornersImage) convertView.findViewById(R.id.ball_head_imageview);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_textview);
			holder.numView = (TextView) convertView.findViewById(R.id.num_textview);
			holder.idView = (TextView) convertView.findViewById(R.id.id_textview);
			holder.levelView = (TextView) convertView.findViewById(R.id.ilevel_textview);
			holder.distanceView = (TextView) convertView.findViewById(R.id.disTextView);
			holder.joinView = (TextView) convertView.findViewById(R.id.joinTextView);
			convertView.setTag(holder);
		}else{
			holder = (BallHolder) convertView.getTag();
		}
		BallWill ball = balls.get(position);
		
		// The image is reset first so that a recycled row does not keep showing the previous
		// club's logo while the new one loads.
		holder.headImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ballwill_default));
		
		logoUrl = ball.slogofile;
		holder.headImage.setTag(logoUrl);
		ImageLoaderHelper.loadImage(holder.headImage,logoUrl);
		
		holder.titleView.setText(ball.sclubname);
		holder.idView.setText(ball.sclubno);
		holder.numView.setText(ball.imemberqty);
		holder.levelView.setText(ball.ilevel);
		// String concatenation turns a null distance into the text "null" after the label.
		holder.distanceView.setText("距离"+ball.distance);
		// The join text is hidden on every row, including recycled ones.
		holder.joinView.setVisibility(View.GONE);
		return convertView;
	}
	
	private class BallHolder{
		RoundedCornersImage headImage;
		TextView titleView;
		TextView numView;
		TextView idView;
		TextView levelView;
		TextView distanceView;
		TextView joinView;
	}

}
