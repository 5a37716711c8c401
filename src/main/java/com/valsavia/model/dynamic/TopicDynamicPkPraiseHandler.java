/*
 * Main-thread handler that updates one row of TopicDynamicPkListActivity's list after a praise
 * toggle. msg.obj is the row position as a String, arg1 is 1 for praise and any other value for
 * unpraise, and arg2 is the new count. Rows are found by view tags built from the position.
 * Besides updating the count text and icon, it adds or removes the current user, read from app
 * prefs, in that item's praise list and shows or hides the matching avatar slot.
 */
package com.valsavia.model.dynamic;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.utils.DisplayUtils;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.www.R;

class TopicDynamicPkPraiseHandler extends Handler {

	final TopicDynamicPkListActivity activity;

	TopicDynamicPkPraiseHandler(TopicDynamicPkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// A message whose what differs from the activity's pageSize is ignored.
		if (msg.what == this.activity.pageSize) {
			// obj must be a String holding a number; anything else throws here.
			int position = Integer.parseInt((String) msg.obj);

			// For position 3 the tags are tvGood3, imgIsGood3, 3head and 3head2. A row that is not
			// on screen yields null views, which the code below skips.
			TextView tvGood = (TextView) this.activity.listView
					.findViewWithTag(("tvGood" + position));
			ImageView imgIsGood = (ImageView) this.activity.listView
					.findViewWithTag("imgIsGood" + position);
			ImageView ivUserHead1 = (ImageView) this.activity.listView
					.findViewWithTag(position + "head");
			ImageView ivUserHead2 = (ImageView) this.activity.listView
					.findViewWithTag(position + "head2");

			if (tvGood != null) {
				tvGood.setText(msg.arg2 + "");
			}

			// 头像显示配置
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.img_default)
					.showImageForEmptyUri(R.drawable.img_default)
					.showImageOnFail(R.drawable.img_default)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.displayer(new RoundedBitmapDisplayer(DisplayUtils.dipToPx(
							this.activity, 5.0F)))
					.build();

			// "1" is the fallback when no head URL is stored, and the avatar branch below is
			// skipped when the value equals "1".
			String headUrl = this.activity.mApplication.getPrefs()
					.getString("userhead", "1");

			// Stands for the current user if a praise entry has to be appended.
			DynamicDetailsPraiseItemsBean headBean = new DynamicDetailsPraiseItemsBean(
					this.activity.mApplication.getPrefs().getString("iuserid", ""),
					this.activity.mApplication.getPrefs()
							.getString("userhead", ""), this.activity
							.mApplication.getPrefs()
							.getString("sname", ""));
			// If the user is not among the first five praisers, pos stays -1 and isInList stays
			// false. For example, with seven praisers and the user at index 6, the search finds
			// nothing.
			int pos = -1;
			boolean isInList = false;
			// Only the first five praisers are searched, matched by user id; pos keeps the last
			// match.
			for (int i = 0; i < (this.activity.items.get(position).getPraiseitems()
					.size() > 5 ? 5 : this.activity.items.get(position)
					.getPraiseitems().size()); i++) {
				if (this.activity.mApplication.getPrefs().getString("iuserid", "").equals(this.activity.items.get(position)
						.getPraiseitems().get(i).getIpraiseuserid())) {
					isInList = true;
					pos = i;
				}
			}

			// On praise, the head slot is used whenever its view exists, and only while it is
			// gone. head2 is tried only when no head view is found. The user is appended to the
			// praise list only if the search did not find them.
			if (msg.arg1 == 1) {
				if (!"1".equals(headUrl)) {
					if (ivUserHead1 != null) {
						if (View.GONE == ivUserHead1.getVisibility()) {
							if (isInList == false) {
								this.activity.items.get(position)
										.getPraiseitems().add(headBean);
							}
							ivUserHead1.setVisibility(View.VISIBLE);
							ImageLoaderHelper.displayImage(headUrl, ivUserHead1, options);
						}
					} else if (ivUserHead2 != null
							&& View.GONE == ivUserHead2.getVisibility()) {
						if (isInList == false) {
							this.activity.items.get(position).getPraiseitems()
									.add(headBean);
						}
						ivUserHead2.setVisibility(View.VISIBLE);
						ImageLoaderHelper.displayImage(headUrl, ivUserHead2, options);
					}
				}
				// The icon switches to the selected state even when no avatar slot changed.
				if (imgIsGood != null) {
					imgIsGood.setImageResource(R.drawable.icon_good_dynamic_sel);// 重新设置图标
				}
			} else {
				// Unpraise mirrors the praise branch: a visible head slot is hidden, or, only when
				// the head view is absent, a visible head2 slot is hidden.
				if (ivUserHead1 != null) {
					if (ivUserHead1.getVisibility() == View.VISIBLE) {
						// pos is a valid index here, because isInList becomes true only together
						// with an assignment to pos.
						if (isInList == true) {
							this.activity.items.get(position).getPraiseitems()
									.remove(pos);
						}
						ivUserHead1.setVisibility(View.GONE);
					}
				} else if (ivUserHead2 != null
						&& ivUserHead2.getVisibility() == View.VISIBLE) {
					if (isInList == true) {
						this.activity.items.get(position).getPraiseitems()
								.remove(pos);
					}
					ivUserHead2.setVisibility(View.GONE);
				}
				if (imgIsGood != null) {
					imgIsGood.setImageResource(R.drawable.icon_good_dynamic);
				}
			}
		}
	}
}
