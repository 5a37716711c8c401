/*
 * Binds venue items, including their discounts, to rows of the item_venue_main layout, reusing
 * rows through a holder in each view's tag. Besides the name, count, distance, address and prices,
 * each row can show up to two discount lines built fresh on every bind. One line gathers discounts
 * whose type contains "首单", and the other gathers all remaining discounts. A price of exactly
 * "999" hides the whole price block.
 */
package com.valsavia.model.venue.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.model.venue.result.VenueListDiscountBean;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;
import com.valsavia.www.server.object1.VenueItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 场馆列表adapter
 */
public class VenueListAdapter extends BaseAdapter {

	/**
	 * Held by reference from the constructor, so changes the caller makes appear after the adapter
	 * is notified.
	 */
	private List<VenueItem> items;
	private Context context;
	/**
	 * Shared across getView calls and reassigned on each bind, so it only refers to the row
	 * currently being bound.
	 */
	private VenueListHolder holder;

	public VenueListAdapter(List<VenueItem> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Null and empty lists both count as zero rows, so getView never indexes into a null list.
		if (items == null || items.isEmpty()) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new VenueListHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_venue_main, parent, false);
			holder.bookedIcon = (ImageView) convertView
					.findViewById(R.id.imgv_isreserve_venue_main);
			holder.iconImage = (RoundedCornersImage) convertView
					.findViewById(R.id.imgv_icon_venue_main);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_name_venue_main);
			holder.countText = (TextView) convertView
					.findViewById(R.id.tv_count_venue_main);
			holder.distanceText = (TextView) convertView
					.findViewById(R.id.tv_distance_venue_main);
			holder.locationText = (TextView) convertView
					.findViewById(R.id.tv_location_venue_main);
			holder.originalPriceText = (TextView) convertView
					.findViewById(R.id.tv_orign_price_venue);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.tv_new_price_venue);
			holder.moneyText = (TextView) convertView
					.findViewById(R.id.tv_money_venue);
			holder.priceLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_price_venue_main);
			holder.preferentialLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_preferential_venue_main);
			holder.dividerLine = convertView.findViewById(R.id.line_venue_main);
			convertView.setTag(holder);
		} else {
			holder = (VenueListHolder) convertView.getTag();
		}
		// Only the exact string "1" shows the booked icon. Null or any other value hides it.
		holder.bookedIcon.setVisibility("1".equals(items.get(position).getCanbook()) ? View.VISIBLE : View.GONE);
		
		// Image loading goes through ImageLoaderHelper with an empty URL when none is given,
		// unlike VenueItemAdapter, which sets a default picture first.
		loadImage(holder.iconImage, valueOrDefault(items.get(position)
				.getSimageurl(), ""));

		holder.nameText.setText(valueOrDefault(items.get(position).getName(),
				""));// 场馆名称
		holder.countText.setText(valueOrDefault(items.get(position)
				.getSitenum(), "0"));// 场地数量
		holder.distanceText.setText(valueOrDefault(items.get(position)
				.getDistance(), "0km"));
		holder.locationText.setText(valueOrDefault(items.get(position)
				.getAddress(), "暂无位置信息"));
		holder.originalPriceText.setText(String.format("￥%s",
				valueOrDefault(items.get(position).getOriprice(), "0")));// 原价
		// setFlags overwrites every paint flag with strike-through alone.
		holder.originalPriceText.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);

		holder.priceText.setText(String.format("￥%s",
				valueOrDefault(items.get(position).getPrice(), "0")));// 优惠价格
		holder.moneyText.setText(valueOrDefault(items.get(position).getPrice(),
				"0"));

		// Only the exact string "999" hides the price block. Every other value, including null,
		// keeps it visible.
		if ("999".equals(items.get(position).getPrice())) {
			holder.priceLayout.setVisibility(View.GONE);
		} else {
			holder.priceLayout.setVisibility(View.VISIBLE);
		}

		// A missing price is treated as "0". For example, an original price of "50" against a
		// price of "40" keeps the struck "￥50" visible, while "40" against "40" hides it. A string
		// that is not a number makes parseDouble throw.
		if (Double.parseDouble(valueOrDefault(items.get(position).getOriprice(),
				"0")) <= Double.parseDouble(valueOrDefault(items.get(position)
				.getPrice(), "0")))
			holder.originalPriceText.setVisibility(View.GONE);
		else
			holder.originalPriceText.setVisibility(View.VISIBLE);
		// 优惠减
		if (items.get(position).getDiscountitems() == null
				|| items.get(position).getDiscountitems().isEmpty()) {
			holder.preferentialLayout.setVisibility(View.GONE);
			holder.dividerLine.setVisibility(View.GONE);
		} else {
			holder.preferentialLayout.setVisibility(View.VISIBLE);
			holder.dividerLine.setVisibility(View.VISIBLE);
			// A reused row still holds the discount lines of its earlier item, so they are cleared
			// before new ones are added.
			holder.preferentialLayout.removeAllViews();
			List<VenueListDiscountBean> subtractList = new ArrayList<VenueListDiscountBean>();
			List<VenueListDiscountBean> orderList = new ArrayList<VenueListDiscountBean>();

			// Each discount goes to exactly one group. A null type never matches "首单", so those
			// discounts land in the subtract group.
			for (VenueListDiscountBean b : items.get(position)
					.getDiscountitems()) {
				if (b.getSdiscounttype() != null
						&& b.getSdiscounttype().contains("首单")) {
					// 将首单的优惠加入List orderList中；
					orderList.add(b);
				} else
					subtractList.add(b);
			}

			if (!orderList.isEmpty()) {
				// Each group adds at most one line, and an empty group adds none, so a row shows
				// zero, one or two discount lines, with the "首" line always above the "减" line.
				View view = LayoutInflater.from(context).inflate(
						R.layout.layout_venue_preferential,
						new LinearLayout(context), false);
				TextView slabel = (TextView) view
						.findViewById(R.id.tv_save_belong);
				TextView scontent = (TextView) view
						.findViewById(R.id.tv_save_content);
				slabel.setText("首");
				slabel.setTextColor(context.getResources().getColor(
						R.color.green_light_text));
				slabel.setBackgroundResource(R.drawable.bg_btn_green_outside_small_corner);
				// 取出集合中优惠的名称拼接
				StringBuffer sb = new StringBuffer();
				// Names are joined with commas and no trailing comma. For example, three names A,
				// B and C become "A,B,C". A null name is appended as the text "null".
				for (int i = 0; i < orderList.size(); i++) {
					sb.append(orderList.get(i).getSdiscountname());
					if (i < orderList.size() - 1)
						sb.append(",");
				}
				scontent.setText(sb.toString());

				holder.preferentialLayout.addView(view);
			}

			if (!subtractList.isEmpty()) {
				// Built the same way as the "首" line, but with the "减" label in red.
				View view = LayoutInflater.from(context).inflate(
						R.layout.layout_venue_preferential,
						new LinearLayout(context), false);
				TextView slabel = (TextView) view
						.findViewById(R.id.tv_save_belong);
				TextView scontent = (TextView) view
						.findViewById(R.id.tv_save_content);
				slabel.setText("减");
				slabel.setTextColor(context.getResources().getColor(
						R.color.red_text));
				slabel.setBackgroundResource(R.drawable.bg_btn_red_outside_smallcorner);
				// 取出集合中优惠的名称拼接
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < subtractList.size(); i++) {
					sb.append(subtractList.get(i).getSdiscountname());
					if (i < subtractList.size() - 1)
						sb.append(",");
				}
				scontent.setText(sb.toString());

				holder.preferentialLayout.addView(view);

			}

		}

		return convertView;
	}

	private String valueOrDefault(String value, String defaultValue) {
		return value == null ? defaultValue : value;
	}

	/**
	 * Public, so other code can load an image through the same helper without binding a row.
	 */
	public void loadImage(ImageView imageView, String url) {
		// 加载图片
		ImageLoaderHelper.displayImage(url,
				imageView);
	}

	private class VenueListHolder {
		ImageView bookedIcon;
		RoundedCornersImage iconImage;
		TextView nameText;// 场馆名称
		TextView countText;// 场地数量
		TextView distanceText;// 距离
		TextView locationText;// 位置信息
		TextView originalPriceText;// 原价
		TextView priceText; // 优惠价
		TextView moneyText;
		LinearLayout priceLayout; // 价格容器
		LinearLayout preferentialLayout;
		View dividerLine;
	}

}
