/*
 * A scrolling image banner. A Gallery shows items from an adapter, and a RadioGroup of dots marks
 * the current item; listeners on both are set up during construction. setAdapterDataList replaces
 * the items and the dots together. When autoplay is on, a Timer runs a task every intervalMs. The
 * timer is cancelled on detach and restarted on attach if autoplay is still on.
 */
package com.valsavia.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * 滚动广告条
 */
public class ScollerBanner extends RelativeLayout {
	private Gallery gallery;
	private boolean autoPlay = false;
	private int intervalMs = 5000;// 播放间隔毫秒数
	private List<HashMap<String, Object>> dataList = new ArrayList<>();
	private Timer timer;
	Handler handler = new Handler(Looper.getMainLooper());
	TextView titleText;
	TextView contentText;
	RadioGroup focusPointGroup;
	BannerAdapter adapter; // 数据源
	private Context context;

	public ScollerBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		timer = null;
		initViews();
		initAdapter();
		// The order matters: the views must exist before the adapter is attached to the gallery
		// and before listeners are registered on them.
		setListeners();
	}

	/**
	 * 设置监听方法
	 */
	private void setListeners() {
		// 当图片被选择时
		gallery.setOnItemSelectedListener(new BannerItemSelectListener(this));
		// 图片下标改变
		focusPointGroup.setOnCheckedChangeListener(new BannerCheckedListener(this));
	}

	// 滚动到指定下标
	final void setGalleryFocusIndex(Integer idx) {
		gallery.setSelection(idx.intValue());
	}

	/**
	 * 初始化适配器
	 */
	private void initAdapter() {
		adapter = new BannerAdapter(context);
		gallery.setAdapter(adapter);
	}

	public void setItemClickListener(
			AdapterView.OnItemClickListener itemclicklistener) {
		gallery.setOnItemClickListener(itemclicklistener);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.scollerbanner, null);
		gallery = (Gallery) view.findViewById(R.id.focusGallery);
		titleText = (TextView) view.findViewById(R.id.titleText);
		contentText = (TextView) view.findViewById(R.id.contentText);
		focusPointGroup = (RadioGroup) view
				.findViewById(R.id.focusPointRadiogroup);
		addView(view);
	}

	public void setIsAuto(boolean isAuto) {
		this.autoPlay = isAuto;
		if (autoPlay) {
			startAutoPlay();
		} else {
			stopAutoPlay();
		}
	}

	private void startAutoPlay() {
		if (timer != null) {
			// Any running timer is cancelled first, so repeated calls never leave two timers
			// advancing the banner.
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		BannerTimerTask banner = new BannerTimerTask(this);
		// A delay of 0 means the first run happens at once, then one every intervalMs (5000 ms by
		// default). The task runs on the Timer's background thread.
		timer.schedule(banner, 0, intervalMs);
	}

	private void stopAutoPlay() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoPlay) {
			startAutoPlay();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAutoPlay();
		super.onDetachedFromWindow();
	}

	final void showNextItem() {
		int idx = this.gallery.getSelectedItemPosition() + 1;
		// The position wraps around. With 3 items and position 2 selected, idx becomes 3, which is
		// not below the count, so the selection goes back to 0.
		this.setGalleryFocusIndex(idx >= this.gallery.getCount() ? 0 : idx);
	}

	public void setAdapterDataList(final List<HashMap<String, Object>> itemList) {
		adapter.clearItems();
		// Items and dots are cleared together so the dot count matches the size of the new list.
		focusPointGroup.removeAllViews();
		adapter.addItems(itemList);
		addPointViews(itemList.size());
	}

	/**
	 * 创建指示点列表
	 */
	private void addPointViews(int count) {
		// Tags continue from the existing child count. After setAdapterDataList has cleared the
		// group this is 0, so the tags run from 0 to count minus 1.
		int orgidx = focusPointGroup.getChildCount();
		RadioButton rbtn;
		RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams(
				40, RadioGroup.LayoutParams.WRAP_CONTENT);
		layoutparam.rightMargin = 5;
		for (int i = 0; i < count; i++) {
			rbtn = new RadioButton(focusPointGroup.getContext());
			rbtn.setButtonDrawable(R.drawable.white_seletor);
			rbtn.setText("");
			rbtn.setTag(i + orgidx);
			rbtn.setPadding(0, 0, 0, 0);
			focusPointGroup.addView(rbtn, layoutparam);
		}
		// The first dot is checked by default, which notifies the group's checked-change listener.
		// With an empty list, nothing is checked.
		if (focusPointGroup.getChildCount() > 0) {
			((RadioButton) focusPointGroup.getChildAt(0)).setChecked(true);
		}
	}

	public int getItemCount() {
		return adapter.getCount();
	}
}
