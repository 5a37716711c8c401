/*
 * Binds point-history rows: each row shows the source, the time and a signed point change. Zero or
 * positive changes get a leading "+" and orange text, negative changes get green text.
 */
package com.valsavia.user.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsavia.model.adapter.AbstractItemAdapter;
import com.valsavia.user.result.MyPointItemBean;
import com.valsavia.www.R;

import java.util.List;

public class PointListAdapter extends AbstractItemAdapter<MyPointItemBean> {

    private Context context;

    /**
     * The holder is a single field that is overwritten on every bind, so it is valid only within
     * one getItemView call.
     */
    private ViewHolder holder;

    private List<MyPointItemBean> items;

    public PointListAdapter(List<MyPointItemBean> items, Context context) {

        super(items, context);
        this.items = items;
        this.context = context;

    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Inflates and caches the views only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout parameters from the row's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_my_point, null);
            holder.title = (TextView) convertView
                    .findViewById(R.id.tv_title_my_point);
            holder.time = (TextView) convertView
                    .findViewById(R.id.tv_time_my_point);

            holder.score = (TextView) convertView
                    .findViewById(R.id.tv_score_my_point);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(items.get(position).getSource());
        holder.time.setText(items.get(position).getDtime());

        // An empty or null value parses as 0, so it takes the positive branch and shows "+0". A
        // non-numeric value such as "abc" throws NumberFormatException here.
        if (parseIntOrZero(items.get(position).getIcent()) >= 0) {
            holder.score.setText(String.format("+%s",
                    valueOrDefault(items.get(position)
                            .getIcent(), "0")));

            holder.score.setTextColor(context.getResources().getColor(
                    R.color.orange));

        } else {
            // The negative value already carries its minus sign, e.g. "-20" is shown as "-20".
            holder.score.setText(String.format("%s",
                    valueOrDefault(items.get(position)
                            .getIcent(), "0")));

            holder.score.setTextColor(context.getResources().getColor(
                    R.color.green_light_text));
        }

        return convertView;
    }

    /** 为空时返回默认值 */
    private String valueOrDefault(String value, String defaultValue) {
        // Both null and "" map to the default, so a missing value never shows as blank text.
        return value == null || "".equals(value) ? defaultValue : value;
    }

    /** 为空时返回0，否则解析为整数 */
    private int parseIntOrZero(String value) {
        // Only null or "" become 0, and all other input goes straight to Integer.parseInt.
        return value != null && !"".equals(value) ? Integer.parseInt(value) : 0;
    }

    private class ViewHolder {
        TextView title;
        TextView time;
        TextView score;
    }
}
