/*
 * Renders coupon cards for a list of MyCardListItemBean entries. initView inflates a row or reuses
 * one and writes the validity period by reformatting the start and end dates. It loads the picture
 * through ImageManager, chooses title and description text by coupon type, and toggles the imgUsed
 * and imgUseless stamps by use type. Finally it sizes the row, the image area and the side strip
 * from BaseActivity.screenWidth.
 */
package com.valsavia.user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.model.adapter.MyBaseAdapter;
import com.valsavia.user.result.MyCardListItemBean;
import com.valsavia.utils.ImageManager;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MyCardListAdapter extends MyBaseAdapter<MyCardListItemBean> {

	private List<MyCardListItemBean> list;
	private ViewHolder viewHolder;
	private Activity context;
	/**
	 * format parses the incoming yyyy-MM-dd dates and afterFormat writes them back with dots. Both
	 * are fields shared by every row instead of being created per call.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
			Locale.getDefault());
	private SimpleDateFormat afterFormat = new SimpleDateFormat("yyyy.MM.dd",
			Locale.getDefault());

	public MyCardListAdapter(List<MyCardListItemBean> list, Activity context) {
		super(list, context);
		this.list = list;
		this.context = context;
	}

	@Override
	public View initView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_my_card, parent, false);
			viewHolder.tvDescribe = (TextView) convertView
					.findViewById(R.id.tv_describe_my_card);
			viewHolder.imgShow = (ImageView) convertView
					.findViewById(R.id.imgv_my_card);
			viewHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_title_my_card);
			viewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_time_my_card);
			viewHolder.rlImage = (RelativeLayout) convertView
					.findViewById(R.id.rl_img_my_card);
			viewHolder.imgSide = (ImageView) convertView
					.findViewById(R.id.side_my_card);
			viewHolder.imgUsed = (ImageView) convertView
					.findViewById(R.id.imgv_used_my_card);
			viewHolder.imgUseless = (ImageView) convertView
					.findViewById(R.id.imgv_useless_my_card);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			// Builds a label of the form 有效时间:start-end, with both dates converted from yyyy-MM-dd
			// to yyyy.MM.dd. If either date fails to parse, the exception is only printed and
			// tvTime keeps whatever text the reused row last held.
			viewHolder.tvTime.setText(new StringBuffer().append("有效时间:")
					.append(afterFormat.format(format.parse(list.get(position)
							.getDeffdate())))
					.append("-")
					.append(afterFormat.format(format.parse(list.get(position)
							.getDfaildate()))));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		ImageManager.loadUrlPic(viewHolder.imgShow, list.get(position)
				.getSimageurl());
		// Types "61", "68" and "69" all show the same money-based title and description. Type "62"
		// builds a threshold title from getMfullfee and getMfulldiv, giving 满100减20元 for values
		// 100 and 20, with the coupon description beneath. Any other type shows the description as
		// the title and the money as the text.
		if ("61".equals(list.get(position).getIcouponstype())) {
			viewHolder.tvTitle.setText(String.format("%s元优惠券", list.get(position)
					.getMmoney()));
			viewHolder.tvDescribe.setText(String.format("%s元", list.get(position)
					.getMmoney()));

		} else if ("62".equals(list.get(position).getIcouponstype())) {
			viewHolder.tvTitle.setText(new StringBuffer().append(
					String.format("满%s", list.get(position).getMfullfee())).append(
					String.format("减%s元", list.get(position).getMfulldiv())));
			viewHolder.tvDescribe.setText(list.get(position).getScouponsdesc());
		} else if ("68".equals(list.get(position).getIcouponstype())) {
			viewHolder.tvTitle.setText(String.format("%s元优惠券", list.get(position)
					.getMmoney()));
			viewHolder.tvDescribe.setText(String.format("%s元", list.get(position)
					.getMmoney()));
		} else if ("69".equals(list.get(position).getIcouponstype())) {
			viewHolder.tvTitle.setText(String.format("%s元优惠券", list.get(position)
					.getMmoney()));
			viewHolder.tvDescribe.setText(String.format("%s元", list.get(position)
					.getMmoney()));

		} else {
			viewHolder.tvTitle.setText(list.get(position).getScouponsdesc());
			viewHolder.tvDescribe.setText(String.format("%s元", list.get(position).getMmoney()));
		}

		// Only "0", "1" and "2" set the stamps; any other use type leaves their visibility as the
		// recycled row last had it.
		if ("0".equals(list.get(position).getIusetype())) {
			viewHolder.imgUseless.setVisibility(View.GONE);
			viewHolder.imgUsed.setVisibility(View.GONE);
		} else if ("1".equals(list.get(position).getIusetype())) {
			viewHolder.imgUsed.setVisibility(View.VISIBLE);
			viewHolder.imgUseless.setVisibility(View.GONE);
			viewHolder.imgUsed.bringToFront();
		} else if ("2".equals(list.get(position).getIusetype())) {
			viewHolder.imgUseless.setVisibility(View.VISIBLE);
			viewHolder.imgUsed.setVisibility(View.GONE);
		}
		// Integer division runs left to right, so on a 1080-pixel-wide screen the row height is
		// 1080 / 16 = 67, times 3 = 201 pixels, just under the exact 202.5.
		convertView.getLayoutParams().height = BaseActivity.screenWidth / 16 * 3;
		convertView.requestLayout();

		// The image area takes a quarter of the screen width, 270 pixels at width 1080. The side
		// strip below takes one sixty-fourth, which truncates to 16.
		viewHolder.rlImage.getLayoutParams().width = BaseActivity.screenWidth / 4;
		viewHolder.rlImage.requestLayout();

		viewHolder.imgSide.getLayoutParams().width = BaseActivity.screenWidth / 64;
		viewHolder.imgSide.requestLayout();
		return convertView;
	}

	private class ViewHolder {
		ImageView imgShow;
		TextView tvTitle;
		TextView tvTime;
		ImageView imgUseless;
		ImageView imgUsed;
		TextView tvDescribe;
		RelativeLayout rlImage;
		ImageView imgSide;
	}
}
