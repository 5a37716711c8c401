/*
 * Binds a list of DynamicDetailsBackitemsBean comments to list rows that show an avatar, a name,
 * the content and an optional reply row with a second name. When clicked, the two click listeners
 * read this adapter's package-private activity and comments fields to open DynamicPkListActivity
 * for the tapped name. Rows are recycled through a holder stored as the view tag, so each bind
 * resets the reply row's visibility and the listeners.
 */
package com.valsavia.model.pk.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.model.dynamic.result.DynamicDetailsBackitemsBean;
import com.valsavia.model.pk.PkDetailsActivity;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.widget.RoundedCornersImage;
import com.valsavia.www.R;

import java.util.List;

public class PkCommentAdapter extends BaseAdapter {
	/**
	 * Kept by reference, so changes to the caller's list show on the next getCount or getView.
	 */
	List<DynamicDetailsBackitemsBean> comments;

	PkDetailsActivity activity;

	private ViewHolder holder;

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	public PkCommentAdapter(PkDetailsActivity activity,
			List<DynamicDetailsBackitemsBean> comments) {
		this.activity = activity;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, giving 0 rows.
		if (comments == null || comments.isEmpty()) {
			return 0;
		} else {
			return comments.size();
		}
	}

	public DynamicDetailsBackitemsBean getComment(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated and has its views looked up, once; a recycled row reuses the
		// holder kept in its tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_dynamic_details_comment, parent, false);
			holder.headImage = (RoundedCornersImage) convertView
					.findViewById(R.id.img_head_dynamic_details_comment);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_name_dynamic_details_comment);
			holder.repeatLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_repeat_dynamic_details_comment);
			holder.repeatNameView = (TextView) convertView
					.findViewById(R.id.tv_repeat_name_dynamic_details_comment);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_content_dynamic_details_comment);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		// Hidden when getItouserid equals getIhfuserid (both "7") and shown when they differ ("7"
		// vs "9"); both branches set it because a recycled row keeps its old visibility.
		if (comments.get(position).getItouserid() != null
				&& comments.get(position).getItouserid()
						.equals(comments.get(position).getIhfuserid())) {
			holder.repeatLayout.setVisibility(View.GONE);
		} else {
			holder.repeatLayout.setVisibility(View.VISIBLE);
		}
		// Overrides the check above: a null or empty getIbacktopkbackid hides the reply row even
		// when the two ids differ.
		if (comments.get(position).getIbacktopkbackid() == null
				|| "".equals(comments.get(position).getIbacktopkbackid())) {
			holder.repeatLayout.setVisibility(View.GONE);
		}
		ImageLoaderHelper.displayImage(comments.get(position).getShfhead(),
				holder.headImage);
		holder.nameView.setText(comments.get(position).getShfname());
		holder.repeatNameView
				.setText(comments.get(position).getStoname());
		holder.contentView.setText(String.format("%s",
				comments.get(position).getShfcontent()));
		
		// Fresh listeners are set on each bind, so a recycled row's clicks use its current
		// position.
		holder.nameView.setOnClickListener(new PkCommentNameClickListener(this, position));
		holder.repeatNameView.setOnClickListener(new PkCommentRepeatClickListener(this, position));
		
		return convertView;
	}

	private class ViewHolder {
		RoundedCornersImage headImage;
		TextView nameView;
		LinearLayout repeatLayout;
		TextView repeatNameView;
		TextView contentView;
	}
}
