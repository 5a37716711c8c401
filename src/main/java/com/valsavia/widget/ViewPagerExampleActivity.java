/*
 * Full-screen pager over a list of image URLs from the starting intent, with a page counter and a
 * save action. The inner adapter makes one ImageView per page, filled by Universal Image Loader,
 * and a tap on it finishes the activity. The page change listener keeps the counter current;
 * confirmExit is the confirmed-save step that downloads the current page's URL with xUtils
 * HttpUtils.
 */
package com.valsavia.widget;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valsavia.context.AppConfig;
import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Image viewer: pages through the URLs of extra "image", starting at extra "firstPage". A tap on a
 * picture closes the viewer; "保存" asks, then downloads the picture shown into AppConfig.downloadDir.
 */
public class ViewPagerExampleActivity extends BaseActivity {

	ViewPager viewPager;
	private ArrayList<String> urls;
	private TextView pageText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager_example);
		// A missing extra becomes an empty list, so getCount and the counter never see null.
		urls = getIntent().getStringArrayListExtra("image");
		if (urls == null)
			urls = new ArrayList<String>();
		pageText = (TextView) findViewById(R.id.tv_page_image_viewer);
		viewPager = (ViewPager) findViewById(R.id.vp_image_viewer);
		viewPager.setAdapter(new ImagePagerAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPageNumber(position);
			}
		});
		int first = getIntent().getIntExtra("firstPage", 0);
		viewPager.setCurrentItem(first);
		// The page is read back from the pager instead of using first, so the counter shows the
		// page actually selected.
		showPageNumber(viewPager.getCurrentItem());
		findViewById(R.id.tv_save_image_viewer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(ViewPagerExampleActivity.this).setMessage("保存图片到手机？")
						.setPositiveButton("保存", new ExitConfirmListener(ViewPagerExampleActivity.this))
						.setNegativeButton("取消", new DialogDismissListener(ViewPagerExampleActivity.this)).show();
			}
		});
	}

	private void showPageNumber(int position) {
		// Positions count from 0, so page 0 of 5 reads "1/5".
		pageText.setText((position + 1) + "/" + urls.size());
	}

	/** The save dialog was confirmed: downloads the picture shown. */
	void confirmExit() {
		if (urls.isEmpty())
			return;
		String url = urls.get(viewPager.getCurrentItem());
		// The file name is the text after the last slash, e.g. ".../img/a.jpg" saves as "a.jpg"; a
		// URL ending in a slash gives an empty name and falls back to the current time in
		// milliseconds plus ".jpg".
		String name = url.substring(url.lastIndexOf('/') + 1);
		if (name.length() == 0)
			name = System.currentTimeMillis() + ".jpg";
		new HttpUtils().download(url, new File(AppConfig.downloadDir, name).getAbsolutePath(),
				new ImageDownloadCallback(this));
	}

	private class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so identity is the
			// match test and destroyItem can remove it directly.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(ViewPagerExampleActivity.this);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// When the loader was never initialised the page is still added but stays without a
			// picture.
			if (ImageLoader.getInstance().isInited())
				ImageLoader.getInstance().displayImage(urls.get(position), image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
