/*
 * Binds each item of the given list to one row inflated from item_dynamic_details_comment, showing
 * a head image, a name, an optional reply-target name and the content text. getView reuses
 * recycled rows through a ViewHolder kept as the row's tag, then sets every view and listener
 * again, so nothing from the row's previous item survives. Tapping either name opens
 * DynamicPkListActivity with that person's name and id, using the hosting activity as the context
 * to start it.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.model.dynamic.DynamicDetailsActivity;
import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.model.dynamic.result.DynamicDetailsBackitemsBean;
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.List;

public class DynamicDetailsAdapter extends BaseAdapter {

    private DynamicDetailsActivity context;
    private List<DynamicDetailsBackitemsBean> list;
    /**
     * Holds the holder of the row currently being bound; every getView call overwrites it before
     * reading it, so it carries nothing from one call to the next.
     */
    private ViewHolder viewHolder;

    public DynamicDetailsAdapter(DynamicDetailsActivity context, List<DynamicDetailsBackitemsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null or an empty list both give 0, so getView is never asked for a row then; getItem
        // has no such guard and expects a valid position.
        return (list != null && !list.isEmpty()) ? list.size() : 0;
    }

    @Override
    public DynamicDetailsBackitemsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dynamic_details_comment, parent, false);
            viewHolder.imgHead = (RoundedCornersImage) convertView.findViewById(R.id.img_head_dynamic_details_comment);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name_dynamic_details_comment);
            viewHolder.llRepeatName = (LinearLayout) convertView.findViewById(R.id.ll_repeat_dynamic_details_comment);
            viewHolder.tvRepeatName = (TextView) convertView.findViewById(R.id.tv_repeat_name_dynamic_details_comment);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content_dynamic_details_comment);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder that was stored as its tag when it was first
            // inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled row may still hold the state of an
        // earlier item; the reply line is hidden when getItouserid is non-null and equals
        // getIhfuserid.
        if(list.get(position).getItouserid()!=null&&list.get(position).getItouserid().equals(list.get(position).getIhfuserid())){
            viewHolder.llRepeatName.setVisibility(View.GONE);
        }else{
            viewHolder.llRepeatName.setVisibility(View.VISIBLE);
        }
        // Runs after the id check and can only hide, so a null or empty getIbacktodynamicbackid
        // hides the reply line even when the two ids differ.
        if(list.get(position).getIbacktodynamicbackid() == null || "".equals(list.get(position).getIbacktodynamicbackid())){
            viewHolder.llRepeatName.setVisibility(View.GONE);
        }
        ImageManager.Load(list.get(position).getShfhead(), viewHolder.imgHead);
        viewHolder.tvName.setText(list.get(position).getShfname());
        viewHolder.tvRepeatName.setText(list.get(position).getStoname());
        // String.format with "%s" renders a null content as the text "null" rather than leaving
        // the view empty.
        viewHolder.tvContent.setText(String.format("%s", list.get(position).getShfcontent()));
        // position is final and captured, so each listener reads the item bound by this call;
        // rebinding a recycled row replaces the listener.
        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,DynamicPkListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userName",list.get(position).getShfname());
                bundle.putString("ipubisherid",list.get(position).getIhfuserid());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // Opens the same screen as the name click, but fills the extras from getStoname and
        // getItouserid instead of getShfname and getIhfuserid.
        viewHolder.tvRepeatName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳pk界面
                Intent intent = new Intent(context,DynamicPkListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userName",list.get(position).getStoname());
                bundle.putString("ipubisherid",list.get(position).getItouserid());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        RoundedCornersImage imgHead;
        TextView tvName;
        LinearLayout llRepeatName;
        TextView tvRepeatName;
        TextView tvContent;
    }
}
