/*
 * A bar that shows the current location text and a refresh button, found by the tags "textview"
 * and "btn". bindButtonClick wires up the button. setRefreshCallBack stores a callback in a static
 * field of BaseActivity, replacing any callback stored earlier.
 */
package com.valsavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

/**
 * 刷新位置ui
 */
public class RefreshLocationView extends LinearLayout {

	public RefreshLocationView(Context context) {
		super(context);
		// This code-only constructor calls onFinishInflate itself, because that hook normally runs
		// only after XML inflation. With no children yet, it inflates the default layout.
		onFinishInflate();
	}
	
	public RefreshLocationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** A layout that gives no children gets the location text (tag "textview") and refresh icon (tag "btn"). */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() == 0)
			LayoutInflater.from(getContext()).inflate(R.layout.refresh_location_view, this, true);
	}
	
	public void bindButtonClick(){
		View btn = findViewWithTag("btn");
		btn.setOnClickListener(new RefreshLocationClickListener(this,btn));
	}

	/** Same as bindButtonClick. */
	public void setListeners(){
		bindButtonClick();
	}

	protected void setRefreshCallBack(View v){
		BaseActivity.callback = new RefreshLocationCallback(this,v);
	}
	
	public void setLoaction(String location){
		((TextView)findViewWithTag("textview")).setText("当前位置:"+location);
	}
}
