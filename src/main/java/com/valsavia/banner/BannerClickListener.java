/*
 * Opens the banner's link in the in-app web view when the banner image is tapped. It reads the
 * image, link and logo URLs from its fragment at tap time, and a null or empty link does nothing.
 */
package com.valsavia.banner;

import android.content.Intent;
import android.view.View;

import com.valsavia.user.ValsaviaWebViewActivity;

class BannerClickListener implements View.OnClickListener {

	final BannerFragment fragment;

	BannerClickListener(BannerFragment bannerFragment) {
		fragment = bannerFragment;
	}

	@Override
	public void onClick(View v) {
		// 跳转到广告详情
		if (fragment.linkUrl != null && !"".equals(fragment.linkUrl)) {
			Intent itWebView = new Intent(fragment.getActivity(), ValsaviaWebViewActivity.class);
			// Title and description extras are fixed text, the same for every banner.
			itWebView.putExtra("title", "话题");
			itWebView.putExtra("content", "羽球生活热门话题");
			itWebView.putExtra("imageUrl", fragment.imageUrl);
			itWebView.putExtra("url", fragment.linkUrl);
			itWebView.putExtra("logo", fragment.logoUrl);
			fragment.startActivity(itWebView);
		}
	};
}
