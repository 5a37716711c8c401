/*
 * Binds DynamicDetailsBackitemsBean comments into item_dynamic_details_comment rows for
 * DynamicDetailsActivity. Each row shows an avatar, name, reply-to name and content, and the two
 * names get click listeners that open DynamicPkListActivity. An empty list is still reported as
 * one row, whose root layout getView hides. Rows are reused through a ViewHolder kept in each
 * view's tag.
 */
package com.valsavia.model.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.model.dynamic.DynamicDetailsActivity;
import com.valsavia.model.dynamic.result.DynamicDetailsBackitemsBean;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.List;

public class DynamicCommentAdapter extends BaseAdapter {

    /**
     * Package-private so the comment click listeners can start activities from it.
     */
    DynamicDetailsActivity activity;

    /**
     * Kept by reference, so the list is read live by getView and by the listeners at click time.
     */
    List<DynamicDetailsBackitemsBean> items;

    public DynamicCommentAdapter(DynamicDetailsActivity activity,
            List<DynamicDetailsBackitemsBean> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Reports one row when the list is empty, so getView runs once and hides it. getComment
        // has no such guard and only works for indexes that exist in items.
        return items.size() == 0 ? 1 : items.size();
    }

    public DynamicDetailsBackitemsBean getComment(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        RoundedCornersImage avatar;

        TextView name;

        TextView repeatName;

        TextView content;

        RelativeLayout rootLayout;

        LinearLayout repeatLayout;

    }

    /**
     * One holder field shared by all calls. It only holds the current row's views for the length
     * of a single getView call.
     */
    private ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false lets the row use the parent's layout
            // params without adding it to the parent here.
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_dynamic_details_comment, parent, false);

            holder.rootLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_dynamic_details_comment);
            holder.avatar = (RoundedCornersImage) convertView
                    .findViewById(R.id.img_head_dynamic_details_comment);
            holder.name = (TextView) convertView
                    .findViewById(R.id.tv_name_dynamic_details_comment);
            holder.repeatLayout = (LinearLayout) convertView
                .findViewById(R.id.ll_repeat_dynamic_details_comment);
            holder.repeatName = (TextView) convertView
                    .findViewById(R.id.tv_repeat_name_dynamic_details_comment);
            holder.content = (TextView) convertView
                    .findViewById(R.id.tv_content_dynamic_details_comment);

            // Storing the holder in the tag lets a recycled convertView skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (items.size() == 0) {
            // Placeholder row for an empty list: hidden so nothing shows, and no listeners are
            // set.
            holder.rootLayout.setVisibility(View.GONE);
        } else {
            holder.rootLayout.setVisibility(View.VISIBLE);
            // The reply section is hidden when the target user id equals the commenter's id. A
            // null target id falls to the visible branch.
            if (items.get(position).getItouserid() != null
                    && items.get(position).getItouserid()
                            .equals(items.get(position).getIhfuserid())) {// 隐藏回复
                holder.repeatLayout.setVisibility(View.GONE);
		    }  else {
	            holder.repeatLayout.setVisibility(View.VISIBLE);
	        }
            // Runs after the id check and can only hide. For example, ids "7" and "9" make the
            // section visible, then an empty getIbacktodynamicbackid hides it again.
            if (items.get(position).getIbacktodynamicbackid() == null
                    || "".equals(items.get(position).getIbacktodynamicbackid())) {// 隐藏回复
                holder.repeatLayout.setVisibility(View.GONE);
            }

            ImageLoaderHelper.displayImage(items.get(position).getShfhead(),
                    holder.avatar);
            holder.name.setText(items.get(position).getShfname());
            holder.repeatName.setText(items.get(position).getStoname());
            // String.format with "%s" turns a null content into the text "null" instead of passing
            // null to setText.
            holder.content.setText(String.format("%s", items.get(position).getShfcontent()));

            // New listeners are made on every bind, so a recycled row always carries its current
            // position.
            holder.name.setOnClickListener(
                new CommentUserClickListener(this, position));
            holder.repeatName.setOnClickListener(
                new CommentRepeatClickListener(this, position));
        }

        return convertView;
    }

}
