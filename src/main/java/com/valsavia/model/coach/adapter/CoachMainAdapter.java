/*
 * Adapter that fills item_coach_main rows from a list of CoachItem records, recycling rows through
 * a ViewHolder kept in each row's tag. It differs from CoachAdapter in three ways. It loads the
 * photo through ImageManager.Load without first resetting it to a placeholder. The description
 * line is always visible. The price block is hidden when the raw price is "999". Its getStr
 * replaces only null, so empty strings are shown as they are.
 */
package com.valsavia.model.coach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.utils.ImageManager;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;
import com.valsavia.www.server.object1.CoachItem;

import java.util.List;

public class CoachMainAdapter extends BaseAdapter {

	private Context context;
	private List<CoachItem> list;
	private ViewHolder viewHolder;

	public CoachMainAdapter(List<CoachItem> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null or empty list yields 0 rows, so getItem is never called for a missing list even
		// though it has no null guard itself.
		return list == null || list.isEmpty() ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a newly inflated row does the view lookups; a recycled row reuses the holder stored
		// in its tag.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_coach_main, parent, false);
			
			viewHolder.imgCanBook = (ImageView) convertView.findViewById(R.id.imgv_isreserve_coach_main);
			viewHolder.imgHead = (RoundedCornersImage) convertView.findViewById(R.id.imgv_icon_coach_main);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name_coach_main);
			viewHolder.imgSex = (ImageView) convertView.findViewById(R.id.imgv_sex_coach_main);
			viewHolder.imgStyle = (ImageView) convertView.findViewById(R.id.imgv_style_coach_main);
			viewHolder.tvFrom = (TextView) convertView.findViewById(R.id.tv_from_coach_main);
			viewHolder.tvTeachYear = (TextView) convertView.findViewById(R.id.tv_year_coach_main);
			viewHolder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location_coach_main);
			viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price_coach);
			viewHolder.llPrice = (LinearLayout) convertView.findViewById(R.id.ll_price_coach);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The badge shows only for canbook "1"; null falls back to "0". An empty string stays
		// empty and also hides it.
		if("1".equals(getStr(list.get(position).getCanbook(),"0"))){
			viewHolder.imgCanBook.setVisibility(View.VISIBLE);
			viewHolder.imgCanBook.bringToFront();
		} else {
			viewHolder.imgCanBook.setVisibility(View.GONE);
		}
		
		// No placeholder is set before loading, so a recycled row can keep the previous photo
		// until ImageManager replaces it.
		loadUrlPic(viewHolder.imgHead, getStr(list.get(position).getSimageurl(), ""));
		viewHolder.tvName.setText(getStr(list.get(position).getName(), "暂无信息"));
		// "0" or null selects the men icon; any other value, including "", selects the women icon.
		if("0".equals(getStr(list.get(position).getSex(), "0"))){
			viewHolder.imgSex.setImageResource(R.drawable.icon_men_coach);
		}  else {
			viewHolder.imgSex.setImageResource(R.drawable.icon_women_coach);
		}
		if("0".equals(getStr(list.get(position).getCoachtype(), "0"))){
			viewHolder.imgStyle.setImageResource(R.drawable.icon_teach_coach);
		}  else {
			viewHolder.imgStyle.setImageResource(R.drawable.icon_player_coach);
		}
		// The description line is never hidden; a null description becomes empty text.
		viewHolder.tvFrom.setText(getStr(list.get(position).getDescribe(), ""));
		viewHolder.tvTeachYear.setText(getStr(list.get(position).getICoachAge(), "0"));
		viewHolder.tvLocation.setText(getStr(list.get(position).getVenuesname(), ""));
		// getStr leaves "" untouched, so an empty price shows as "￥" alone, while null shows as
		// "￥0".
		viewHolder.tvPrice.setText(String.format("￥%s", getStr(list.get(position).getPrice(), "0")));
		// The comparison uses the raw price, not the getStr result; only the exact string "999"
		// hides the price block, and null keeps it visible.
		if ("999".equals(list.get(position).getPrice())) {
			viewHolder.llPrice.setVisibility(View.GONE);
		} else {
			viewHolder.llPrice.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Unlike CoachAdapter's version, only null is replaced; an empty string is returned unchanged.
	 */
	private String getStr(String str, String backStr) {
		if (str == null) {
			return backStr;
		} else {
			return str;
		}
	}

	private class ViewHolder {
		RoundedCornersImage imgHead;
		ImageView imgSex ; 
		ImageView imgStyle;
		ImageView imgCanBook;
		TextView tvName;
		TextView tvFrom;
		TextView tvTeachYear;
		TextView tvLocation;
		TextView tvPrice;
		LinearLayout llPrice;
	}

	private void loadUrlPic(ImageView iv, String picUrl) {
		ImageManager.Load(picUrl, iv);
	}
	
}
