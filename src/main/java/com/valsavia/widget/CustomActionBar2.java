/*
 * A top bar that shows either a title or a row of tab radio buttons, plus a left button, two right
 * image buttons and a small unread-message dot. Each constructor inflates the layout into this
 * view, keeps references to its children and sets default click handlers on the left button and
 * the first right button. setTitleName hides the tabs and setTabs hides the title, so whichever is
 * called last decides the mode. setSearchMode sets both visibilities at once. The other setters
 * change the image, visibility or listener of one button, and several only forward to another
 * setter.
 */
package com.valsavia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.www.R;

/**
 * 自定义顶部工具条
 */
public class CustomActionBar2 extends RelativeLayout {
	
	private Context context;
	private ImageButton leftButton;//左边按钮
	private ImageButton rightButton;//右边按钮
	private ImageButton rightButton1;//右边按钮
	private RadioGroup radioGroup;//tab所在的RadioGroup，用于设置显示与隐藏
	private CircleColorView tipCircle;//消息状态，显示未读消息
	private TextView titleText;//标题

	public CustomActionBar2(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.custom_action_bar2, this, true);
	    initViews();
	    setListeners();
	}
	
	public CustomActionBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.custom_action_bar2, this, true);
	    initViews();
	    setListeners();
	}
	
	public CustomActionBar2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.custom_action_bar2, this, true);
	    initViews();
	    setListeners();
	}
	
	private void initViews(){
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		leftButton = (ImageButton) findViewById(R.id.left_imgbtn);
		rightButton = (ImageButton) findViewById(R.id.right_imgbtn);
		rightButton1 = (ImageButton) findViewById(R.id.right_imgbtn1);
		tipCircle = (CircleColorView) findViewById(R.id.tipcircle);
		titleText = (TextView)findViewById(R.id.title_tv);
	}
	
	public void setListeners(){
		leftButton.setOnClickListener(new ActionBarFirstClickListener(this));
		// Only the left button and the first right button get defaults here. The second right
		// button has no click handler until setRightButton with type 2 gives it one. Later setters
		// replace these defaults.
		rightButton.setOnClickListener(new ActionBarSecondClickListener(this));
	}

	/**
	 * 设置标题
	 * @param titleName
	 */
	public void setTitleName(String titleName){
		titleText.setText(titleName);
		radioGroup.setVisibility(GONE);
	}
	
	/**
	 * 设置tabs 和事件监听
	 * @param tabs
	 * @param listener
	 */
	public void setTabs(String[] tabs, RadioGroup.OnCheckedChangeListener listener){
		
		//设置按钮标题
		RadioButton rbtn;
		// Children are read as RadioButtons in order, and tabs[i] labels child i. So tabs needs at
		// least as many entries as the group has children; any extra entries are ignored.
		for(int i = 0, size = radioGroup.getChildCount(); i< size; i++){
			rbtn = (RadioButton) radioGroup.getChildAt(i);
			rbtn.setText(tabs[i]);
		}
		radioGroup.setOnCheckedChangeListener(listener); 
		//默认设置为第一个tab选中
		radioGroup.check(radioGroup.getChildAt(0).getId());
		titleText.setVisibility(GONE);
	}
	
	/**
	 * 设置自定义工具条按钮
	 * @param btnType 按钮类型
	 * @param bgResId
	 * @param visableType
	 * @param listener
	 */
	public void setRightButton(int btnType,int bgResId, int visableType ,View.OnClickListener listener){
		
		//工具条右边按钮
		ImageButton toolBarRightBtn = rightButton;
		// btnType 1 picks the first right button and 2 picks the second. Any other value, for
		// example 0, keeps the starting choice, which is the first right button.
		switch (btnType){
			case 1: 
				toolBarRightBtn = rightButton;
				break;
			case 2: 
				toolBarRightBtn = rightButton1;
				break;
		}
		if(toolBarRightBtn != null){
			toolBarRightBtn.setImageResource(bgResId);
			toolBarRightBtn.setVisibility(visableType);
			toolBarRightBtn.setOnClickListener(listener);
		}
	}
	
	public void setLeftBtnOnClickListener(View.OnClickListener listener){
		leftButton.setOnClickListener(listener);
	}
	
	public void setLeftBtnVisable(int visableType){
		leftButton.setVisibility(visableType);
	}
	
	public void setLeftButton(int visableType, int bgResId, View.OnClickListener listener){
		leftButton.setVisibility(visableType);
		leftButton.setImageResource(bgResId);
		leftButton.setOnClickListener(listener);
	
	}
	
	/** Same as setLeftButton. */
	public void setLeftAttribute(int visableType, int bgResId, View.OnClickListener listener){
		setLeftButton(visableType, bgResId, listener);
	}

	public void setButton(int visableType, int bgResId, View.OnClickListener listener){
		// Forwards to setLeftButton, so it changes only the left button.
		setLeftButton(visableType, bgResId, listener);
	}

	/** Same as setRightButton. */
	public void setRightBtnAttribute(int btnType, int bgResId, int visableType, View.OnClickListener listener){
		setRightButton(btnType, bgResId, visableType, listener);
	}

	public void setButtonWithVisibility(int btnType, int bgResId, int visableType, View.OnClickListener listener){
		// Forwards all four arguments unchanged to setRightButton.
		setRightButton(btnType, bgResId, visableType, listener);
	}

	/** Shows the unread mark when something is new. */
	public void isNew(boolean hasNew){
		setTipCircleVisible(hasNew);
	}

	/** Search mode shows the tabs in place of the title. */
	public void setSearchMode(boolean searchMode){
		// Unlike setTabs, this changes only visibility. Tab labels and the checked state stay as
		// they were.
		radioGroup.setVisibility(searchMode ? VISIBLE : GONE);
		titleText.setVisibility(searchMode ? GONE : VISIBLE);
	}

	/**
	 * 隐藏或显示tipCircle
	 * @param isVisible 是否显示
	 */
	public void setTipCircleVisible(boolean isVisible){
		// GONE is used rather than INVISIBLE, so the hidden dot takes up no space in the layout.
		int visable = isVisible ? View.VISIBLE : View.GONE;
		tipCircle.setVisibility(visable);
	}
}
