/*
 * Shares the row at the captured position: the first image's full URL, or an empty string when
 * there are none, goes to DynamicListAdapter.share with the row id and itype, which picks the
 * dynamic or PK share link.
 */
package com.valsavia.model.dynamic.adapter;

import android.view.View;

// 分享
class PkShareListener implements View.OnClickListener {
	final DynamicListAdapter adapter;
	private final int position;

	PkShareListener(DynamicListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String imageUrl;
		if (adapter.dynamicList.get(position).getSimageurllist() != null && adapter.dynamicList.get(position).getSimageurllist().size() > 0) {
			imageUrl = adapter.dynamicList.get(position).getSimageurllist()
					.get(0).getSimageurl();
		} else {
			imageUrl = "";
		}
		adapter.share(imageUrl, adapter.dynamicList.get(position).getId(), adapter.dynamicList
				.get(position).getItype());
	}
}
