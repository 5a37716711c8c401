/*
 * Shows a full-screen popup with a name, an ID line and a QR image loaded from a url. The
 * constructor inflates the layout, fills in the texts and schedules the image load. show centres
 * the popup over the current activity's window, and a tap anywhere on it or outside it dismisses
 * it.
 */
package com.valsavia.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsavia.utils.ImageManager;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;

/**
 * 球会二维码弹窗
 *
 */
public class QRWindow {
    
    private Context context;
    private PopupWindow popupWindow;
    private String imgurl;
    private String name;
    private String no;
    public QRWindow(Context context,String name,String no,String url){
        this.context = context;
        this.imgurl = url;
        this.name = name;
        this.no = no;
        onCreate();
    }
    
    private void onCreate() {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.ball_qr_layout, null);
        // Sized to the screen dimensions held by BaseActivity, so the layout covers the whole
        // screen.
        popupWindow = new PopupWindow(layoutView, BaseActivity.screenWidth, BaseActivity.screenHeight);
        // An empty background drawable lets outside touches dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        findViewByIds(layoutView);
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
    
    private void findViewByIds(View layoutView){
        TextView tv = (TextView)layoutView.findViewById(R.id.nameTextView);
        tv.setText(this.name + "球会二维码");
        TextView tv1 = (TextView)layoutView.findViewById(R.id.idTextView);
        tv1.setText("ID:" + this.no);
        final ImageView imageView = (ImageView)layoutView.findViewById(R.id.qr_img);
        // new Handler() binds to the calling thread's looper, so the constructor must run on a
        // looper thread such as the main thread; the image loads 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageManager.Load(imgurl, imageView);
            }
        }, 100);
    }
    
    public void show(PopupWindow.OnDismissListener dissmisslistener) {
        // The listener is set before showing, so it is in place for the first dismissal.
        popupWindow.setOnDismissListener(dissmisslistener);
        show();
        
    }
    
    public void show() {
        // Anchors to the current activity's decor view, so an activity must be in front when show
        // is called.
        popupWindow.showAtLocation(AppContext.getCurActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        
    }
    
    public void close(){
        popupWindow.dismiss();
    }
}
