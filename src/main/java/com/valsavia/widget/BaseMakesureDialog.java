/*
 * A confirm/cancel prompt built on a full-screen PopupWindow instead of a Dialog, inflated once in
 * the constructor from the given Activity. Callers set the title, content, button texts and
 * listeners, then call show, which centres the popup over the activity's decor view. By default
 * cancel only dismisses the popup. setOnCancelClickListener replaces that handler, so a custom
 * cancel listener has to dismiss the popup itself.
 */
package com.valsavia.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsavia.www.R;

/**取消（确定）对话框*/
public class BaseMakesureDialog 
{
	private Activity context;
	
	private PopupWindow pop;
	private TextView tvCancle;
	private TextView tvSure;
	private TextView tvTitle;
	private TextView tvContent;
	
	public BaseMakesureDialog(Activity context) 
	{
		this.context=context;
		onCreate();
	}

	private void onCreate() 
	{
		View layoutView=LayoutInflater.from(context).inflate(R.layout.layout_dialog_base, null);
		pop=new PopupWindow(layoutView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// A non-null background lets the focusable popup be closed by outside touches and the back
		// key.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		
		tvCancle = (TextView) layoutView.findViewById(R.id.tv_cancle_charge_base_dialog);
		tvSure = (TextView) layoutView.findViewById(R.id.tv_sure_charge_base_dialog);
		tvTitle = (TextView) layoutView.findViewById(R.id.tv_title_base_dialog);
		tvContent = (TextView) layoutView.findViewById(R.id.tv_content_base_dialog);
		TextPaint paint = tvTitle.getPaint();
		// Renders the title in bold through its paint, whatever typeface the layout gives it.
		paint.setFakeBoldText(true);
		//点击取消按钮关闭对话框
		tvCancle.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(pop.isShowing())
				{
					pop.dismiss();
				}
			}
		});
		


	}
	/**设置对话框标题*/
	public void setDialogTitle(String title)
	{
		tvTitle.setText(title);
	}
	/**设置对话框的提示内容*/
	public void setDialogContent(String content)
	{
		tvContent.setText(content);
	}
	/**确定按钮点击事件监听器*/
	public void setOnSureClickListener(String sure,OnClickListener listener)
	{
		tvSure.setText(sure);
		// tvSure has no default listener, so tapping it does nothing until this method is called.
		tvSure.setOnClickListener(listener);
	}
	/**取消按钮点击事件监听器*/
	public void setOnCancelClickListener(String cancel,OnClickListener listener)
	{
		tvCancle.setText(cancel);
		tvCancle.setOnClickListener(listener);
	}
	
	
	public void show()
	{
		// Closing an open popup first means each call shows it again, freshly centred.
		if(pop.isShowing())
		{
			pop.dismiss();
		}
		pop.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
	public void disMiss()
	{
		if(pop.isShowing())
		{
			pop.dismiss();
		}
	}
	

}
