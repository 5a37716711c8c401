/*
 * Lists the comments under a PK post, one DynamicDetailsBackitemsBean per row. Each row shows the
 * commenter's head image, name and content, and for a reply the name of the user replied to.
 * Tapping either name opens DynamicPkListActivity for that user, with the name and user id as
 * extras. The hosting PkDetailsActivity is used both to inflate the rows and to start those
 * activities.
 */
package com.valsavia.model.pk.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.model.dynamic.DynamicPkListActivity;
import com.valsavia.model.dynamic.result.DynamicDetailsBackitemsBean;
import com.valsavia.model.pk.PkDetailsActivity;
import com.valsavia.utils.ImageManager;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.List;

public class PkDetailsAdapter extends BaseAdapter
{
	private PkDetailsActivity				context;

	private List<DynamicDetailsBackitemsBean>	list;

	private ViewHolder							viewHolder;

	public PkDetailsAdapter(PkDetailsActivity context, List<DynamicDetailsBackitemsBean> list)
	{
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount()
	{
		// A null list and an empty list both give zero rows.
		return (list == null || list.isEmpty()) ? 0 : list.size();
	}

	@Override
	public DynamicDetailsBackitemsBean getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_dynamic_details_comment, parent, false);
			viewHolder.imgHead = (RoundedCornersImage) convertView.findViewById(R.id.img_head_dynamic_details_comment);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name_dynamic_details_comment);
			viewHolder.llRepeatName = (LinearLayout) convertView.findViewById(R.id.ll_repeat_dynamic_details_comment);
			viewHolder.tvRepeatName = (TextView) convertView.findViewById(R.id.tv_repeat_name_dynamic_details_comment);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content_dynamic_details_comment);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The reply-to row is hidden when the target user is the commenter, for example itouserid
		// "7" and ihfuserid "7".
		if (list.get(position).getItouserid() != null && list.get(position).getItouserid().equals(list.get(position).getIhfuserid()))
		{
			viewHolder.llRepeatName.setVisibility(View.GONE);
		}
		else
		{
			viewHolder.llRepeatName.setVisibility(View.VISIBLE);
		}

		// A null or empty ibacktopkbackid hides the reply-to row whatever the user check above
		// decided, because this check runs last.
		if (list.get(position).getIbacktopkbackid() == null || "".equals(list.get(position).getIbacktopkbackid()))
		{
			viewHolder.llRepeatName.setVisibility(View.GONE);
		}

		ImageManager.Load(list.get(position).getShfhead(), viewHolder.imgHead);
		viewHolder.tvName.setText(list.get(position).getShfname());
		viewHolder.tvRepeatName.setText(list.get(position).getStoname());
		viewHolder.tvContent.setText(String.format("%s", list.get(position).getShfcontent()));

		viewHolder.tvName.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The extras key ipubisherid carries the commenter's id here and the target user's
				// id in the reply-name listener below.
				Intent intent = new Intent(context, DynamicPkListActivity.class);
				Bundle bundle = new Bundle();
				// The list is read when the name is clicked, through the captured final position,
				// so it must still hold that row at that moment.
				bundle.putString("userName", list.get(position).getShfname());
				bundle.putString("ipubisherid", list.get(position).getIhfuserid());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		viewHolder.tvRepeatName.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(context, DynamicPkListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("userName", list.get(position).getStoname());
				bundle.putString("ipubisherid", list.get(position).getItouserid());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups.
	 */
	private class ViewHolder
	{
		RoundedCornersImage	imgHead;
		TextView		tvName;
		LinearLayout	llRepeatName;
		TextView		tvRepeatName;
		TextView		tvContent;
	}

}
