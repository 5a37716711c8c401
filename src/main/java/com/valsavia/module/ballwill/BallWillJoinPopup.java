/*
 * Shows a full-screen popup where the user picks one of three join policies, each an option layout
 * tagged "0", "1" or "2", and reports the choice as that tag string. A tap on an option reaches
 * select() through JoinPopupItemListener, which moves the selection circle, stores the view in
 * selectedView and dismisses. The cancel button clears selectedView first, and a tap on the
 * background only dismisses. Callers pass an OnDismissListener to show() and read getSelectedTag()
 * inside it, so a cancel gives null. selectByTag() only presets the circle from a saved tag, and
 * statusLabels turns a tag back into display text.
 */
package com.valsavia.module.ballwill;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BallWillJoinPopup {
	
	private Activity activity;
	private View allJoinLayout;
	private View noneJoinLayout;
	private View needCheckLayout;
	private Button cancelButton;
	private PopupWindow popupWindow;
	
	/**
	 * Option layout last chosen through select(); it is package-private so JoinPopupCancelListener
	 * can clear it. It stays null until an option is tapped, and selectByTag never sets it.
	 */
	View selectedView;
	
	/**
	 * The three option layouts in display order; select and selectByTag walk this list to show one
	 * selection circle and hide the rest.
	 */
	private List<View> options = new ArrayList<View>();
	
	/**
	 * Maps each option's tag string to its label and is filled once by the static initializer; the
	 * keys match the tags set in initViews.
	 */
	public static final HashMap<String, String> statusLabels = new HashMap<String,String>();
	
	static {
		initStatusLabels();
	}
	
	public BallWillJoinPopup(Activity activity) {
		this.activity = activity;
		initViews();
	}
	
	private void initViews() {
		DisplayMetrics metrics = new DisplayMetrics();  
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);  
		// Full-screen size in pixels from the display metrics, so the root view covers the whole
		// screen and taps on its background reach JoinPopupDismissListener.
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		
		LayoutInflater inflater = LayoutInflater.from(activity);
		View rootView = inflater.inflate(R.layout.ball_cert_btns_layout, new LinearLayout(activity), false);
		popupWindow = new PopupWindow(rootView, screenWidth, screenHeight);
		// The empty background drawable, together with the outside-touchable and focusable
		// settings, lets the window close on outside touches and the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		allJoinLayout = rootView.findViewById(R.id.all_join_linear);
		allJoinLayout.setTag("1"); // Enable
		needCheckLayout = rootView.findViewById(R.id.need_check_liear);
		Button b1 = (Button) (needCheckLayout.findViewById(R.id.btn));
		b1.setText("需要身份审核");
		needCheckLayout.setTag("0"); // NeedApprove
		noneJoinLayout = rootView.findViewById(R.id.none_can_join_linear);
		Button b2 = (Button) (noneJoinLayout.findViewById(R.id.btn));
		b2.setText("不允许任何人加入");
		noneJoinLayout.setTag("2"); // Disable
		
		options.add(allJoinLayout);
		options.add(needCheckLayout);
		options.add(noneJoinLayout);
		
		cancelButton = (Button) rootView.findViewById(R.id.cancel_btn);
		
		// Background taps dismiss without clearing selectedView; the option layouts and the cancel
		// button have their own listeners, so taps on them are handled there instead.
		rootView.setOnClickListener(new JoinPopupDismissListener(this));
		
		cancelButton.setOnClickListener(new JoinPopupCancelListener(this));
		
		View.OnClickListener listener = new JoinPopupItemListener(this);
		allJoinLayout.setOnClickListener(listener);
		needCheckLayout.setOnClickListener(listener);
		noneJoinLayout.setOnClickListener(listener);
	}
	
	private static void initStatusLabels() {
		statusLabels.put("0", "需要身份审核");
		statusLabels.put("1", "允许任何人加入");
		statusLabels.put("2", "不允许任何人加入");
	}
	
	protected void select(View v) {
		selectedView = v;
		View tv = v.findViewById(R.id.sel_circle_view);
		tv.setVisibility(View.VISIBLE);
		// Each option has a different tag, so comparing tags hides every circle except the tapped
		// one; dismiss() then triggers the listener given to show().
		String tag = v.getTag().toString();
		for(View tv2:options) {
			String tag2 = tv2.getTag().toString();
			if (!tag2.equals(tag)) {
				tv = tv2.findViewById(R.id.sel_circle_view);
				tv.setVisibility(View.GONE);
			}
		}
		dismiss();
	}
	
	public String getSelectedTag() {
		if (selectedView != null) {
			return selectedView.getTag().toString();
		}
		return null;
	}
	
	/**
	 * Callers read getSelectedTag() from this dismiss listener. A null listener leaves in place
	 * whatever listener an earlier call set.
	 */
	public void show(PopupWindow.OnDismissListener listener) {
		if (listener != null)
			popupWindow.setOnDismissListener(listener);
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
	public void dismiss() {
		this.popupWindow.dismiss();
	}
	
	/**
	 * Marks the option whose tag equals str without storing it in selectedView or dismissing; a
	 * str that matches no tag, or null, hides every circle.
	 */
	public void selectByTag(String str) {
		for(View tv2:options) {
			if (tv2 == null || tv2.getTag() == null) {
				continue;
			}
			String tag2 = tv2.getTag().toString();
			if (!tag2.equals(str)) {
				View tv = tv2.findViewById(R.id.sel_circle_view);
				tv.setVisibility(View.GONE);
			}
			else {
				View tv = tv2.findViewById(R.id.sel_circle_view);
				tv.setVisibility(View.VISIBLE);
			}
				
		}
	}
}
