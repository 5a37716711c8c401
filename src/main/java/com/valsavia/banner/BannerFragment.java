package com.valsavia.banner;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsavia.utils.ImageLoaderHelper;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseFragment;

/**
 * Shows one banner image. Tapping it opens linkUrl in a web view.
 */
public class BannerFragment extends BaseFragment {

	String imageUrl;// 图片地址
	String linkUrl;// 详情链接
	String logoUrl;
	/**
	 * The click listener uses this to build the web view Intent.
	 */
	Context context;// 上下文

	/**
	 * Leaves every field null, so a tap opens nothing.
	 */
	public BannerFragment() {
	}

	public BannerFragment(String imageUrl, Context context, String linkUrl, String logoUrl) {
		this.imageUrl = imageUrl;
		this.context = context;
		this.linkUrl = linkUrl;
		this.logoUrl = logoUrl;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_banner_fragment, container, false);
		ImageView imageView = (ImageView) rootView.findViewById(R.id.imgv_banner);
		ImageLoaderHelper.displayImage(imageUrl, imageView);
		imageView.setOnClickListener(new BannerClickListener(this));

		return rootView;
	}
}
