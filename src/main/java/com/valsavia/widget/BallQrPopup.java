/*
 * Shows a full-screen popup with a name label, an ID label and a QR image. The constructor builds
 * the whole window at once, show() only displays it over the current activity, and a tap anywhere
 * on the content closes it.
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

import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;

public class BallQrPopup {

    PopupWindow popupWindow;
    private Context context;
    String qrImageUrl;
    private String name;
    private String id;

    /**
     * Fields are assigned before createPopup because bindViews reads name and id at once;
     * qrImageUrl is read later, when the delayed loader runs.
     */
    public BallQrPopup(Context context, String name, String id,String qrImageUrl) {
        this.context = context;
        this.qrImageUrl = qrImageUrl;
        this.name = name;
        this.id = id;
        createPopup();
    }

    private void createPopup() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.ball_qr_layout,
                null);
        popupWindow = new PopupWindow(view, BaseActivity.screenWidth,
                BaseActivity.screenHeight);
        // On older Android versions a PopupWindow needs a background for outside touches to
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        bindViews(view);
        view.setOnClickListener(new BallQrDismissListener(this));
    }

    private void bindViews(View view) {
        TextView nameTextView = (TextView) view
                .findViewById(R.id.nameTextView);
        nameTextView.setText(name + "球会二维码");
        TextView idTextView = (TextView) view.findViewById(R.id.idTextView);
        idTextView.setText("ID:" + id);
        ImageView imageView = (ImageView) view.findViewById(R.id.qr_img);
        // new Handler() binds to the calling thread's Looper, so the popup must be built on a
        // Looper thread such as the main thread; the image load starts 100 ms later.
        new Handler().postDelayed(
                new BallQrImageLoader(this, imageView), 100);

    }

    public void show() {
        // Anchors to whichever activity AppContext reports as current, which need not be the
        // Context given to the constructor.
        View rootView = AppContext.getCurrentActivity().getWindow()
                .getDecorView();

        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }
}
