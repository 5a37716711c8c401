/*
 * A loading view that holds an animation image, an error text and a retry image inside a tip area.
 * Construction inflates the layout and keeps references to those parts. Callers attach a touch
 * handler to the retry image and may store an associated view.
 */
package com.valsavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.www.R;

/**
 * 进度动画控件（动画，错误提示，重试按钮）
 */
public class ProgressView extends RelativeLayout {
	
	private Context context;
	private ImageView loadingImage;//动画图片
	private ImageView retryImage;//重试图片
	private TextView errorText;//错误提示文字
	private LinearLayout tipLayout;//控件布局
	private View mutixView;
	
	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	public ProgressView(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		this.context = context;
		initViews();
	}
	
	private void initViews(){

		LayoutParams fillParents = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// The layout is inflated without a parent, so its own root layout parameters are not
		// applied. The MATCH_PARENT parameters passed to addView make the content fill this view
		// instead.
		View view =  LayoutInflater.from(context).inflate(R.layout.progress_layout, null);

		loadingImage = (ImageView) view.findViewById(R.id.loading_img);
		tipLayout = (LinearLayout) view.findViewById(R.id.tiplinearlayout);
		retryImage = (ImageView) view.findViewById(R.id.retry_img);
		errorText =  (TextView) view.findViewById(R.id.error_tv);
		addView(view, fillParents);
	}
	
	/**
	 * 重试 按钮事件
	 * @param listener
	 */
	public void setRetryOnTouchLis(View.OnTouchListener listener){
		retryImage.setOnTouchListener(listener);
	}
	
	public void setMutixView(View mutixView){
		this.mutixView = mutixView;
	}
	
}
