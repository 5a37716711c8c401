/*
 * Adapts a list of PointObj records into rows showing a point amount, its time and its
 * description. getCount and getItem treat a null dataSource as empty. getView inflates item_point
 * only for a row that has no view to recycle and caches its three TextViews in a ViewHolder stored
 * as the view's tag.
 */
package com.valsavia.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.www.R;
import com.valsavia.www.server.object1.PointObj;

import java.util.List;

public class PointAdapter extends BaseAdapter {
    private PullToRefreshListView listView;
    private Context context;
    /**
     * Public, so callers can replace or edit the list directly. The list view reflects such
     * changes only after notifyDataSetChanged is called on this adapter.
     */
    public List<PointObj> dataSource;

    public PointAdapter(Context context, PullToRefreshListView listView, List<PointObj> dataSource) {
        this.context = context;
        this.listView = listView;
        this.dataSource = dataSource;
    }

    @Override
    public int getCount() {
        return dataSource == null ? 0 : dataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource == null ? null : dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id shifts whenever items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        PointObj info = dataSource.get(position);

        if (info != null) {
            ViewHolder viewHolder;

            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_point, null);
                viewHolder = new ViewHolder();

                viewHolder.tv_point = (TextView) convertView.findViewById(R.id.tv_point);
                viewHolder.tv_point_date = (TextView) convertView.findViewById(R.id.tv_point_date);
                viewHolder.tv_point_desc = (TextView) convertView.findViewById(R.id.tv_point_desc);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The point value is shown after the label 积分:, while time and description are shown
            // as given.
            viewHolder.tv_point.setText("积分:" + info.getPoint());
            viewHolder.tv_point_date.setText(info.getTime());
            viewHolder.tv_point_desc.setText(info.getDescribe());

            v = convertView;
        }

        return v;
    }

    static class ViewHolder {
        TextView tv_point;
        TextView tv_point_date;
        TextView tv_point_desc;
    }

}
