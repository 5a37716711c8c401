/*
 * A simple top bar with a title, a left image button and two optional right-side controls: an
 * image button and a text button. Each constructor inflates the layout into this view and keeps
 * references to its children. Setters then change the text, image, visibility and click handler of
 * each control. Several public methods only forward to another setter, so the real work is in
 * setTitleName, setRightImgButton, setRightButton, setLeftButton and the two single-property
 * setters.
 */
package com.valsavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.www.R;

/**
 * 自定义顶部工具条
 */
public class CustomActionBar extends RelativeLayout {
	
	private Context context;
	private ImageButton leftButton;//左边按钮
	private TextView leftText;//左边文字
	
	private TextView titleText;//标题
	private ImageButton rightImgButton;//右边图片按钮
	private Button rightButton;//右边按钮

	public CustomActionBar(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.custom_action_bar, this, true);
	    initViews();
	}
	
	public CustomActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.custom_action_bar, this, true);
	    initViews();
	}
	
	public CustomActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.custom_action_bar, this, true);
	    initViews();
	}
	
	private void initViews(){
		  titleText = (TextView)findViewById(R.id.title_tv);
		  leftButton = (ImageButton) findViewById(R.id.left_imgbtn);
	      rightImgButton = (ImageButton) findViewById(R.id.right_imgbtn);
	      rightButton = (Button) findViewById(R.id.right_btn);
	      // A view missing from the inflated layout leaves its field null. Only the two right-side
	      // setters that take a listener check for that.
	      leftText =  (TextView) findViewById(R.id.tv_left);
	}
	
	/**
	 * 设置标题
	 * @param titleName
	 */
	public void setTitleName(String titleName){
		titleText.setText(titleName);
	}

	/**
	 * 设置自定义工具条右边图片按钮
	 * @param bgResId
	 * @param visableType
	 * @param listener
	 */
	public void setRightImgButton(int bgResId, int visableType ,View.OnClickListener listener){
		//工具条右边按钮
		ImageButton toolBarRightBtn = rightImgButton;
		// If the layout has no right image button, the whole call is skipped instead of failing.
		if(toolBarRightBtn != null){
			toolBarRightBtn.setImageResource(bgResId);
			toolBarRightBtn.setVisibility(visableType);
			toolBarRightBtn.setOnClickListener(listener);
		}
	}
	
	/**
	 * 设置自定义工具条右边按钮
	 * @param text
	 * @param visableType
	 * @param listener
	 */
public void setRightButton(String text, int visableType ,View.OnClickListener listener){
		
		//工具条右边按钮
		if(rightButton != null){
			rightButton.setText(text);
			rightButton.setVisibility(visableType);
			rightButton.setOnClickListener(listener);
		}
	}
	
	public void setLeftBtnOnClickListener(View.OnClickListener listener){
		leftButton.setOnClickListener(listener);
	}
	
	public void setLeftBtnVisable(int visableType){
		leftButton.setVisibility(visableType);
	}
	
	/**
	 * The arguments come in the order visibility, image resource, listener. The right-side setters
	 * take the image or text first.
	 */
	public void setLeftButton(int visableType, int bgResId, View.OnClickListener listener){
		leftButton.setVisibility(visableType);
		leftButton.setImageResource(bgResId);
		leftButton.setOnClickListener(listener);
	}
	
	/**
	 * Returns the text button itself, for changes the setters do not cover. It is null when the
	 * layout has no such view.
	 */
	public Button getRightBtn(){
		return rightButton;
	}
	
	/** Same as setLeftButton. */
	public void setLeftAttribute(int visableType, int bgResId, View.OnClickListener listener){
		setLeftButton(visableType, bgResId, listener);
	}

	/** Same as setRightButton. */
	public void setRightBtnAttribute(String text, int visableType, View.OnClickListener listener){
		setRightButton(text, visableType, listener);
	}

	public void setRightText(String text, int visableType, View.OnClickListener listener){
		// Forwards unchanged to setRightButton, the same as setRightBtnAttribute.
		setRightButton(text, visableType, listener);
	}

	/** Same as setRightImgButton. */
	public void setRightImgBtnAttribute(int bgResId, int visableType, View.OnClickListener listener){
		setRightImgButton(bgResId, visableType, listener);
	}

	public void setRightImage(int bgResId, int visableType, View.OnClickListener listener){
		// Forwards unchanged to setRightImgButton.
		setRightImgButton(bgResId, visableType, listener);
	}

	public void setRightImgBtnVisable(int visableType){
		// There is no null check here, unlike setRightImgButton, so the layout must contain the
		// right image button.
		rightImgButton.setVisibility(visableType);
	}
	

}
