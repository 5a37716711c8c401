/*
 * A popup sized to BaseActivity.screenWidth by screenHeight that lets the user choose between
 * creating a dynamic and creating a PK. The layout is inflated once in the constructor and uses
 * the pop_dpcreate_style animation. Tapping the background dismisses the popup. The two option
 * rows only act once the caller sets listeners, and those listeners do not close the popup, so the
 * caller must call disMiss.
 */
package com.valsavia.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

/**选择创建动态或PK的Window*/
public class CreateNewDynamicPkWindow 
{
	private Activity context;
	private PopupWindow popupWindow;


	private LinearLayout llDynamic;
	private LinearLayout llPk;
	
	public CreateNewDynamicPkWindow(Activity context) 
	{
		this.context=context;
		onCreate();
	}
	
	private void onCreate()
	{
		View layoutView=LayoutInflater.from(context).inflate(R.layout.layout_pop_dpcreate_select, null);
		// The size is read from BaseActivity's static fields when the window is built, so they
		// must already hold the screen size.
		popupWindow=new PopupWindow(layoutView,BaseActivity.screenWidth,BaseActivity.screenHeight);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		// This style supplies the enter and exit animations for show and dismiss.
		popupWindow.setAnimationStyle(R.style.pop_dpcreate_style);
		layoutView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		llDynamic=(LinearLayout) layoutView.findViewById(R.id.ll_dynamic_create);
		llPk=(LinearLayout) layoutView.findViewById(R.id.ll_pk_create);

	}

	
	/**设置创建动态的点击事件监听器*/
	public void setCreateDynamic(OnClickListener listener)
	{
		llDynamic.setOnClickListener(listener);
	}
	/**设置创建PK的点击事件监听器*/
	public void setCreatePk(OnClickListener listener)
	{
		llPk.setOnClickListener(listener);
	}
	
	/**使Popup显示*/
	public void show()
	{
		if(popupWindow.isShowing())
		{
			popupWindow.dismiss();
		}
		// Dismissing first means a second call shows the popup again, centred, rather than leaving
		// it where it was.
		popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
	/**使Popup隐藏*/
	public void disMiss()
	{
		if(popupWindow.isShowing())
		{
			popupWindow.dismiss();
		}
	}
	
}
