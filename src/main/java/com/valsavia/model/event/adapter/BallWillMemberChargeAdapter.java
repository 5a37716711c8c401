/*
 * Shows a list of ClubMember objects as checkable rows with an avatar, a name and a checkbox
 * image, and keeps each row's selection in the member's own isSelected flag. setCheckChanged flips
 * that flag and redraws the list. getAllSelectedJson and getSelectedCount read the same flags to
 * report the current selection. The constructor stores the caller's list itself, so changes the
 * caller makes appear after notifyDataSetChanged.
 */
package com.valsavia.model.event.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valsavia.beans.ClubMember;
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.ClipCircleImageView;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BallWillMemberChargeAdapter extends BaseAdapter{
	private ViewHolder viewHolder;
	private List<ClubMember> list;
	private Context context;
	
	public BallWillMemberChargeAdapter(List<ClubMember> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so nothing is drawn. getItem and getView still
		// assume the list is non-null.
		return list != null && !list.isEmpty()?list.size():0;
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
		// Each recycled row keeps its ViewHolder in the view tag, so findViewById runs only once
		// per inflated row.
		if(convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ballwill_member_charge, parent, false);
			viewHolder.imgHead = (RoundedCornersImage) convertView.findViewById(R.id.head_imageview);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name_ballwill_charge);
			viewHolder.imgIsChecked = (ImageView) convertView.findViewById(R.id.imgv_ischecked_ballwill_charge);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ImageManager.Load(list.get(position).simagefile, viewHolder.imgHead);
		
		viewHolder.tvName.setText(list.get(position).sclubmembername);
		// Both branches set an image, so a recycled row never keeps the previous member's checkbox
		// state.
		if(list.get(position).isSelected) {
			viewHolder.imgIsChecked.setImageResource(R.drawable.ckbox_checked_bg);
		} else {
			viewHolder.imgIsChecked.setImageResource(R.drawable.ckbox_uchecked_bg);
		}
		
		return convertView;
	}
	
	private void loadImageView(final String slogofile, final ClipCircleImageView imgHead) {
		imgHead.setImageResource(R.drawable.ballwill_default_02);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				ImageManager.Load(slogofile, imgHead);
			}
		}, 500);
		View view = (View) imgHead.getParent();
		//根据布局大小改变图片大小
		view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				imgHead.setFormatsize(BaseActivity.screenDpi * 40, BaseActivity.screenDpi * 40);
				return true;
			}
		});
	}
	
	private class ViewHolder{
		private RoundedCornersImage imgHead;
		private TextView tvName;
		private ImageView imgIsChecked;
	}

	/**
	 * Toggles one member's selection, so position must be inside the list. notifyDataSetChanged
	 * makes getView redraw the matching checkbox image.
	 */
	public void setCheckChanged(int position) {
		list.get(position).isSelected = !list.get(position).isSelected;
		notifyDataSetChanged();
	}
	
	/**
	 * Each selected member becomes a JSON object string with icustomerid and the given priceName.
	 * The list's toString then joins these strings inside brackets with ", ". For example, two
	 * selected members give [{...}, {...}], and no selection gives "[]".
	 */
	public String getAllSelectedJson(String priceName) {
		List<String> arrayList = new ArrayList<String>();
		JSONObject obj;
		for(ClubMember bean :list) {
			if(bean.isSelected) {
				obj = new JSONObject();
				obj.put("icustomerid", bean.icustomerid);
				obj.put("sclubpricename", priceName);
				arrayList.add(obj.toJSONString());
			}
		}
		return arrayList.toString();
	}

	/**
	 * Counts the members whose isSelected flag is set; the result is 0 when none are selected.
	 */
	public int getSelectedCount() {
		List<ClubMember> beanList = new ArrayList<ClubMember>();
		for(ClubMember bean :list) {
			if(bean.isSelected) {
				beanList.add(bean);
			}
		}
		return beanList.size();
	}
}
