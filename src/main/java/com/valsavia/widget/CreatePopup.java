/*
 * Full-screen popup offering two creation choices. The constructor inflates the layout, so the two
 * listener setters can be used at any time after construction. show reopens the popup centered
 * over the activity's window. A tap anywhere on the popup view outside the two option layouts
 * closes it, as do outside touches.
 */
package com.valsavia.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valsavia.www.R;
import com.valsavia.www.main.BaseActivity;

public class CreatePopup {
    private Activity activity;
    PopupWindow popupWindow;
    private LinearLayout dynamicCreateLayout;
    private LinearLayout pkCreateLayout;

    public CreatePopup(Activity activity){
        this.activity = activity;
        initView();
    }

    private void initView() {
        View popView = LayoutInflater.from(activity).inflate(R.layout.layout_pop_dpcreate_select, null);
        // The window covers the whole screen, so its own view acts as the tap-to-dismiss backdrop.
        popupWindow = new PopupWindow(popView, BaseActivity.screenWidth, BaseActivity.screenHeight);
        // PopupWindow only reacts to outside touches and the back key when a background drawable
        // is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.pop_dpcreate_style);
        // The option layouts take their own clicks, so only taps on the rest of the popup dismiss
        // it.
        popView.setOnClickListener(new DismissPopupClickListener(this));
        dynamicCreateLayout = (LinearLayout) popView.findViewById(R.id.ll_dynamic_create);
        pkCreateLayout = (LinearLayout) popView.findViewById(R.id.ll_pk_create);
    }

    public void setDynamicCreateListener(View.OnClickListener listener){
        dynamicCreateLayout.setOnClickListener(listener);
    }

    public void setPkCreateListener(View.OnClickListener listener){
        pkCreateLayout.setOnClickListener(listener);
    }
    public void show(){
        // Dismissing first avoids showing a window that is already showing.
        if(popupWindow.isShowing())
            popupWindow.dismiss();
        popupWindow.showAtLocation(activity.getWindow().getDecorView(),Gravity.CENTER,0,0);
    }
    public void dismiss()
    {
        if(popupWindow.isShowing())
            popupWindow.dismiss();
    }
}
