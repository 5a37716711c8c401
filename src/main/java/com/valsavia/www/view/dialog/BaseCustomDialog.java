/*
 * Shows a dialog with a title, a message and two text buttons from one inflated layout, in place
 * of the stock AlertDialog body. The layout is built in the constructor, so the setters can fill
 * it before the dialog is shown, and onCreate attaches it on first show.
 */
package com.valsavia.www.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valsavia.www.R;

public class BaseCustomDialog extends AlertDialog {
    private Context context;
	private View layoutView;
	private TextView tvCancle,tvSure;
	private TextView tvTitle,tvContent;

	protected BaseCustomDialog(Context context) {
		super(context);
		this.context=context;
		initUI();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Swapping the content view here replaces the platform layout, so only the views found in
    	// initUI are displayed.
    	setContentView(layoutView);
    }

    /**
     * Must run before any setter, because each setter dereferences the TextViews found here.
     */
    private void initUI() {
    	layoutView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_base, null);
    	tvCancle=(TextView)layoutView.findViewById(R.id.tv_cancle_charge_base_dialog);
    	tvSure = (TextView)layoutView.findViewById(R.id.tv_sure_charge_base_dialog);
    	
    	tvTitle=(TextView)layoutView.findViewById(R.id.tv_title_base_dialog);
    	tvContent=(TextView)layoutView.findViewById(R.id.tv_content_base_dialog);
    	
    	tvTitle.getPaint().setFakeBoldText(true);
    	layoutView.setOnClickListener(null);
    }

	@Override
	public void setTitle(CharSequence title) {
		tvTitle.setText(title);
	}
	
	public void setTitleInvisible() {
		tvTitle.setVisibility(View.GONE);
	}

	@Override
	public void setMessage(CharSequence message) {
		tvContent.setText(message);
	}

	@Override
	public void setButton(CharSequence text, final OnClickListener listener) {
		tvSure.setText(text);
		tvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons pass 0 as the which argument. Unlike the cancel button, this one
				// does not dismiss, so the listener must close the dialog itself.
				listener.onClick(BaseCustomDialog.this,0);
			}
		});
	}

	@Override
	public void setButton2(CharSequence text, final OnClickListener listener) {
		tvCancle.setText(text);
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(BaseCustomDialog.this,0);
				// Dismissing runs after the listener, so the listener still sees the dialog open.
				dismiss();
			}
		});
	}
}
