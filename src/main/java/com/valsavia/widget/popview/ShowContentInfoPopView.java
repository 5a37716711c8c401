/*
 * Builds a full-screen, focusable info popup from layout_pop_show_info with a title, a header
 * image, body text and a confirm/cancel pair. The constructor inflates the layout and caches every
 * view, so the setters can run right away. Callers set text, visibility and an optional icon,
 * attach a confirm listener, then call show(). Cancel dismisses the popup; confirm runs only the
 * caller's listener.
 */
package com.valsavia.widget.popview;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.www.R;

public class ShowContentInfoPopView {
	
	private Activity context;
	
	private PopupWindow pop;
	private TextView tvTitle;
	private TextView tvContent;
	private TextView tvCancel;
	private RelativeLayout rlSure;
	private TextView tvSure;
	private ImageView imgTitle;
	
	public ShowContentInfoPopView(Activity context) {
		this.context = context;
		onCreate();
	}
	
	private void onCreate() {
		// Inflating against a throwaway LinearLayout with attachToRoot false resolves the root's
		// layout params without attaching it anywhere.
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_pop_show_info, new LinearLayout(context),
				false);
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pop.setOutsideTouchable(true);
		// The background drawable plus focusability let outside touches and the back key reach the
		// popup.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);

		tvTitle = (TextView) view.findViewById(R.id.tv_title_pop_show_info);
		imgTitle = (ImageView) view.findViewById(R.id.imgv_head_pop_show_info);
		tvContent = (TextView) view.findViewById(R.id.tv_content_pop_show_info);
		tvSure = (TextView) view.findViewById(R.id.tv_sure_charge_pop_show_info);
		tvCancel = (TextView) view
				.findViewById(R.id.tv_cancle_charge_pop_show_info);
		rlSure = (RelativeLayout) view.findViewById(R.id.rl_sure_charge_pop_show);
		
		tvCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
	}
	
	public void setTitle(String title){
		// A null title or content becomes an empty string.
		if(title != null){
			tvTitle.setText(title);
		}else{
			tvTitle.setText("");
		}
	}
	public void setContent(String content){
		if(content != null){
			tvContent.setText(content);
		}else{
			tvContent.setText("");
		}
	}
	
	public void setImageTitle(int res){
		imgTitle.setImageResource(res);
	}
	
	/**
	 * Takes a View visibility constant such as View.GONE, which also frees the title's space.
	 */
	public void setTitleVisible(int visibile)
	{
		tvTitle.setVisibility(visibile);
	}
	
	public void setImageTitleVisible(int visibile)
	{
		imgTitle.setVisibility(visibile);
	}
	
	/**
	 * The listener covers the whole confirm area and does not dismiss the popup itself.
	 */
	public void setOnSureClickListener(OnClickListener listener) {
		rlSure.setOnClickListener(listener);
	}
	
	public void setSureLeftDrawable(int res, String sureText) {
		// setCompoundDrawables draws with the bounds already on the drawable, so the bounds are
		// first set from its minimum size; without them the icon would have zero size.
		Drawable drawable = context.getResources().getDrawable(res);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tvSure.setCompoundDrawables(drawable, null, null, null);
		tvSure.setText(sureText);
	}
	
	public void setSureText(String sure) {
		tvSure.setText(sure);
	}

	public void setCancelText(String cancel){
		tvCancel.setText(cancel);
	}
	
	public void show() {
		// A popup already on screen is dismissed first so the call re-shows it, centered with no
		// offset.
		if (pop.isShowing()) {
			pop.dismiss();
		}
		pop.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER,
				0, 0);
	}

	public void disMiss() {
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}
	
}
