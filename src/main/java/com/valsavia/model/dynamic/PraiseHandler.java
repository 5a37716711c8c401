/*
 * Handler that updates one item of the PK list after a praise toggle. It sets the praise count,
 * switches the praise icon, and shows or hides the current user's avatar while keeping that item's
 * praise list in step. The item's views are found by tags built from the position in the message.
 * The user's id, avatar and name come from the app preferences.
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
import com.valsavia.utils.DensityUtil;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.www.R;

class PraiseHandler extends Handler {
	final DynamicPkListActivity activity;

	PraiseHandler(DynamicPkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Messages with any other code only reach the base handler.
		if (msg.what == activity.praiseMessage) {

			// msg.obj must be the item index as a String. It selects both the tagged views and the
			// pkList entry, so both must refer to the same item.
			int position = Integer.parseInt((String) msg.obj);
			TextView goodTextView = (TextView) activity.pkContainer.findViewWithTag("tvGood"
					+ position);
			ImageView goodIcon = (ImageView) activity.pkContainer.findViewWithTag("imgIsGood"
					+ position);
			ImageView head = (ImageView) activity.pkContainer.findViewWithTag(position + "head");
			ImageView head2 = (ImageView) activity.pkContainer.findViewWithTag(position + "head2");
			if (goodTextView != null) {
				// arg2 carries the praise count to display.
				goodTextView.setText(msg.arg2 + "");
			}
			DisplayImageOptions opt = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default).showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default).cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(activity, 5.0F))).build();
			// The default "1" stands for no stored avatar; in that case no avatar is shown or
			// added on praise.
			String sHeadUrl = activity.mApplication.getPrefs().getString("userhead", "1");
			
			DynamicDetailsPraiseItemsBean mParseItems = new DynamicDetailsPraiseItemsBean(
					activity.mApplication.getPrefs().getString("iuserid", ""),
					activity.mApplication.getPrefs().getString("userhead", ""),
					activity.mApplication.getPrefs().getString("sname", "")
					);
			// headsize becomes 1 when the user is found among the scanned praise items, and
			// headpos then holds that item's index.
			int headsize = 0;
			int headpos = 0;
			// Only the first 5 praise items are scanned for the user's own praise, and headpos
			// ends at the last match.
			int m = activity.pkList.get(position).getPraiseitems().size();
			for (int i = 0; i < (m>5?5:m); i++) {
				if(mParseItems.getIpraiseuserid().equals(activity.pkList.get(position).getPraiseitems().get(i).getIpraiseuserid())){
					headsize = 1;
					headpos = i;
				}
			}
			// An arg1 of 1 means praised; any other value means unpraised.
			if (msg.arg1 == 1) {
				
				if (!"1".equals(sHeadUrl)) {
					if (head != null) {
						if (View.GONE == head.getVisibility()) {
							// The user is added only when not already found, so a repeat praise
							// adds no duplicate entry.
							if(headsize == 0){
								activity.pkList.get(position).getPraiseitems().add(
								mParseItems);								
							}
							head.setVisibility(View.VISIBLE);
							ImageLoaderHelper.displayImage(sHeadUrl, head, opt);
						}
					} else {
						// head2 is used only when this item has no head view, and only while head2
						// is hidden.
						if (head2 != null && View.GONE == head2.getVisibility()) {
							if(headsize == 0){
								activity.pkList.get(position).getPraiseitems().add(
								mParseItems);								
							}
							head2.setVisibility(View.VISIBLE);
							ImageLoaderHelper.displayImage(sHeadUrl, head2, opt);
						}
					}
				}

				if (goodIcon != null) {
					goodIcon.setImageResource(R.drawable.icon_good_dynamic_sel);
				}
			} else {
				if (head != null) {
					if (head.getVisibility() == View.VISIBLE) {
						if(headsize != 0){
							// Removes the matched entry by index. With no match in the first five
							// items, the list is left as it is and only the view is hidden.
							activity.pkList.get(position).getPraiseitems().remove(headpos);							
						}
						head.setVisibility(View.GONE);
					}
				} else {
					if (head2 != null && head2.getVisibility() == View.VISIBLE) {
						if(headsize != 0){
							activity.pkList.get(position).getPraiseitems().remove(headpos);							
						}
						head2.setVisibility(View.GONE);
					}
				}
				if (goodIcon != null) {
					goodIcon.setImageResource(R.drawable.icon_good_dynamic);
				}
			}
		}
	}

}
