/*
 * Centered popup with four wheels for start hour, start minute, end hour and end minute. The
 * constructor builds everything at once. The anchor's text is parsed into four int fields, those
 * fields set the wheels' starting positions, and each wheel writes its value back to its field
 * when scrolling finishes. getSelValue then formats the fields as "HH:mm - HH:mm", the same shape
 * the parser reads.
 */
package com.valsavia.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenbetec.widget.OnWheelClickedListener;
import com.fenbetec.widget.OnWheelScrollListener;
import com.fenbetec.widget.WheelView;
import com.fenbetec.widget.adapters.NumericWheelAdapter;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

public class SelTimeWindow {

	private Context context;
	private TextView mAnchor;
	private PopupWindow popupWindow;
	private WheelView starthours;
	private WheelView startmin;
	private WheelView endhours;
	private WheelView endmin;
	
	private int selHours = 0;

	private int startHour;
	private int startMin;
	
	private int endHour;
	private int endMin;
	/**
	 * The anchor must already hold parsable time text. getInitData catches nothing, so bad text
	 * makes this constructor throw.
	 */
	public SelTimeWindow(Context context, TextView anchor) {
		this.context = context;
		mAnchor = anchor;
		onCreate();
	}
	
	private void onCreate(){
		View layoutView = LayoutInflater.from(context).inflate(R.layout.time_window_layout2, null);
		// Fixed size of 480 by 400 pixels. The background drawable, together with
		// outside-touchable and focusable, lets a touch outside the popup or the back key dismiss
		// it.
		popupWindow = new PopupWindow(layoutView, 480, 400);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// Order matters: findViewByIds fills startHour through endMin before setListeners uses
		// them as the wheels' starting items.
		findViewByIds(layoutView);
		setListeners();
	}
	
	private void findViewByIds(View layoutView) {
		starthours = (WheelView) layoutView.findViewById(R.id.starthour);
		startmin = (WheelView) layoutView.findViewById(R.id.startmin);
		endhours = (WheelView) layoutView.findViewById(R.id.endhour);
		endmin = (WheelView) layoutView.findViewById(R.id.endmin);
		
		String curText = mAnchor.getText().toString();
		// When the text has a double space, only the piece after it is parsed. For example, "Mon
		// 09:00 - 10:30" becomes "09:00 - 10:30".
		if(curText.indexOf("  ")>=0){
			getInitData(curText.split("  ")[1]);
		}else{
			getInitData(curText);
		}
	}
	
	
	private void getInitData(String curText) {
		
		// Expects " - " between the two times and ":" inside each. "09:00 - 10:30" yields 9, 0, 10
		// and 30. A missing separator throws ArrayIndexOutOfBoundsException, and non-digits throw
		// NumberFormatException.
		String[] dateTime = curText.split(" - ");
		String startTime=dateTime[0];
		String endTime  =dateTime[1];
		
		String[] split = startTime.split(":");
		startHour = Integer.parseInt(split[0]);
		startMin  = Integer.parseInt(split[1]);
		
		String[] split2 = endTime.split(":");
		endHour = Integer.parseInt(split2[0]);
		endMin  = Integer.parseInt(split2[1]);		
	}

	private void setListeners() {
		// The range starts at 0, so each item index equals the hour. That lets setCurrentItem take
		// startHour directly and lets getCurrentItem read it back.
		starthours.setViewAdapter(new NumericWheelAdapter(context, 0, 23));
		OnWheelClickedListener click = new OnWheelClickedListener() {
			public void onItemClicked(WheelView wheel, int itemIndex) {
				// A click centers the tapped item with animation. The field itself is updated only
				// by the scroll-finished listener.
				wheel.setCurrentItem(itemIndex, true);
			}
		};
		starthours.addClickingListener(click);
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				// The field follows the wheel only when scrolling finishes, not while it moves.
				startHour = starthours.getCurrentItem();
			}
		};
		starthours.addScrollingListener(scrollListener);
		starthours.setCurrentItem(startHour);

		// Minutes 0 to 59, where the index again equals the value.
		startmin.setViewAdapter(new NumericWheelAdapter(context, 0, 59));
		OnWheelClickedListener click1 = new OnWheelClickedListener() {
			public void onItemClicked(WheelView wheel, int itemIndex) {
				wheel.setCurrentItem(itemIndex, true);
			}
		};
		startmin.addClickingListener(click1);
		OnWheelScrollListener scrollListener1 = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				startMin = startmin.getCurrentItem();
			}
		};
		startmin.addScrollingListener(scrollListener1);
		startmin.setCurrentItem(startMin);

		endhours.setViewAdapter(new NumericWheelAdapter(context, 0, 23));
		OnWheelClickedListener click2 = new OnWheelClickedListener() {
			public void onItemClicked(WheelView wheel, int itemIndex) {
				wheel.setCurrentItem(itemIndex, true);
			}
		};
		endhours.addClickingListener(click2);
		OnWheelScrollListener scrollListener2 = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				endHour = endhours.getCurrentItem();
			}
		};
		endhours.addScrollingListener(scrollListener2);
		endhours.setCurrentItem(endHour);

		endmin.setViewAdapter(new NumericWheelAdapter(context, 0, 59));
		OnWheelClickedListener click3 = new OnWheelClickedListener() {
			public void onItemClicked(WheelView wheel, int itemIndex) {
				wheel.setCurrentItem(itemIndex, true);
			}
		};
		endmin.addClickingListener(click3);
		OnWheelScrollListener scrollListener3 = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				endMin = endmin.getCurrentItem();
			}
		};
		endmin.addScrollingListener(scrollListener3);
		endmin.setCurrentItem(endMin);
	}
	
	/**
	 * Zero-pads every part. For example, 9, 5, 17 and 0 give "09:05 - 17:00".
	 */
	public String getSelValue(){
		return String.format("%02d", startHour)+":"+String.format("%02d", startMin)+" - "+String.format("%02d", endHour)+":"+String.format("%02d", endMin);
	}
	
	/**
	 * A null listener leaves any earlier dismiss listener in place. The popup is centered over the
	 * decor view of the activity that AppContext reports as current.
	 */
	public void show(PopupWindow.OnDismissListener listtener){
		if(listtener!=null)
			popupWindow.setOnDismissListener(listtener);
		popupWindow.showAtLocation(AppContext.getCurActivity().getWindow()
				.getDecorView(), Gravity.CENTER, 0, 0);
		
	}
	
	public void close(){
		popupWindow.dismiss();
	}
}
