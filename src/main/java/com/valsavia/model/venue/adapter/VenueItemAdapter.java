/*
 * Binds venue items to rows of a pull-to-refresh list, using the item_venue_main layout at a fixed
 * height that scales with screen density. The item list is held by reference in a public field, so
 * callers may change it and must then notify the adapter. Each row shows the name, site count,
 * distance, address and prices, with defaults for missing strings. The original price is shown
 * struck through only when it is higher than the current price.
 */
package com.valsavia.model.venue.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.object1.VenueItem;

import java.util.List;

/**
 * 场馆列表item数据适配器
 */
public class VenueItemAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Shared across getView calls and overwritten on each bind, so it only points to the row being
	 * bound.
	 */
	private VenueItemHolder holder;
	public List<VenueItem> items;
	private PullToRefreshListView listView;

	public VenueItemAdapter(Context context, PullToRefreshListView listView,
			List<VenueItem> items) {
		this.context = context;
		this.listView = listView;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a position when items is
		// null.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getVenueItem(position);
	}

	public VenueItem getVenueItem(int position) {
		return (items == null) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null entry gets a bare, tagless View as a placeholder, so its row shows no content.
		if (items.get(position) == null) {
			convertView = new View(context);
		} else {
			// The tag check catches a reused placeholder View, which has no holder, and inflates a
			// full row in its place.
			if (convertView == null || convertView.getTag() == null) {
				holder = new VenueItemHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_venue_main, parent, false);
				// Row height is 90 times BaseActivity.screenDpi. For example, a screenDpi of 2.0
				// gives a 180-pixel row.
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, (int) (BaseActivity.screenDpi * 90.0F)));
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
				holder.dividerLine = convertView
						.findViewById(R.id.line_venue_main);
				convertView.setTag(holder);
			} else
				holder = (VenueItemHolder) convertView.getTag();
			// Only the exact string "1" shows the booked icon. Any other value, or null, hides it.
			// bringToFront keeps the icon above the venue image.
			if (items.get(position).getCanbook() != null
					&& "1".equals(items.get(position).getCanbook())) {
				holder.bookedIcon.setVisibility(View.VISIBLE);
				holder.bookedIcon.bringToFront();
			} else {
				holder.bookedIcon.setVisibility(View.GONE);
			}
			// The default image is set before the remote load so a reused row does not show the
			// previous venue's picture while the new one loads.
			holder.iconImage.setImageResource(R.drawable.iv_default);
			AppContext.currentActivity.loadUrlPic(holder.iconImage,
					valueOrDefault(items.get(position).getSimageurl(), ""));
			holder.dividerLine.setVisibility(View.GONE);
			holder.nameText.setText(valueOrDefault(items.get(position)
					.getName(), ""));// 场馆名称
			holder.countText.setText(valueOrDefault(items.get(position)
					.getSitenum(), "0"));// 场地数量
			holder.distanceText.setText(valueOrDefault(items.get(position)
					.getDistance(), "0km"));
			holder.locationText.setText(valueOrDefault(items.get(position)
					.getAddress(), "暂无位置信息"));
			holder.originalPriceText.setText(String.format("￥%s",
					valueOrDefault(items.get(position).getOriprice(), "0")));// 原价
			// setFlags replaces all of the paint's flags with just strike-through, rather than
			// adding strike-through to the flags already set.
			holder.originalPriceText.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);

			holder.priceText.setText(String.format("￥%s",
					valueOrDefault(items.get(position).getPrice(), "0")));// 优惠价格
			holder.moneyText.setText(valueOrDefault(items.get(position)
					.getPrice(), "0"));

			// Missing prices count as "0". For example, an original price of "80" against a price
			// of "60" shows the struck-through "￥80", while "60" against "60" hides it. A price
			// string that is not a number makes parseDouble throw.
			if (Double.parseDouble(valueOrDefault(items.get(position)
					.getOriprice(), "0")) <= Double
					.parseDouble(valueOrDefault(items.get(position).getPrice(),
							"0")))
				holder.originalPriceText.setVisibility(View.GONE);
			else
				holder.originalPriceText.setVisibility(View.VISIBLE);

		}
		return convertView;
	}

	private String valueOrDefault(String value, String defaultValue) {
		return value == null ? defaultValue : value;
	}

	static class VenueItemHolder {
		ImageView bookedIcon;
		RoundedCornersImage iconImage;
		TextView nameText;// 场馆名称
		TextView countText;// 场地数量
		TextView distanceText;// 距离
		TextView locationText;// 位置信息
		TextView originalPriceText;// 原价
		TextView priceText; // 优惠价
		TextView moneyText;
		View dividerLine;
	}
}
