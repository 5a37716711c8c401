/*
 * Applies the server's answer to a praise toggle on the details screen, both to the views and to
 * the cached activity.details. A 200 reply is parsed into DynamicGoodResult, and its flag picks
 * the direction: "1" adds the user's praise and "0" removes it. Each direction updates goodIcon,
 * the avatar row in praiseHeadLayout, the praise item list and the ispraise flag. The new count is
 * then written both to details and to goodCountView.
 */
package com.valsavia.model.dynamic;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.model.dynamic.result.DynamicGoodResult;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

class DynamicDetailsPraiseCallback extends AsyncHttpResponseHandler {
    final DynamicDetailsActivity activity;

    DynamicDetailsPraiseCallback(DynamicDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @Deprecated
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        // Any other status or an empty body changes nothing and shows no toast.
        if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
            DynamicGoodResult result = null;
            result = JSON.parseObject(content, DynamicGoodResult.class);
            // A null parse result shows a generic request-error toast and leaves the screen
            // unchanged.
            if (result == null) {
                Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT).show();
            } else {
                if (result.errinfo == null) {
                    int praiseNum = 0;
                    // The stored count is parsed as a double and then truncated, so "12" and
                    // "12.0" both give 12. A null or empty count counts as 0.
                    praiseNum = (int) Double
                            .parseDouble((null == activity.details
                                    .getIpraiseqty() || "".equals(activity.details.getIpraiseqty())) ? "0"
                                    : activity.details.getIpraiseqty());
                    if ("1".equals(result.getFlag())) { // 点赞
                        praiseNum += 1;
                        activity.goodIcon
                                .setImageResource(R.drawable.icon_good_dynamic_sel);
                        // When six avatars are already shown, the last one is dropped first, so
                        // the row still holds six after the user's head is added at the front.
                        if (activity.praiseHeadLayout.getChildCount() == 6) { // 删除头像列表最后一个元素
                            activity.praiseHeadLayout.removeViewAt(5);
                        }
                        // 在头像列表最前面添加自己的头像
                        DynamicDetailsPraiseItemsBean bean = new DynamicDetailsPraiseItemsBean(
                                activity.mApplication.getPrefs().getString("iuserid", ""),
                                activity.mApplication.getPrefs().getString("userhead", ""),
                                activity.mApplication.getPrefs().getString("sname", ""));
                        activity.addPraiseHead(bean, activity.dpToPx(30), true);
                        // The user's entry goes first and the old items follow it, matching the
                        // avatar row. The new list is then set back on details.
                        List<DynamicDetailsPraiseItemsBean> mItems = new ArrayList<DynamicDetailsPraiseItemsBean>();
                        mItems.add(bean);
                        mItems.addAll(activity.details.getPraiseitems());
                        activity.details.setPraiseitems(mItems);
                        // DynamicDetailsFinishClickListener reads this flag when it returns the
                        // result from the details screen.
                        activity.details.setIspraise("1");
                    } else if ("0".equals(result.getFlag())) { // 取消赞
                        // Unpraise: the count drops by one and one avatar is removed from the
                        // front of the row.
                        praiseNum -= 1;
                        activity.details.setIspraise("0");
                        activity.goodIcon
                                .setImageResource(R.drawable.icon_good_dynamic);
                        // The guard skips the removal when the row has no children.
                        if (activity.praiseHeadLayout.getChildCount() >= 1) { // 删除头像第一个
                            activity.praiseHeadLayout.removeViewAt(0);
                        }
                        // 点赞列表不足七个时无需补齐头像
                        if (activity.details.getPraiseitems() == null
                                || activity.details.getPraiseitems().size() < 7) {

                        } else { // 自己在前六个中则补第七个到头像列表末尾，否则补第六个
                            // A refill runs only when the list has at least 7 items, so the row is
                            // back to six avatars after the removal. The list still contains the
                            // user at this point. Example: with [A, B, me, C, D, E, F, G], me is
                            // within the first six, so item 6 (F) is appended. If me were at index
                            // 7, item 5 (E) would be appended.
                            boolean b = false;
                            // Only indices 0 to 5 are scanned. The size is at least 7 here, so
                            // both get(i) and get(6) stay in range.
                            for (int i = 0; i < 6; i++) {
                                if (activity.mApplication.getPrefs()
                                        .getString("iuserid", "")
                                        .equals(activity.details.getPraiseitems()
                                                .get(i).getIpraiseuserid())) {
                                    b = true;
                                    break;
                                }
                            }
                            if (b) {
                                // 添加第七个到头像列表末尾
                                activity.addPraiseHead(
                                        activity.details.getPraiseitems().get(6),
                                        activity.dpToPx(30), false);
                            } else {
                                // 添加第六个到头像列表末尾
                                activity.addPraiseHead(
                                        activity.details.getPraiseitems().get(5),
                                        activity.dpToPx(30), false);
                            }
                        }
                        // 在点赞列表中删除自己点赞信息
                        for (int i = 0; i < activity.details.getPraiseitems()
                                .size(); i++) {
                            // The loop compares each item's ipraiseuserid with the stored iuserid.
                            // The break means only the first match is removed.
                            if (activity.mApplication.getPrefs()
                                    .getString("iuserid", "")
                                    .equals(activity.details.getPraiseitems()
                                            .get(i).getIpraiseuserid())) {
                                // The removal works on a fresh copy that is then set on details,
                                // so this code does not modify the list object returned by
                                // getPraiseitems.
                                List<DynamicDetailsPraiseItemsBean> mItems = new ArrayList<DynamicDetailsPraiseItemsBean>();
                                mItems.addAll(activity.details.getPraiseitems());
                                // i is an int, so this calls remove(int index) and drops the
                                // matched position.
                                mItems.remove(i);
                                activity.details.setPraiseitems(mItems);
                                break;
                            }
                        }

                    }
                    // This line runs for every flag value. With a flag other than "1" or "0",
                    // praiseNum is simply the reparsed count, so "12.0" would be stored back as
                    // "12".
                    activity.details.setIpraiseqty(String.valueOf(praiseNum)); // 更新点赞总次数
                    activity.goodCountView.setText(String.valueOf(praiseNum));
                } else {
                    // A server errinfo is toasted, and the avatars, the icon and details all stay
                    // unchanged.
                    Toast.makeText(activity, result.errinfo, Toast.LENGTH_SHORT)
                            .show();
                }
            }

        }
    }

    @Override
    @Deprecated
    public void onFailure(int statusCode, Throwable error, String content) {
        super.onFailure(statusCode, error, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
