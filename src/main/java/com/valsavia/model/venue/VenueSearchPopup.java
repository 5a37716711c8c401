/*
 * Wraps a full-screen PopupWindow holding a keyword field and a search view. The constructor
 * inflates the layout, so setSearchListener and getKeyword work right after construction. show
 * reopens the window centred on the activity's decor view and then posts a keyboard toggle. A tap
 * on the root view closes the window.
 */
package com.valsavia.model.venue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsavia.www.R;

public class VenueSearchPopup {

	private Activity activity;

	PopupWindow popup;
	private Handler handler = new Handler();
	EditText keywordField;
	private TextView searchView;

	private void initPopup() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.layout_popup_venue_search_require, new LinearLayout(activity), false);
		popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Setting a background lets outside touches and the back key dismiss the window on older
		// Android versions.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setAnimationStyle(R.style.PopupAnimation);
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);

		keywordField = (EditText) view.findViewById(R.id.et_keyword);
		searchView = (TextView) view.findViewById(R.id.tv_search_venue);
		view.setOnClickListener(new PopupDismissListener(this));
	}
	
	public void setSearchListener(View.OnClickListener listener){
		searchView.setOnClickListener(listener);
	}

	public VenueSearchPopup(Activity activity) {
		this.activity = activity;

		initPopup();
	}

	public String getKeyword() {
		return keywordField.getText().toString().trim();
	}

	public void show() {
		// PopupWindow ignores showAtLocation while already showing, so dismissing first makes a
		// second show call reopen the window.
		if (popup.isShowing()) {
			popup.dismiss();
		}
		popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

		showKeyboardDelayed();
	}

	public void dismiss() {
		popup.dismiss();
	}

	private void showKeyboardDelayed() {
		// Even with a 0 delay, the toggle runs on a later pass of the looper, after the popup has
		// been shown.
		handler.postDelayed(new ShowKeyboardRunnable(this), 0);
	}
}
