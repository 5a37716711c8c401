/*
 * Builds a full-screen popup from event_btns_layout whose buttons btn1 to btn7 all report to the
 * single click listener the caller passes in, leaving the caller to tell them apart by view. The
 * constructor inflates and wires everything at once, so show can be called right after
 * construction and disMiss closes the popup again. eventType decides which of two button groups
 * stays visible.
 */
package com.valsavia.model.event.activity;

import android.app.Activity;
import android.content.res.Resources;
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

/**编辑活动的按钮视图**/
public class EditEventBtnWindow {
	private Activity context;
	private PopupWindow popupWindow;
	private LinearLayout dcLinearLayout;
	private LinearLayout zqLinearLayout;
	private Button cancelBtn;
	private String eventType;
	private String eventId;
	private View.OnClickListener listner;

	public EditEventBtnWindow(Activity context, String eventType,
			String eventId, View.OnClickListener listner) {
		this.context = context;
		this.eventType = eventType;
		this.eventId = eventId;
		this.listner = listner;
		OnCreate();
	}

	@SuppressWarnings("deprecation")
	private void OnCreate() {
		// 屏幕宽和高
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		View layoutView = LayoutInflater.from(context).inflate(
				R.layout.event_btns_layout, null);
		popupWindow = new PopupWindow(layoutView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// A background drawable together with outside-touchable and focusable lets a touch outside
		// the content dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		dcLinearLayout = (LinearLayout) layoutView
				.findViewById(R.id.dc_linear);
		zqLinearLayout = (LinearLayout) layoutView
				.findViewById(R.id.zq_linear);
		cancelBtn = (Button) layoutView.findViewById(R.id.cancelBtn);
		// eventType must be non-null; exactly one of dc_linear and zq_linear stays visible:
		// zq_linear when the type equals this literal, dc_linear otherwise.
		if (eventType.equals("周期活动")) {
			dcLinearLayout.setVisibility(View.GONE);
		} else {
			zqLinearLayout.setVisibility(View.GONE);
		}
		setBtnListener(layoutView);
	}

	public void setBtnListener(View layoutView) {
		// buttons btn1..btn7 are looked up by resource name
		for (int i = 1; i <= 7; i++) {
			Resources res = context.getResources();
			// Ids are resolved by name in this app's package, so the layout must define all seven;
			// a missing one yields no view and the setOnClickListener call fails.
			int id = res.getIdentifier("btn" + i, "id",
					context.getPackageName());
			Button btn = (Button) layoutView.findViewById(id);
			btn.setOnClickListener(listner);
		}
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disMiss();
			}
		});
	}

	/**
	 * A null listener leaves in place any dismiss listener set by an earlier call.
	 */
	public void show(PopupWindow.OnDismissListener listtener) {
		if (listtener != null) {
			popupWindow.setOnDismissListener(listtener);
		}
		// Shown centered over the activity's decor view, which needs the activity's window to be
		// attached at that point.
		popupWindow.showAtLocation(context.getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
	}

	public void disMiss() {
		popupWindow.dismiss();
	}
}
