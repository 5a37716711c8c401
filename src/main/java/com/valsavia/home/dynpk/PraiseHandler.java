/*
 * Applies a praise or unpraise to one feed row without reloading the list. A message whose what
 * equals fragment.praiseWhat carries the item index as a String in obj, 1 in arg1 for praise (any
 * other value unpraises) and the new count in arg2. The handler updates the count text and icon of
 * the row found by tag, and shows or hides the user's avatar while adding or removing the matching
 * entry in the item's praise list. The logic mirrors DynpkFragment.handlePraiseResult, which
 * applies the same change from an Intent.
 */
package com.valsavia.home.dynpk;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valsavia.home.HomeActivity;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.utils.DensityUtil;
import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.www.R;

class PraiseHandler extends Handler {
    final DynpkFragment fragment;

    PraiseHandler(DynpkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == fragment.praiseWhat) { // Handle praise button clicked message
            // obj must be a numeric String; it is parsed as the item index and also forms the view
            // tags.
            int currentPosition = Integer.parseInt((String) msg.obj);

            TextView tvGood = (TextView) fragment.listView.findViewWithTag("tvGood" + currentPosition);//点击点赞ImageView上方的点赞数TextView
            ImageView imgGood = (ImageView) fragment.listView.findViewWithTag("imgIsGood" + currentPosition);//点击点赞ImageView
            ImageView ivHeader = (ImageView) fragment.listView.findViewWithTag(currentPosition + "head");//点击点赞人头像ImageView1
            ImageView ivHeader2 = (ImageView) fragment.listView.findViewWithTag(currentPosition + "head2");//点击点赞人头像ImageView2

            // Only the text shows the new count from arg2; the item's stored ipraiseqty is not
            // changed here.
            if (tvGood != null) tvGood.setText(msg.arg2 + "");

            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.img_default)
                    .showImageForEmptyUri(R.drawable.img_default)
                    .showImageOnFail(R.drawable.img_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(fragment.getActivity(), 5.0F))).build();
            // userhead falls back to "1" when unset, and that value skips filling an avatar slot
            // on praise.
            String userHead = ((HomeActivity) fragment.getActivity()).mApplication.getPrefs().getString("userhead", "1");
            DynamicDetailsPraiseItemsBean myPraiseItem = new DynamicDetailsPraiseItemsBean(((HomeActivity) fragment.getActivity()).mApplication.getPrefs().getString("iuserid", ""), ((HomeActivity) fragment.getActivity()).mApplication.getPrefs().getString("userhead", ""), ((HomeActivity) fragment.getActivity()).mApplication.getPrefs().getString("sname", ""));
            // At most the first five praisers are scanned; with 7 entries only indexes 0..4 are
            // checked, and reg ends on the last match.
            int listSize = fragment.items.get(currentPosition).getPraiseitems().size() > 5 ? 5 : fragment.items.get(currentPosition).getPraiseitems().size();
            boolean isreg = false;
            int reg = 0;
            for (int i = 0; i < listSize; i++) {
                if (userHead.equals((fragment.items.get(currentPosition).getPraiseitems().get(i).getSpraisehead()))) {
                    isreg = true;
                    reg = i;
                }
            }

            if (msg.arg1 == 1) { //进行点赞操作
                // Without a stored head no avatar slot is filled, but the icon below still
                // switches to the selected image.
                if (!"1".equals(userHead)) {
                    if (ivHeader != null) {
                        // The second slot is tried only when the first view is not
                        // found, and the entry is added only when not already matched.
                        if (View.GONE == ivHeader.getVisibility()) {
                            if (!isreg)
                                fragment.items.get(currentPosition).getPraiseitems().add(myPraiseItem);
                            ivHeader.setVisibility(View.VISIBLE);
                            ImageLoaderHelper.displayImage(userHead, ivHeader, options);
                        }
                    } else {
                        if (ivHeader2 != null) {
                            if (View.GONE == ivHeader2.getVisibility()) {
                                if (!isreg)
                                    fragment.items.get(currentPosition).getPraiseitems().add(myPraiseItem);
                                ivHeader2.setVisibility(View.VISIBLE);
                                ImageLoaderHelper.displayImage(userHead, ivHeader2, options);
                            }
                        }
                    }
                }
                if (imgGood != null) imgGood.setImageResource(R.drawable.icon_good_dynamic_sel);
            } else {//进行取赞操作
                // Unpraise hides the first slot when it is visible, and removes the user's entry
                // when it was matched.
                if (ivHeader != null) {
                    if (ivHeader.getVisibility() == View.VISIBLE) {
                        if (isreg)
                            fragment.items.get(currentPosition).getPraiseitems().remove(reg);
                        ivHeader.setVisibility(View.GONE);
                    }
                } else {
                    if (ivHeader2 != null) {
                        if (ivHeader2.getVisibility() == View.VISIBLE) {
                            if (isreg)
                                fragment.items.get(currentPosition).getPraiseitems().remove(reg);
                            ivHeader2.setVisibility(View.GONE);
                        }
                    }
                }
                if (imgGood != null) imgGood.setImageResource(R.drawable.icon_good_dynamic);
            }
        }
    }
}
