/*
 * Full-screen popup for editing one text value, with title, input, confirm, cancel and clear
 * buttons. The caller configures it with setTitle, setContent, setHint, setMaxLength and the
 * input-type setters, attaches a confirm listener, then calls show, which also posts a task to
 * raise the keyboard. setContent records the starting text so isChanged can compare it with the
 * trimmed current input. Listener classes in this package act on the popup, input and clear button
 * through package-visible fields.
 */
package com.valsavia.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsavia.www.R;

public class EditContentPopup {
	PopupWindow popup;
	private TextView titleView;
	EditText contentInput;
	private TextView confirmButton;
	private TextView cancelButton;
	ImageView clearButton;
	/**
	 * The no-argument Handler binds to the constructing thread's looper, so the popup has to be
	 * built on a thread that has one, such as the main thread.
	 */
	private Handler handler=new Handler();
	/**
	 * Starts as "", so before setContent any non-blank input counts as changed.
	 */
	private String originalText = "";//原始字符串

	private Activity activity;
	
	public EditContentPopup(Activity activity) {
		this.activity=activity;
		
		initViews();
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		View contentView=LayoutInflater.from(activity).inflate(R.layout.layout_pop_edit_content,null);
		
		popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		titleView=(TextView) contentView.findViewById(R.id.tv_title_edit_content);
		contentInput=(EditText) contentView.findViewById(R.id.edt_content_edit_content);
		confirmButton=(TextView) contentView.findViewById(R.id.tv_sure_edit_content);
		cancelButton=(TextView) contentView.findViewById(R.id.tv_cancel_edit_content);
		clearButton=(ImageView) contentView.findViewById(R.id.imgv_delete);
		
		// A tap on the root view itself closes the popup.
		contentView.setOnClickListener(new DismissClickListener(this));
		clearButton.setOnClickListener(new ClearClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		
		bindTextWatcher();
	}

	private void bindTextWatcher() {
		contentInput.addTextChangedListener(new ContentTextWatcher(this));
	}

	public boolean isChanged() {
		boolean result=true;
		
		// Only the input is trimmed. Original "abc " against input "abc " compares "abc " with
		// "abc" and reports changed. A null original always reports changed.
		if(originalText!=null&&originalText.equals(contentInput.getText().toString().trim())) {
			result=false;
		}
		
		return result;
	}
	
	/**
	 * 设置确认点击事件
	 * @param l
	 */
	public void setConfirmListener(View.OnClickListener l) {
		confirmButton.setOnClickListener(l);
	}
	
	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	/**
	 * 设置最大输入长度
	 * @param length
	 */
	public void setMaxLength(int length) {
		// Each call adds another watcher, so calling it twice keeps both limits active.
		contentInput.addTextChangedListener(new LengthLimitTextWatcher(this,length));
	}
	
	public boolean isEmpty() {
		boolean result=false;
		String input=contentInput.getText().toString().trim();
		
		if(input.length()<=0) {
			result=true;
		}
		
		return result;
	}
	
	/**
	 * 设置内容
	 * @param content
	 */
	public void setContent(String content) {
		// Recorded even when null; a null content leaves the input text as it was.
		originalText=content;
		
		if(content!=null) {
			contentInput.setText(content);
			// Puts the cursor after the last character.
			contentInput.setSelection(contentInput.getText().toString().length());
		}
	}
	
	public String getContent() {
		return contentInput.getText().toString().trim();
	}
	
	/**
	 * 设置提示信息
	 * @param hint
	 */
	public void setHint(String hint) {
		contentInput.setHint(hint);
	}
	
	/**
	 * 设置输入类型为纯数字
	 */
	public void setNumberInputType() {
		contentInput.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_CLASS_NUMBER);
	}

	/**
	 * 设置输入框为单行输入
	 */
	public void setSingleLine() {
		contentInput.setSingleLine();
	}
	
	public void show(){
		if (popup.isShowing()) {
			popup.dismiss();
		}
		popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		
		showKeyboard();
	}
	
	public void dismiss(){
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}
	
	private void showKeyboard(){
		// A zero delay still defers the keyboard task to a later turn of the handler, after
		// showAtLocation has returned.
		handler.postDelayed(new ShowKeyboardRunnable(this), 0);
	}

}
