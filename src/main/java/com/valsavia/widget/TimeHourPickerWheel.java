/*
 * Presents a centred full-screen popup with an hour wheel running from fromHour to toHour and a
 * minute wheel over 0 to 59, and keeps startHour and startMin in step with the wheel positions.
 * Change events update the values only while no scroll is in progress, and the end of each scroll
 * updates them again, so they settle on the final position. Callers attach the confirm listener,
 * optionally preset the hour, show the popup and then read the formatted time. With action 0, the
 * minute wheel is disabled and keeps the preset minute index.
 */
package com.valsavia.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.OnWheelClickedListener;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.adapters.NumericMinWhellAdapter;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

public class TimeHourPickerWheel{

	private PopupWindow popupWindow;
	private Button btnSubmit;

	private AbstractWheel startHourWheel, startMinWheel;

	// 日期: 真实值存放处
	private int startHour, startMin;
	// 最小最大的小时数
	private int toHour, fromHour;
	// 分钟 刻度
	private int min = 0;

	private Context context;
	// Wheel scrolled flag
	private boolean timeScrolled = false;
	private boolean timeChanged = false;
	// action = 0：只滑动小时，否则两列都可滑动
	private int action = 0;

	/**
	 * 从from 到to 按一小时间隔
	 * @param _context
	 * @param _fromHour
	 * @param _toHour
	 * @param _action 0：只滑动小时，否则两列都可滑动
	 * @param _min
	 */
	public TimeHourPickerWheel(Context _context, int _fromHour, int _toHour, int _action, int _min) {
		context = _context;
		fromHour = _fromHour;
		toHour = _toHour;
		action = _action;
		min = _min;
		onCreate();
	}

	private void onCreate() {

		View view = LayoutInflater.from(context).inflate(R.layout.window_wheel_time_hour_picker, null);		

		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		startHourWheel = (AbstractWheel) view.findViewById(R.id.start_hour);
		// Wheel index 0 is fromHour, so every hour index is converted by adding fromHour.
		startHourWheel.setViewAdapter(new NumericWheelAdapter(context, fromHour, toHour));
		startHourWheel.setCyclic(false);

		startMinWheel = (AbstractWheel) view.findViewById(R.id.start_mins);
		// Minutes start at 0, so a minute wheel index equals its minute value.
		startMinWheel.setViewAdapter(new NumericMinWhellAdapter(context, 0, 59, "%02d"));//数字显示格式两位数
		startMinWheel.setCyclic(false);
		if (action==0)
			this.startMinWheel.setEnabled(false);

		btnSubmit = (Button)view.findViewById(R.id.btn_sure_time);

		initData();
	}
	private void initData() {		
		// min is used directly as both the minute wheel index and the starting startMin; for
		// example, min 30 selects the 30 entry.
		startHourWheel.setCurrentItem(0); // 默认从fromHour开始,如需自定义，可调用setHour
		startMinWheel.setCurrentItem(min);

		this.startHour = fromHour;
		this.startMin = min;

		// 添加滚动监听
		OnWheelChangedListener wheelListener = new OnWheelChangedListener() {

			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

				// Changes are ignored while a drag is in progress, and onScrollingFinished records
				// the final position. For example, fromHour 8 with hour index 3 gives startHour
				// 11.
				if (!timeScrolled) {
					timeChanged = true;
					startHour = startHourWheel.getCurrentItem() + fromHour;
					startMin = startMinWheel.getCurrentItem();

					timeChanged = false;
				}
			}
		};
		startHourWheel.addChangingListener(wheelListener);
		startMinWheel.addChangingListener(wheelListener);

		OnWheelClickedListener click = new OnWheelClickedListener() {
			@Override
			public void onItemClicked(AbstractWheel wheel, int itemIndex) {
				wheel.setCurrentItem(itemIndex, true);
			}
		};
		startHourWheel.addClickingListener(click);
		startMinWheel.addClickingListener(click);

		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				timeScrolled = true;
			}

			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				// Both wheels are read, whichever one stopped, so the stored pair matches the
				// visible positions.
				timeScrolled = false;
				timeChanged = true;
				startHour = startHourWheel.getCurrentItem() + fromHour;
				startMin = startMinWheel.getCurrentItem();

				timeChanged = false;
			}
		};
		startHourWheel.addScrollingListener(scrollListener);
		startMinWheel.addScrollingListener(scrollListener);
	}

	/**
	 * Zero-padded to two digits, so 7 gives "07".
	 */
	public String getStartHour() {
		return String.format("%02d", startHour);
	}
	/** 直接返回 Start_time 整30分/整点（24小时制） */
	public String getStartTime() {

		// Only the parity of startMin is used: even gives :00 and odd gives :30. For example, hour
		// 9 with minute 3 gives "09:30", and with minute 4 gives "09:00".
		return new StringBuffer()
		.append(String.format("%02d", startHour)).append(":").append((startMin % 2 == 0) ? "00"  :"30").toString();
	}

	/**
	 * Hours below fromHour clamp to the first entry. With fromHour 8, setHour(10) selects index 2,
	 * and setHour(6) selects index 0 and stores 8.
	 */
	public void setHour(int hour){
		//时间设置
		if (hour-fromHour >= 0) {
			startHourWheel.setCurrentItem(hour - fromHour);
			startHour = hour;
		}else {
			startHourWheel.setCurrentItem(0);
			startHour = fromHour;
		}	
	}

	public void setOnSureClickListener(View.OnClickListener listener){
		btnSubmit.setOnClickListener(listener);
	}

	/**
	 * The dismiss listener is replaced only when one is given; the anchor is whatever activity
	 * AppContext reports as current, which must be non-null.
	 */
	public void show(PopupWindow.OnDismissListener listener) {
		if (listener != null)
			popupWindow.setOnDismissListener(listener);
		Activity activity = AppContext.getCurActivity();
		popupWindow.showAtLocation(activity.getWindow().getDecorView(),Gravity.CENTER, 0, 0);
	}

	public void show() {
		// Dismissing first lets a popup that is already showing be placed again on the current
		// activity.
		if (popupWindow.isShowing()) popupWindow.dismiss();
		Activity activity = AppContext.getCurActivity();
		popupWindow.showAtLocation(activity.getWindow().getDecorView(),Gravity.CENTER, 0, 0);
	}

	public void close(){
		popupWindow.dismiss();
	}
}
