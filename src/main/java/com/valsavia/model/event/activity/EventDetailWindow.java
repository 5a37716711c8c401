/*
 * Shows a centred popup sized to 80% of the screen width and 20% of its height. It holds two
 * buttons whose click listeners the caller supplies by position. Tapping the popup's root view, or
 * touching outside the window, dismisses it.
 */
package com.valsavia.model.event.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.valsavia.www.R;

public class EventDetailWindow {
	private PopupWindow popupWindow = null;
	private Button btn1, btn2;
	private Activity context;

	public EventDetailWindow(Activity context) {
		this.context=context;
		OnCreate();
	}
	
	private void OnCreate() {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		View view = LayoutInflater.from(context).inflate(
				R.layout.event_detail_window_layout, null);
		// The size is computed once, at construction, from the display metrics. On a 1080x1920
		// screen, for example, the popup is 864x384 pixels.
		popupWindow = new PopupWindow(view, (int) (width * (0.8f)),
				(int) (height * (0.2f)));
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		btn1 = (Button) view.findViewById(R.id.btn1);
		btn2 = (Button) view.findViewById(R.id.btn2);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disMiss();
			}
		});
	}
	
	public void setBtnListener(int position,View.OnClickListener listener){
		// Positions other than 1 and 2 are ignored.
		switch (position) {
		case 1:
			btn1.setOnClickListener(listener);
			break;
		case 2:
			btn2.setOnClickListener(listener);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示popup
	 * 
	 * @param listtener 关闭时的监听，可为null
	 */
	public void show(PopupWindow.OnDismissListener listtener) {
		// A null listener leaves any earlier dismiss listener in place.
		if (listtener != null) {
			popupWindow.setOnDismissListener(listtener);
		}
		popupWindow.showAtLocation(context.getWindow()
				.getDecorView(), Gravity.CENTER, 0, 0);
	}

	/**
	 * 消失
	 */
	public void disMiss() {
		popupWindow.dismiss();
	}
}
