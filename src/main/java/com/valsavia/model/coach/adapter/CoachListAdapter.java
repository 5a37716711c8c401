/*
 * Binds a list of CoachItem records to rows inflated from item_coach_main_new, caching each row's
 * child views in a ViewHolder stored in the row's tag so recycled rows skip findViewById. The list
 * is kept by reference, so a caller that changes it must call notifyDataSetChanged for the
 * ListView to redraw. Every text field falls back to an empty string when the item value is null
 * or empty.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;
import com.valsavia.www.server.object1.CoachItem;

import java.util.List;

/**
 * 类的作用：教练列表的adapter
 */
public class CoachListAdapter extends BaseAdapter {

    private List<CoachItem> items;
    private Context context;
    private PullToRefreshListView listView;
    /**
     * Shared across getView calls and reassigned at the start of each one, so it only ever holds
     * the row currently being bound.
     */
    private ViewHolder holder;

    public CoachListAdapter(List<CoachItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public CoachListAdapter(BaseActivity context,
                            PullToRefreshListView listView,
                            List<CoachItem> items) {
        this.context = context;
        this.listView = listView;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives; getItem
        // has no such guard and indexes items directly.
        return (items != null && !items.isEmpty()) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated with attachToRoot false so the ListView can add it itself; its
        // holder goes into the tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_coach_main_new, parent, false);

            holder.icon = (ImageView) convertView
                    .findViewById(R.id.imgv_icon_coach_main);
            holder.name = (TextView) convertView
                    .findViewById(R.id.tv_name_coach_main);
            holder.from = (TextView) convertView
                    .findViewById(R.id.tv_from_coach_main);
            holder.teachAge = (TextView) convertView
                    .findViewById(R.id.tv_teach_age_coach_main);
            holder.location = (TextView) convertView
                    .findViewById(R.id.tv_location_coach_main);
            holder.price = (TextView) convertView
            		.findViewById(R.id.tv_price_coach);
            holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.ll_price_coach);
            
            holder.age = (TextView) convertView.findViewById(R.id.tv_age_coach_main);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 加载图片
        ImageLoaderHelper.displayImage(items.get(position).getSimageurl(), holder.icon);
        holder.name.setText(valueOrDefault(items.get(position).getName(), ""));
        // Sex "0" gets the blue badge; any other value, including a missing one, gets the red
        // badge.
        if ("0".equals(valueOrDefault(items.get(position).getSex(), ""))) {
        	holder.age.setBackgroundResource(R.drawable.bg_btn_insideblue);
        } else {
        	holder.age.setBackgroundResource(R.drawable.bg_red_inside_corner);
        }
        // Padding is set after the background because setting a background resource can replace
        // the view's padding with the drawable's own.
        holder.age.setPadding(4, 2, 4, 2);
        holder.age.setText(valueOrDefault(items.get(position).getAge(), ""));
        holder.from.setText(valueOrDefault(items.get(position).getDescribe(), ""));
        // A coaching age of "5" renders as "教龄5年"; a missing one leaves just the surrounding text.
        holder.teachAge.setText(String.format("教龄%s年", valueOrDefault(items.get(position).getICoachAge(), "")));
        holder.location.setText(String.format("%s", valueOrDefault(items.get(position).getVenuesname(), "")));
        holder.price.setText(String.format("%s元/小时", valueOrDefault(items.get(position).getPrice(), "")));
        // The price row hides only when price is exactly empty; a null price keeps it visible with
        // the unit suffix and no number.
        if ("".equals(items.get(position).getPrice())) {
        	holder.priceLayout.setVisibility(View.GONE);
        } else {
        	holder.priceLayout.setVisibility(View.VISIBLE);
        }
        
        return convertView;
    }
    
	/**
	 * Null and "" are treated alike; every caller passes "" as default, so the result is never
	 * null.
	 */
	private String valueOrDefault(String value, String defaultValue) {
		return (value == null || "".equals(value)) ? defaultValue : value;
	}

    /**
     * Holds one row's child views so they are looked up once per inflated row rather than on every
     * bind.
     */
    private class ViewHolder {
        ImageView icon;
        TextView name, from, teachAge, location, price, age;
        LinearLayout priceLayout;
    }

}
