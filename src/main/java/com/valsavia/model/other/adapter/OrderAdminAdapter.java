/*
 * Fills a pull-to-refresh order list for either the venue or the coach order search screen, one
 * row per OrderItem. Each row shows the order number, total price, code, customer name and mobile,
 * order time and payment status. Below those it adds one text line per description entry, built
 * each time the row is bound. The constructor used decides which of the two activity fields is
 * set, and the row's cancel button passes the order number back to that activity's cancelOrder.
 */
package com.valsavia.model.other.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valsavia.model.coach.CoachOrderSearchResultActivity;
import com.valsavia.model.venue.VenueOrderSearchResultActivity;
import com.valsavia.utils.DensityUtil;
import com.valsavia.www.R;
import com.valsavia.www.server.object1.OrderDes;
import com.valsavia.www.server.object1.OrderItem;
import com.valsavia.www.server.util.Logger;

import java.util.List;

public class OrderAdminAdapter extends BaseAdapter
{
	
	/**
	 * Each constructor sets one of these two fields and leaves the other null; the cancel click
	 * uses that null check to pick its target.
	 */
	private VenueOrderSearchResultActivity	venueOrderSearchResultActivity;		// 场馆订单
	private CoachOrderSearchResultActivity	coachOrderSearchResultActivity;		// 私教订单
	private static final String				TAG	= "BaseAdapter";

	private PullToRefreshListView			listView;

	/**
	 * Held by reference, not copied, so changes the activity makes to this list show up after
	 * notifyDataSetChanged.
	 */
	public List<OrderItem>					dataSource;

	public Context							context;

	public OrderAdminAdapter(CoachOrderSearchResultActivity activity, PullToRefreshListView listView, List<OrderItem> dataSource)
	{
		this.coachOrderSearchResultActivity = activity;
		this.listView = listView;
		this.dataSource = dataSource;
		this.context = activity;
	}

	public OrderAdminAdapter(VenueOrderSearchResultActivity activity, PullToRefreshListView listView, List<OrderItem> dataSource)
	{
		this.venueOrderSearchResultActivity = activity;
		this.listView = listView;
		this.dataSource = dataSource;
		this.context = activity;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, so the list shows no rows instead of throwing.
		return dataSource == null ? 0 : dataSource.size();
	}

	@Override
	public Object getItem(int position)
	{
		return dataSource == null ? null : dataSource.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Logger.i(TAG, "===getView===" + position);
		final OrderItem info = dataSource.get(position);
		if (info == null)
		{
			return null;
		}
		else
		{
			ViewHolder holder;
			// Child views are inflated and looked up only for a fresh row; a recycled row reuses
			// the holder stored in its tag.
			if (convertView == null)
			{
				convertView = View.inflate(context, R.layout.item_order_admin, null);
				holder = new ViewHolder();

				holder.tv_orderno = (TextView) convertView.findViewById(R.id.tv_orderno);
				holder.btn_cancle_order = (Button) convertView.findViewById(R.id.btn_cancle_order);
				holder.tv_totalprice = (TextView) convertView.findViewById(R.id.tv_totalprice);
				holder.tv_scode = (TextView) convertView.findViewById(R.id.tv_scode);
				holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
				holder.tv_usermobile = (TextView) convertView.findViewById(R.id.tv_usermobile);
				holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
				holder.tv_ordertime = (TextView) convertView.findViewById(R.id.tv_ordertime);
				holder.ll_order_des_content = (LinearLayout) convertView.findViewById(R.id.ll_order_des_content);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_orderno.setText("订单号:" + info.getOrderno());
			holder.tv_totalprice.setText(info.getTotalprice() + "元");
			holder.tv_scode.setText(info.getScode());
			holder.tv_usermobile.setText(info.getUsermobile());
			holder.tv_username.setText(info.getUsername());
			holder.tv_ordertime.setText(info.getOrdertime());
			String status = info.getStatus();
			// Status "0" shows the unpaid label and "1" the paid label; any other value leaves the
			// text view unchanged.
			if ("0".equals(status))
			{
				holder.tv_status.setText("未支付");
			}
			else if ("1".equals(status))
			{
				holder.tv_status.setText("已支付");
			}

			List<OrderDes> describeitems = info.getDescribeitems();
			// A recycled row still holds the description lines of the order it showed before, so
			// they are cleared here or the new lines would pile up under them.
			holder.ll_order_des_content.removeAllViews();
			for (OrderDes orderDes : describeitems)
			{
				TextView textview = new TextView(context);
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Each description line gets a left margin of 10 dip and a top margin of 5 dip,
				// converted to pixels by DensityUtil.dip2px.
				params.setMargins(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 5), 0, 0);
				textview.setLayoutParams(params);
				textview.setGravity(Gravity.CENTER_VERTICAL);
				textview.setText(orderDes.getDescribe());
				textview.setTextColor(context.getResources().getColor(R.color.orderDes));
				holder.ll_order_des_content.addView(textview);
			}

			// Each bind sets a new listener that captures the final info, so a recycled button
			// cancels the order shown now and not the one shown before.
			holder.btn_cancle_order.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// The venue activity is checked first; if neither field is set, the click does
					// nothing.
					if (null != venueOrderSearchResultActivity)
					{
						venueOrderSearchResultActivity.cancelOrder(info.getOrderno());
					}
					else if (null != coachOrderSearchResultActivity)
					{
						coachOrderSearchResultActivity.cancelOrder(info.getOrderno());
					}
				}
			});

			return convertView;
		}
	}

	/**
	 * Caches a row's child views so a bind doesn't have to call findViewById again.
	 */
	static class ViewHolder
	{
		TextView	tv_orderno;
		Button		btn_cancle_order;
		TextView	tv_totalprice;
		TextView	tv_scode;
		TextView	tv_username;
		TextView	tv_usermobile;
		TextView	tv_status;
		TextView	tv_ordertime;
		LinearLayout	ll_order_des_content;
	}

}
