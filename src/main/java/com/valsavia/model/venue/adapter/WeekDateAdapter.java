/*
 * Supplies the date strip for venue booking. Each position becomes a fresh view that shows the
 * weekday and the date in grey, with the bottom bar hidden. The list of dates is held by
 * reference, and getCount reads its size directly, so the list must not be null.
 */
package com.valsavia.model.venue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;
import com.valsavia.www.server.object1.WeekDateObj;

import java.util.List;

//选择日期adapter
public class WeekDateAdapter extends BaseAdapter {

	List<WeekDateObj> weekDates;
	private Context context;

	public WeekDateAdapter(Context context,List<WeekDateObj> weekDates) {
		this.weekDates = weekDates;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return weekDates.size();
	}

	@Override
	public Object getItem(int position) {
		return weekDates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeekDateObj obj = weekDates.get(position);
		// A new row is inflated on every call and convertView is ignored, so no reused view
		// carries leftover state from another date.
		LinearLayout view = (LinearLayout) View.inflate(context,
				R.layout.item_select_venue_gallery, null);
		TextView weekView = (TextView) view.findViewById(R.id.week);
		TextView dateView = (TextView) view.findViewById(R.id.date);
		ImageView iv_barLine= (ImageView) view.findViewById(R.id.iv_bottom);
		// Every row hides its bottom bar and uses grey text. Nothing in the adapter marks a chosen
		// date.
		iv_barLine.setVisibility(View.GONE);
		weekView.setTextColor(context.getResources().getColor(R.color.cccccc));
		dateView.setTextColor(context.getResources().getColor(R.color.cccccc));

		weekView.setText(obj.getWeek());
		// Converts the stored year-month-day string into month and day followed by the 月 and 日
		// characters, for example "03月15日" in the month-day form.
		dateView.setText(StringUtils.formatDate(obj.getDate(), "yyyy-MM-dd", "MM月dd日"));

		return view;
	}

}
