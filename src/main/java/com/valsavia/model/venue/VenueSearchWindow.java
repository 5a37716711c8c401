/*
 * Wraps a full-screen popup that holds a keyword field and a search button, for an Activity that
 * supplies the button's click handler and reads the trimmed keyword. The constructor builds the
 * popup, and show places it in the centre of the activity window and then toggles the soft
 * keyboard. Tapping the popup's root view or calling disMiss closes it.
 */
package com.valsavia.model.venue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsavia.www.R;

public class VenueSearchWindow {
	private Activity context;
	private EditText edtSearch;
	private TextView tvSearch;
	private PopupWindow popupWindow;
	/**
	 * Queue of the thread that built this window, used to run the keyboard toggle after show has
	 * returned.
	 */
	private Handler handler = new Handler();
	
	public VenueSearchWindow(Activity context){
		super();
		this.context = context;
		this.OnCreate();
	}
	
	private void OnCreate(){
		
		// 通过xml生成popview
		View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_venue_search_require,
				new LinearLayout(context), false);
		
		// 生成popupwin
		popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		
		popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 必须有,否则不能响应back键
		popupWindow.setAnimationStyle(R.style.PopupAnimation); // 设置动画
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		
		edtSearch = (EditText) view.findViewById(R.id.et_keyword);
		tvSearch = (TextView) view.findViewById(R.id.tv_search_venue);
		
		// Taps on the root view itself, rather than on child views that handle their own clicks,
		// close the popup.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
	
	public void setSearchClickListener(View.OnClickListener listener){
		tvSearch.setOnClickListener(listener);
	}
	
	public String getSearchContent(){
		return edtSearch.getText().toString().trim();
	}
	
	public void show(){
		// A popup that is already showing is dismissed first, so showAtLocation places it afresh.
		if(popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER,
				0, 0);
		popupInputMethodWindow();
	}
	
	public void disMiss(){
		popupWindow.dismiss();
	}
	
	// 自动弹出软键盘
	private void popupInputMethodWindow() {
		
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) edtSearch
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard's state, so a keyboard that is already up is
				// hidden rather than shown.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 0);
	}
}
