/*
 * Handles the reply to a praise toggle on the details screen. The server's flag is "1" when the
 * user now praises and "0" when the praise was withdrawn; the handler updates details, the icon,
 * the avatar row and the count text to match, without reloading.
 */
package com.valsavia.model.pk;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valsavia.model.dynamic.result.DynamicDetailsPraiseItemsBean;
import com.valsavia.model.dynamic.result.DynamicGoodResult;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

class PkDetailsPraiseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final PkDetailsActivity activity;

	PkDetailsPraiseHandler(PkDetailsActivity activity) {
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
		if (statusCode == 200 && StringUtils.isNotEmpty(content)) {
			// 创建DynamicGoodResult对象，用来处理返回的json数据
			final DynamicGoodResult dynamicGoodResult = JSON.parseObject(content, DynamicGoodResult.class);

			if (dynamicGoodResult == null) {
				Toast.makeText(activity, "网络请求异常", Toast.LENGTH_SHORT).show();
			} else {
				if (dynamicGoodResult.errinfo == null) {
					// The count is read from details as a double and truncated: null or empty
					// gives 0, "12" gives 12. This needs details to be loaded already.
					int praiseCount = (int) Double.parseDouble((activity.details.getIpraiseqty()!=null&&activity.details.getIpraiseqty().equals("") == false)?activity.details.getIpraiseqty():"0");

					// 如果是点赞，则imageview显示为点击图片
					if ("1".equals(dynamicGoodResult.getFlag())) {
						activity.details.setIspraise("1");
						praiseCount ++;

						activity.goodIcon.setImageResource(R.drawable.icon_good_dynamic_sel);

						// Removing the sixth avatar view before addPraiseAvatar runs keeps the row
						// at six views or fewer.
						if(activity.imageLayout.getChildCount() == 6)
							activity.imageLayout.removeViewAt(5);

						// 增加点赞列表头像
						DynamicDetailsPraiseItemsBean newAddPraiseUser = new DynamicDetailsPraiseItemsBean(activity.mApplication.getPrefs().getString("iuserid", ""), activity.mApplication.getPrefs().getString("userhead", ""), activity.mApplication.getPrefs().getString("sname", ""));
						activity.addPraiseAvatar(newAddPraiseUser, activity.dpToPx(30), true);

						// The new user goes first in a fresh list, ahead of the old entries.
						List<DynamicDetailsPraiseItemsBean> praiseList = new ArrayList<>();
						praiseList.add(newAddPraiseUser);
						praiseList.addAll(activity.details.getPraiseitems());
						activity.details.setPraiseitems(praiseList);

					} else if("0".equals(dynamicGoodResult.getFlag())){
						// 如果是取消点赞，则imageview显示为点赞图片
						activity.details.setIspraise("0");
						praiseCount --;

						activity.goodIcon.setImageResource(R.drawable.icon_good_dynamic);

						// 删除列表头像
						if (activity.imageLayout.getChildCount() >= 1)
							activity.imageLayout.removeViewAt(0);

						// The first avatar view has just been removed; with seven or more praisers
						// one is added back, index 6 if the current user is among the first six
						// entries, since that entry is about to be dropped, otherwise index 5.
						if(activity.details.getPraiseitems() != null && activity.details.getPraiseitems().size() >= 7) {
							boolean isBeyond = false;
							for(int i = 0; i < 6; i ++) {
								if (activity.mApplication.getPrefs().getString("iuserid", "").equals(activity.details.getPraiseitems().get(i).getIpraiseuserid())) {
									isBeyond = true;
									break;
								}
							}

							if(isBeyond) {
								activity.addPraiseAvatar(activity.details.getPraiseitems().get(6), activity.dpToPx(30), false);
							} else {
								activity.addPraiseAvatar(activity.details.getPraiseitems().get(5), activity.dpToPx(30), false);
							}
						}

						// Removes only the first entry with the current user's id, working on a
						// copy so the old list object is left as it was.
						for (int i = 0; i < activity.details.getPraiseitems().size(); i++) {
							if (activity.mApplication.getPrefs().getString("iuserid", "").equals(activity.details.getPraiseitems().get(i).getIpraiseuserid())) {
								List<DynamicDetailsPraiseItemsBean> praiseList = new ArrayList<>();
								praiseList.addAll(activity.details.getPraiseitems());
								praiseList.remove(i);
								activity.details.setPraiseitems(praiseList);
								break;
							}
						}
					}

					// A flag other than "1" or "0" leaves the count unchanged but still writes it
					// back.
					activity.details.setIpraiseqty(String.valueOf(praiseCount));

					activity.goodCountText.setText(String.valueOf(praiseCount));
				} else {
					Toast.makeText(activity, dynamicGoodResult.errinfo, Toast.LENGTH_SHORT).show();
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
