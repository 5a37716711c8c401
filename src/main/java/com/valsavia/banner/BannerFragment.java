/*
 * Shows one banner image and hands taps to a BannerClickListener, which reads this fragment's URL
 * fields. The three URLs are also stored in the arguments bundle, so onCreate can restore them
 * when the framework rebuilds the fragment with the empty constructor.
 */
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

public class BannerFragment extends BaseFragment {

	String imageUrl;// 图片地址
	String linkUrl;// 详情链接
	String logoUrl;

	/**
	 * The framework recreates the fragment through this; onCreate then reads the values back from
	 * the arguments. Without arguments every field stays null, so a tap opens nothing.
	 */
	public BannerFragment() {
	}

	/**
	 * Sets the fields at once and also copies them into arguments, so they survive recreation.
	 */
	public BannerFragment(String imageUrl, Context context, String linkUrl, String logoUrl) {
		this.imageUrl = imageUrl;
		this.linkUrl = linkUrl;
		this.logoUrl = logoUrl;
		Bundle args = new Bundle();
		args.putString("imageUrl", imageUrl);
		args.putString("linkUrl", linkUrl);
		args.putString("logoUrl", logoUrl);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so the image and the click listener see the restored URLs.
		// Without arguments the fields keep whatever the constructor set.
		if (getArguments() != null) {
			imageUrl = getArguments().getString("imageUrl");
			linkUrl = getArguments().getString("linkUrl");
			logoUrl = getArguments().getString("logoUrl");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_banner_fragment, container, false);
		ImageView imageView = (ImageView) rootView.findViewById(R.id.imgv_banner);
		ImageLoaderHelper.displayImage(imageUrl, imageView);
		// The listener reads the fragment's fields when tapped, not when it is attached.
		imageView.setOnClickListener(new BannerClickListener(this));

		return rootView;
	}
}
