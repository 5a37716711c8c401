/*
 * A popup of three buttons, first sized to the display's pixel width and height and inflated once
 * in the constructor. Tapping the root view or btn3 dismisses it. setBtnListener attaches a
 * caller's listener to button 1, 2 or 3 by position, and for position 3 this replaces the default
 * dismiss. show can install a dismiss listener, trims the height and centres the popup over the
 * activity's decor view.
 */
package com.valsavia.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

public class ButtonsWindows {
	private Activity context;
	private PopupWindow popupWindow;
	private Button btn1,btn2,btn3;
	
	public ButtonsWindows(Activity activity){
		this.context = activity;
		OnCreate();
	}
	
	private void OnCreate(){
		DisplayMetrics dm = new DisplayMetrics();
		// Reads the real display size in pixels; show later overrides the height taken from it.
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		View layoutView=LayoutInflater.from(context).inflate(R.layout.btns_layout, null);
		popupWindow=new PopupWindow(layoutView,width,height);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		
		btn1 = (Button)layoutView.findViewById(R.id.btn1);
		btn2 = (Button)layoutView.findViewById(R.id.btn2);
		btn3 = (Button)layoutView.findViewById(R.id.btn3);
		
		layoutView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				disMiss();
			}
		});
		
		btn3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				disMiss();
			}
		});
		
	}
	
	public void setBtnListener(int position,OnClickListener listener){
		switch (position) {
		case 1:
			btn1.setOnClickListener(listener);
			break;
		case 2:
			btn2.setOnClickListener(listener);
			break;
		case 3:
			btn3.setOnClickListener(listener);
			break;
		// Any position other than 1, 2 or 3 is ignored without error.
		default:
			break;
		}
	}
	
	public void show(OnDismissListener listtener){
		// Passing null keeps any dismiss listener set by an earlier call.
		if(listtener != null){
			popupWindow.setOnDismissListener(listtener);
		}
		// screenDpi is cast to int before the multiplication, so a density of 2.75 gives 2 × 20 =
		// 40 px; with a screen height of 1920 the popup is 1880 px tall.
		popupWindow.setHeight(BaseActivity.screenHeight - (int)BaseActivity.screenDpi*20);
		popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
	public void disMiss(){
		popupWindow.dismiss();
	}
}
