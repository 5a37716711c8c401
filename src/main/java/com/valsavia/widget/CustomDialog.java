/*
 * Wraps an AlertDialog whose content is replaced by a caller-supplied container view, with
 * configurable size, position, dim amount, back-key blocking and window animation. Setters store
 * values in fields. initialize builds the dialog and applies those values; show runs it lazily the
 * first time. Size and location are also pushed to the live window when set later, but mask alpha,
 * the cancel listener and the container are read only in initialize, so they must be set before
 * the first show. After initialize, later show calls reuse the same dialog.
 */
package com.valsavia.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class CustomDialog {

    private int iLayoutId = -1;
    
	/**
	 * Window width and height passed to setLayout; the constructor defaults both to WRAP_CONTENT.
	 */
	private Point size = null;						/* 显示内容的宽高 */
	
	private DialogInterface.OnCancelListener onCancelListener = null;
	private Point location = null;					/* 所在的位置 */
	private boolean centerX = false;				/* 是否横向居中 */
	private boolean centerY = false;				/* 是否纵向居中 */
	private float maskalpha = 0.4f;					/* 黑色背景的透明度 */
	
	private AlertDialog dialog = null;
	
	protected Activity activity = null;
	private Point screen = null;
	
	private View totalContainer = null;
	private boolean initialized = false;
	
	private boolean disableBackKey = false;         /*是否关闭后退键*/
	private int windowAnimation = -1;               /*CustomDialog关闭和消失的动画*/

	public CustomDialog(Activity activity) {
		this.activity = activity;
		screen = new Point();
		DisplayMetrics dm = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen.x = dm.widthPixels;
		screen.y = dm.heightPixels;
		
		if (size == null) {
			size = new Point(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
	
	private boolean checkParams() {
		return true;
	}
	
	public void initialize() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("");
		builder.setCustomTitle(null);
		dialog = builder.create();
		dialog.setOwnerActivity(activity);
		if (windowAnimation != -1){
		    dialog.getWindow().setWindowAnimations(windowAnimation);
		}
        // Showing and hiding once runs the dialog's create step now, so the custom content set
        // below replaces the default AlertDialog layout instead of being replaced by it on the
        // first real show.
        dialog.show();
        dialog.hide();
        
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
               // Returning true consumes the event, so only the back key is swallowed and only
               // while disableBackKey is set; the flag is read on each key press, so
               // setDisableBackKey also works after initialize.
               return disableBackKey && keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        
        // 设置黑色背景的透明度
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        if (null != lp) {
        	// dimAmount 0 leaves the background clear and 1 makes it fully dark; the default here
        	// is 0.4.
        	lp.dimAmount = maskalpha;
        	dialog.getWindow().setAttributes(lp);
        }
        // 清除FLAG_ALT_FOCUSABLE_IM，并使背景变暗
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        
        if (null != onCancelListener) {
        	dialog.setOnCancelListener(onCancelListener);
        }

        // If neither setLayoutId nor getDialogContainer has supplied a container, an empty
        // LinearLayout is used.
        if (null == totalContainer) {
        	totalContainer = new LinearLayout(activity);
        }
        
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// The container fills the dialog window; the window's own size comes from setupSize.
		dialog.setContentView(totalContainer, layoutParams);
		
		// Both methods return early while the dialog is null, so values set before initialize were
		// only stored and are applied here.
		setupLocation();
		setupSize();
		initialized = true;
	}
	
	public void setWindowAnimation(int resId){
	    windowAnimation = resId;
	    // Before initialize this only stores the id for initialize to apply; -1 means no custom
	    // animation.
	    if (windowAnimation != -1 && dialog != null && dialog.getWindow() != null){
	        dialog.getWindow().setWindowAnimations(windowAnimation);
	    }
	}
	
    public void show() {
		if (!checkParams()) {
			Log.e("Dev Error", "PopupDialog needs more params to run!");
		} else {
			// initialize runs once; later calls only show the same dialog again.
			if (!initialized) {
				initialize();
			}
			if (dialog != null) {
				dialog.show();
			}
		}
	}

	private void setupLocation() {
		if ((dialog == null) || (dialog.getWindow().getAttributes() == null)) {
			return ;
		}
		
		if (null == location) {
			location = new Point(0, 0);
		}
		
		// realLocation is the same Point object as location, so centering writes 0 into the stored
		// location and into any Point the caller passed to setLocation.
		Point realLocation = location;
		int x_aix = Gravity.LEFT;
		int y_aix = Gravity.TOP;
		// Example: location (50, 80) with only centerX set gives gravity CENTER_HORIZONTAL | TOP
		// and offsets x 0, y 80, so the window is centered horizontally and 80 px below the top.
		if (centerX) {
			realLocation.x = 0;
			x_aix = Gravity.CENTER_HORIZONTAL;
		}
		if (centerY) {
			realLocation.y = 0;
			y_aix = Gravity.CENTER_VERTICAL;
		}
		
		dialog.getWindow().setGravity(x_aix | y_aix);
		WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
		attrs.x = realLocation.x;
		attrs.y = realLocation.y;
		dialog.getWindow().setAttributes(attrs);
	}
	
	private final void setupSize() {
		if ((dialog == null) || (dialog.getWindow().getAttributes() == null) || (null == size)) {
			return ;
		}
		
		// Values may be pixel sizes or the WRAP_CONTENT and MATCH_PARENT constants.
		dialog.getWindow().setLayout(size.x, size.y);
	}

	public final void setLayoutId(int layoutId) {
	    iLayoutId = layoutId;
	    if (iLayoutId != -1){
	        // The cast requires the layout's root view to be a LinearLayout, and the new container
	        // becomes the dialog content only if this runs before initialize.
	        totalContainer = (LinearLayout) LayoutInflater.from(activity).inflate(layoutId, null);
	    }else{
	        totalContainer = new LinearLayout(activity);
	    }
	}
	
	public final void setSize(Point size) {
		this.size = size;
		// Applied at once if the dialog exists; otherwise initialize applies it.
		setupSize();
	}
	
	public void setSize(int x, int y) {
		setSize(new Point(x, y));
	}
	
	public final void setLocation(Point location) {
		this.location = location;
		setupLocation();
	}

	public final void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		this.onCancelListener = onCancelListener;
	}

	/**
	 * Takes effect at the next setupLocation, which runs in initialize and in setLocation.
	 */
	public final void setCenterX(boolean centerX) {
		this.centerX = centerX;
	}
	
	public final void setCenterY(boolean centerY) {
		this.centerY = centerY;
	}
	
	public final Dialog getDialog() {
		// Null until initialize has run.
		return initialized ? dialog : null;
	}

	public View getDialogContainer(){
	    // Created lazily so callers can add child views before the first show; initialize then
	    // uses this same container.
	    if (null == totalContainer) {
            totalContainer = new LinearLayout(activity);
	    }
	    return totalContainer;
	}
	
	public final Context getContext() {
		return activity;
	}

	public final void setMaskalpha(float maskalpha) {
		this.maskalpha = maskalpha;
	}
	
	public void setDisableBackKey(boolean disableBackKey){
	    this.disableBackKey = disableBackKey;
	}
}
