/*
 * Builds a full-screen popup with two text inputs, a charge-type name and an amount, for adding or
 * editing a charge type. Both constructors inflate and wire the popup through onCreate, and the
 * three-argument one then prefills the inputs and locks the name so only the amount can be edited.
 * The cancel button closes the popup itself. The caller supplies the confirm action through
 * addChargeTypeListener and reads the entered text back with getType and getMoney.
 */
package com.valsavia.module.ballwill;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsavia.www.R;

public class BallWillAddChargeTypeWindow {
    private PopupWindow pop;
    private TextView tvCancle,tvSure;
    private EditText edtStyle,edtMoney;
    private Activity context;

    /**
     * 构造
     */
    public BallWillAddChargeTypeWindow(Activity activity){
        this.context = activity;
        onCreate();
    }

    /**
     * 构造
     */
    public BallWillAddChargeTypeWindow(Activity activity, String name, String price){
        this.context = activity;
        // onCreate has to run first, because it is what assigns edtStyle and edtMoney.
        onCreate();
        edtStyle.setText(name);
        // The disabled name field is read-only in edit mode, but getType still returns the
        // prefilled name.
        edtStyle.setEnabled(false);
        edtMoney.setText(price);
    }

    /**
     * 功能描述：初始化
     */
    private void onCreate(){
        LinearLayout ll = new LinearLayout(context);
        LayoutInflater inflaterView = LayoutInflater.from(context);
        View view = inflaterView.inflate(R.layout.layout_ballwill_set_charge_type, ll,false);
        pop = new PopupWindow(view,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        // A non-null background lets touches outside the content dismiss the popup together with
        // the outside-touchable flag.
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Resizing for the soft keyboard keeps both inputs visible while typing.
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.setFocusable(true);
        tvCancle = (TextView)view.findViewById(R.id.tv_cancle_charge_type_ballwill);
        tvSure = (TextView)view.findViewById(R.id.tv_sure_charge_type_ballwill);
        edtStyle = (EditText)view.findViewById(R.id.edt_charge_type_ballwill);
        edtMoney = (EditText)view.findViewById(R.id.edt_charge_count_ballwill);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()){
                    pop.dismiss();
                }
            }
        });
    }

    /** 功能描述：添加确定按钮的监听
     * @param listener
     */
    public void addChargeTypeListener(View.OnClickListener listener){
        // The confirm button does not close the popup by itself, so closing is left to this
        // listener, for example through disMiss.
        tvSure.setOnClickListener(listener);
    }

    /** 功能描述：显示
     */
    public void show(){
        // If the popup is already visible it is dismissed first, so repeated calls leave one popup
        // centered on the activity's decor view.
        if (pop.isShowing()){
            pop.dismiss();
        }
        pop.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER,0,0);
    }

    /** 功能描述：关闭
     */
    public void disMiss(){
        if (pop.isShowing()){
            pop.dismiss();
        }
    }

    /** 功能描述：获取收费类型
     */
    public String getType(){
        // Returns the raw text, which may be empty. No trimming or validation happens here.
        return edtStyle.getText().toString();
    }

    /** 功能描述：获取金额
     */
    public String getMoney(){
        return edtMoney.getText().toString();
    }
}
