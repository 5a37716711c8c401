/*
 * Full-screen popup holding three buttons, shown centred over the activity; callers attach each
 * button's click handler by index.
 */
package com.valsavia.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

public class ThreeButtonPopup {
	private Activity activity;
	private PopupWindow popupWindow;

	private Button firstButton, secondButton, thirdButton;

	public ThreeButtonPopup(Activity activity) {
		this.activity = activity;
		initView();
	}

	private void initView() {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The initial size comes from the display metrics, and show later overrides the height.
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;

		View dialogView = LayoutInflater.from(activity).inflate(
				R.layout.btns_layout, null);
		this.popupWindow = new PopupWindow(dialogView, width, height);
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setFocusable(true);

		this.firstButton = (Button) dialogView.findViewById(R.id.btn1);
		this.secondButton = (Button) dialogView.findViewById(R.id.btn2);
		this.thirdButton = (Button) dialogView.findViewById(R.id.btn3);

		dialogView.setOnClickListener(new FirstActionClickListener(this));
		this.thirdButton
				.setOnClickListener(new SecondActionClickListener(this));
	}

	public void setButtonClickListener(int index, View.OnClickListener listener) {
		// Indexes are 1-based and any other index is ignored. Index 3 replaces the listener that
		// initView set on the third button.
		switch (index) {
		case 1:
			this.firstButton.setOnClickListener(listener);
			break;
		case 2:
			this.secondButton.setOnClickListener(listener);
			break;
		case 3:
			this.thirdButton.setOnClickListener(listener);
			break;
		}
	}

	public void show(PopupWindow.OnDismissListener listener) {
		// A null listener keeps any earlier dismiss listener.
		if (listener != null) {
			this.popupWindow.setOnDismissListener(listener);
		}
		// The cast applies to screenDpi alone before the multiply, so screenDpi 2.75 becomes 2 and
		// the height is screenHeight minus 40.
		this.popupWindow.setHeight(BaseActivity.screenHeight
				- (int) BaseActivity.screenDpi * 20);
		this.popupWindow.showAtLocation(activity.getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
	}

	public void dismiss() {
		this.popupWindow.dismiss();
	}
}
