/*
 * Binds a list of CoachItem records to rows of the item_coach_main layout, each forced to a fixed
 * 90dp height. getView recycles rows through a ViewHolder stored as the row's tag. Every field is
 * read through getStr, which swaps null or empty strings for a default before the row decides what
 * to show. The header photo is reset to a placeholder and then loaded through
 * AppContext.curActivity, not through the constructor's context. Callers swap data by assigning
 * the public dataSource and calling notifyDataSetChanged.
 */
package com.valsavia.model.coach.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.utils.DensityUtil;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.object1.CoachItem;

import java.util.List;

/**
 * 教练信息 适配器.java
 *
 */
public class CoachAdapter extends BaseAdapter {
	/**基类*/
	private BaseActivity context;
	/**
	 * Scratch holder reassigned on every getView call; it carries no state between rows.
	 */
	private ViewHolder viewHolder;
	private PullToRefreshListView listView;
	/**
	 * Public so callers can replace the backing list; a null list shows as zero rows.
	 */
	public List<CoachItem> dataSource ; 
	
	public CoachAdapter(BaseActivity context , PullToRefreshListView listView , List<CoachItem> dataSource) {
		this.context = context ; 
		this.listView = listView ; 
		this.dataSource = dataSource ; 
	}

	@Override
	public int getCount() {
		return dataSource == null ? 0 : dataSource.size();
	}

	@Override
	public Object getItem(int position) {
		return dataSource == null?null:dataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_coach_main, parent , false);
			
			// The row height is set in code as 90dp converted to pixels, so it overrides whatever
			// height the layout file declares.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,  DensityUtil.dip2px(context, 90));
			convertView.setLayoutParams(params);
			
			
			viewHolder.imgCanBook = (ImageView) convertView.findViewById(R.id.imgv_isreserve_coach_main);
			viewHolder.imgHead = (RoundedCornersImage) convertView.findViewById(R.id.imgv_icon_coach_main);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name_coach_main);
			viewHolder.imgSex = (ImageView) convertView.findViewById(R.id.imgv_sex_coach_main);
			viewHolder.imgStyle = (ImageView) convertView.findViewById(R.id.imgv_style_coach_main);
			viewHolder.tvFrom = (TextView) convertView.findViewById(R.id.tv_from_coach_main);
			viewHolder.tvTeachYear = (TextView) convertView.findViewById(R.id.tv_year_coach_main);
			viewHolder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location_coach_main);
			viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price_coach);
			// The holder is stored on the row so a recycled row skips the findViewById lookups.
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The badge shows only when canbook is exactly "1"; null or empty counts as "0", so it is
		// hidden.
		if("1".equals(getStr(dataSource.get(position).getCanbook(),"0"))){
			viewHolder.imgCanBook.setVisibility(View.VISIBLE);
			// Raises the badge above its siblings so overlapping views do not cover it.
			viewHolder.imgCanBook.bringToFront();
		} else {
			viewHolder.imgCanBook.setVisibility(View.GONE);
		}
		
		// Resetting to the placeholder first stops a recycled row from briefly showing the
		// previous coach's photo while the new one loads.
		viewHolder.imgHead.setImageResource(R.drawable.iv_default);
		AppContext.curActivity.loadUrlPic(viewHolder.imgHead, getStr(dataSource.get(position).getSimageurl(), ""));
		
		viewHolder.tvName.setText(getStr(dataSource.get(position).getName(), "暂无信息"));
		// Only "0" (or a missing value) picks the men icon; any other value picks the women icon.
		if("0".equals(getStr(dataSource.get(position).getSex(), "0"))){
			viewHolder.imgSex.setImageResource(R.drawable.icon_men_coach);
		}  else {
			viewHolder.imgSex.setImageResource(R.drawable.icon_women_coach);
		}
		
		// coachtype "0" or missing selects the teach icon; anything else selects the player icon.
		if("0".equals(getStr(dataSource.get(position).getCoachtype(), "0"))){
			viewHolder.imgStyle.setImageResource(R.drawable.icon_teach_coach);
		}  else {
			viewHolder.imgStyle.setImageResource(R.drawable.icon_player_coach);
		}
		
		//教练简介
		if (dataSource.get(position).getDescribe() != null
				&& !"".equals(dataSource.get(position).getDescribe())) {
			viewHolder.tvFrom.setVisibility(View.VISIBLE);
			viewHolder.tvFrom.setText(dataSource.get(position).getDescribe());
		} else {
			// The description row is hidden when the description is empty, so the row collapses
			// instead of showing a blank line.
			viewHolder.tvFrom.setVisibility(View.GONE);
		}
		
		viewHolder.tvTeachYear.setText(getStr(dataSource.get(position).getICoachAge(), "0"));
		viewHolder.tvLocation.setText(getStr(dataSource.get(position).getVenuesname(), ""));
		// Example: a price of "120" shows as "￥120", and a null or empty price shows as "￥0".
		viewHolder.tvPrice.setText(String.format("￥%s", getStr(dataSource.get(position).getPrice(), "0")));
		return convertView;
	}

	/**
	 * 获取字符串,如果字符串为空或NULL,则返回backStr
	 *
	 * @param str
	 * @param backStr
	 **/
	private String getStr(String str, String backStr) {
		// Null and the empty string both fall back to backStr, so "" never reaches the checks in
		// getView.
		if (str == null || "".equals(str)) {
			return backStr;
		} else {
			return str;
		}
	}
	
	static class ViewHolder {
		RoundedCornersImage imgHead;
		ImageView imgSex ; 
		ImageView imgStyle;
		ImageView imgCanBook;
		TextView tvName;
		TextView tvFrom;
		TextView tvTeachYear;
		TextView tvLocation;
		TextView tvPrice;
	}
}
