/*
 * Feeds a list widget with club members, one row per member showing an avatar loaded through
 * ImageLoaderHelper and the member name. getView inflates the row layout only when no recycled
 * view is offered. It keeps the two child views in a holder stored as the view's tag, so later
 * calls reuse them instead of looking them up again.
 */
package com.valsavia.model.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsavia.beans.ClubMember;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

public class AddPeopleAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The constructor replaces this list with the caller's list object itself, so the initial
	 * empty list is never used. getCount reports zero rows when the caller passes null.
	 */
	public List<ClubMember> members = new ArrayList<ClubMember>();
	private AddPeopleViewHolder holder;
	public AddPeopleAdapter(Context context, List<ClubMember> mems) {
		this.context = context;
		members = mems;
	}

	@Override
	public int getCount() {
		return (members != null && !members.isEmpty()) ? members.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getClubMember(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new AddPeopleViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_event_ballwill_member, parent, false);
			holder.avatar = (RoundedCornersImage) convertView
					.findViewById(R.id.imgv_head_add_people);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_name_add_people);

			convertView.setTag(holder);
		} else {
			holder = (AddPeopleViewHolder) convertView.getTag();
		}
		// Both views are rebound on every call because a recycled row still shows the previous
		// member.
		ImageLoaderHelper.loadImage(holder.avatar, members.get(position).simagefile);
		holder.name.setText(members.get(position).sclubmembername);

		return convertView;
	}

	public ClubMember getClubMember(final int position) {
		return members.get(position);
	}

	private class AddPeopleViewHolder {
		private RoundedCornersImage avatar;
		private TextView name;
	}

}
