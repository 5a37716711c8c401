/*
 * Shows a drop-down popup under a given TextView holding one wheel of the numbers 0 to 23. When a
 * scroll on the wheel finishes, the wheel's current number is stored and written into that
 * TextView as text. The constructor inflates the layout, builds the popup, finds the wheel and
 * attaches its listeners, so show() can be called right after construction. getSelValue() reports
 * the last stored number.
 */
package com.fenbetec.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenbetec.widget.adapters.NumericWheelAdapter;
import com.valsavia.www.R;

public class IntergerWheelWidow {

	private Context context;
	private TextView mAnchor;
	private PopupWindow popupWindow;
	private WheelView hours;
	
	/**
	 * Starts at 0 and changes only in onScrollingFinished, so getSelValue() returns 0 until a
	 * scroll has finished.
	 */
	private int selHours = 0;

	public IntergerWheelWidow(Context context, TextView view) {
		this.context = context;
		mAnchor = view;
		onCreate();
	}

	private void onCreate() {
		View layoutView = LayoutInflater.from(context).inflate(R.layout.time_window_layout, null);
		// Width 80 and height 250 are passed straight to PopupWindow, so they are pixel sizes and
		// do not scale with screen density.
		popupWindow = new PopupWindow(layoutView, 80,250);//view,width,height
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置了PopupWindow的背景后，你就可以通过手指的点击，或者按下back
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		findViewByIds(layoutView);
		setListeners();
	}

	private void findViewByIds(View layoutView) {
		hours = (WheelView) layoutView.findViewById(R.id.hour);
	}

	private void setListeners() {
		// The range starts at 0, so a wheel index equals the value shown: index 7 is the number 7.
		hours.setViewAdapter(new NumericWheelAdapter(context, 0, 23));
		
		OnWheelClickedListener click = new OnWheelClickedListener() {
	            public void onItemClicked(WheelView wheel, int itemIndex) {
	                wheel.setCurrentItem(itemIndex, true);
	            }
	        };
	        
	    hours.addClickingListener(click);
	    
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {		
			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				
				int n_hours = hours.getCurrentItem();
				
				selHours = n_hours;
				// Appending an empty string turns the int into its decimal text, e.g. 7 becomes
				// "7".
				mAnchor.setText(selHours + "");
				
			}
		};
		hours.addScrollingListener(scrollListener);
	}
	
	public int getSelValue(){
		return selHours;
	}

	public void show() {
		popupWindow.showAsDropDown(mAnchor);
	}

	public void show(PopupWindow.OnDismissListener dissmisslistener) {
		popupWindow.showAsDropDown(mAnchor);
		// The listener is set after the popup opens and is used when this popup is later
		// dismissed.
		popupWindow.setOnDismissListener(dissmisslistener);
	}

	public void close() {
		popupWindow.dismiss();
	}
}
