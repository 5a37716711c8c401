/*
 * A top bar that uses the same layout as the tab-style action bar, but is set up in a fixed
 * title-and-back-button form. The constructor inflates the layout into itself, finds its child
 * views, hides the right-side add area, labels the two tabs and sets a default click handler on
 * the left button. Callers then set the title, which also hides the tab group, or they replace or
 * hide the left button.
 */
package com.valsavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.www.R;

/**
 * 自定义顶部工具条
 */
public class BallManagerBar extends RelativeLayout {
	
	private Context context;
	private ImageButton leftButton;//左边按钮
	private LinearLayout addLayout;//右边按钮布局
	private RadioButton leftRadio;//左边tab
	private RadioButton rightRadio;//右边tab
	private RadioGroup radioGroup;//tab所在的RadioGroup，用于设置显示与隐藏
	private CircleColorView tipCircle;//消息状态，显示未读消息
	private TextView titleText;//标题
	
	public BallManagerBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The layout is inflated with attach set to true, so this view becomes its parent. The
		// lookups in initViews search inside this view and must run after this call.
		LayoutInflater.from(context).inflate(R.layout.custom_action_bar2, this, true);
	    initViews();
	    setListeners();
	}
	
	public BallManagerBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.custom_action_bar2, this, true);
	    initViews();
	    setListeners();
	}
	
	private void initViews(){
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		leftButton = (ImageButton) findViewById(R.id.left_imgbtn);
		addLayout = (LinearLayout) findViewById(R.id.ll_usercenter_add);
		addLayout.setVisibility(View.GONE);
		tipCircle = (CircleColorView) findViewById(R.id.tipcircle);
		titleText = (TextView)findViewById(R.id.title_tv);
		leftRadio = (RadioButton) findViewById(R.id.radiobtn_selector_left);
		leftRadio.setText("选择活动");
		rightRadio = (RadioButton) findViewById(R.id.radiobtn_selector_right);
		rightRadio.setText("申请提现");
	}
	
	public void setListeners(){
		// This is the default handler. setLeftBtnOnClickListener replaces it later, because a view
		// keeps only one click listener.
		leftButton.setOnClickListener(new BallManagerBarLeftClickListener(this));
	}

	/**
	 * 设置标题
	 * @param titleName
	 */
	public void setTitleName(String titleName){
		titleText.setText(titleName);
		radioGroup.setVisibility(GONE);
	}
	
	public void setLeftBtnOnClickListener(View.OnClickListener listener){
		leftButton.setOnClickListener(listener);
	}
	
	public void setLeftBtnVisable(int visableType){
		leftButton.setVisibility(visableType);
	}
	

}
