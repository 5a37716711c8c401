/*
 * Builds a full-screen popup of event-management buttons from event_btns_layout and shows it
 * centered over the host activity's window. The constructor stores the event type, the name and a
 * shared click listener, then inflates and wires everything at once, so the popup is ready before
 * showPopup is called. Seven numbered buttons all report to the caller's listener, which must tell
 * them apart by view id. The cancel button dismisses the popup through PopupCancelClickListener.
 */
package com.valsavia.model.event.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valsavia.www.R;

/**
 * 活动管理弹出浮窗
 */
public class EventButtonsPopup {
	private Activity context;
	private PopupWindow popupWindow;
	private LinearLayout dc_linearLayout, zq_linearLayout;
	private Button cancelBtn;
	private String eventType;//活动类型
	private String esportNameString;
	private android.view.View.OnClickListener onClickListener;
	
	public EventButtonsPopup(Activity context, String eventType, String esportNameString,
			android.view.View.OnClickListener onClickListener) {
		this.context = context;
		this.eventType = eventType;
		this.esportNameString = esportNameString;
		this.onClickListener = onClickListener;
		initPopup();
	}
	
	private void initPopup() {
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;

		LayoutInflater inflater = LayoutInflater.from(context);
		// 引入窗口配置文件
		View view = inflater.inflate(R.layout.event_btns_layout, null);
		// 创建弹出窗口对象
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 设置背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置可以获得焦点
		popupWindow.setOutsideTouchable(true);
		// Focusable lets the popup take key input such as Back; outside-touchable with a non-null
		// background lets touches outside the content close it.
		popupWindow.setFocusable(true);
		
		dc_linearLayout = (LinearLayout) view.findViewById(R.id.dc_linear);
		zq_linearLayout = (LinearLayout) view.findViewById(R.id.zq_linear);
		cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
		// eventType must be non-null. Exactly "周期活动" hides the dc group and keeps zq; any other
		// value hides zq and keeps dc.
		if(eventType.equals("周期活动")) {
			dc_linearLayout.setVisibility(View.GONE);
		}else {
			zq_linearLayout.setVisibility(View.GONE);
		}
		
		bindButtons(view);
		
	}

	public void bindButtons(View parent) {
		// Resolves btn1 through btn7 by resource name in the app package, and each of the seven
		// names must resolve to a Button inside parent.
		for (int i = 1; i <= 7; i++) {
			String btnName = "btn" + i;
			int id = context.getResources().getIdentifier(btnName, "id",
					context.getPackageName());
			Button buton = (Button) parent.findViewById(id);
			buton.setOnClickListener(onClickListener);
		}
		// cancelBtn is assigned in initPopup before this call.
		cancelBtn.setOnClickListener(new PopupCancelClickListener(this));
	}
	public void showPopup(PopupWindow.OnDismissListener listener) {
		//设置弹窗消失的监听
		if (listener != null) {
			// A null listener leaves any earlier dismiss listener in place.
			popupWindow.setOnDismissListener(listener);
		}
		popupWindow.showAtLocation(context.getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
	}
	
	public void dismissPopup() {
		popupWindow.dismiss();
	}
}
