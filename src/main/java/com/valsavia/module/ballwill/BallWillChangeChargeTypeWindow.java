/*
 * Shows a full-screen popup that lists charge types from a caller-supplied list. Tapping a row
 * only marks it as selected in the adapter. The type value fixed at construction switches the
 * title to a deletion heading when it is 1, and otherwise the layout's own title stays. The caller
 * attaches the confirm action with setSureOnClicke and reads the chosen entry with
 * getSelectedType, which indexes the same list by the adapter's selected position. setCurPriceType
 * presets that position before the user chooses.
 */
package com.valsavia.module.ballwill;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsavia.module.ballwill.adapter.BallWillChangeChargeTypeAdapter;
import com.valsavia.module.ballwill.result.BallWillAddChargeTypeBean;
import com.valsavia.www.R;

import java.util.List;

public class BallWillChangeChargeTypeWindow {
    private PopupWindow pop;
    private TextView tvCancle,tvSure,tvTitle;
    private ListView listView;
    private BallWillChangeChargeTypeAdapter adapter;
    private List<BallWillAddChargeTypeBean> list;
    private Activity context;
    /**
     * The title is chosen in onCreate from this value, so it must be set before onCreate runs, as
     * the three-argument constructor does.
     */
    private int type = 0; //type : 0--带确定按键  1--删除样式类型

    /**
     * 初始化
     */
    public BallWillChangeChargeTypeWindow(Activity activity, List<BallWillAddChargeTypeBean> result){
        this.context = activity;
        // The field keeps a reference to the caller's list, and getSelectedType reads it at call
        // time.
        this.list = result;
        onCreate();
    }

    /**
     * 初始化
     */
    public BallWillChangeChargeTypeWindow(Activity activity, List<BallWillAddChargeTypeBean> result, int type){
        this.context = activity;
        this.list = result;
        this.type = type;
        onCreate();
    }

    /** 功能描述：初始化
     */
    private void onCreate(){
        LinearLayout ll = new LinearLayout(context);
        LayoutInflater inflaterView = LayoutInflater.from(context);
        View view = inflaterView.inflate(R.layout.layout_change_charge_type_ballwill_card, ll,false);
        pop = new PopupWindow(view,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        tvCancle = (TextView)view.findViewById(R.id.tv_cancle_charge_type_ballwill);
        tvSure = (TextView)view.findViewById(R.id.tv_sure_charge_type_ballwill);
        listView = (ListView)view.findViewById(R.id.lv_charge_type_ballwill);
        tvTitle = (TextView)view.findViewById(R.id.tv_title_charge_type_ballwill);
        adapter = new BallWillChangeChargeTypeAdapter(list,context);
        listView.setAdapter(adapter);
        if (type == 1){
            tvTitle.setText("删除收费类型");
        }
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()){
                    pop.dismiss();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only records the position. The popup stays open, and the caller learns of
                // the choice only through the confirm button.
                adapter.setPositionSelected(position);
            }
        });
    }

    /** 功能描述：设置确定按键的监听器
     */
    public void setSureOnClicke(View.OnClickListener listener){
        tvSure.setOnClickListener(listener);
    }

    /** 功能描述：获取选中的收费类型
     */
    public BallWillAddChargeTypeBean getSelectedType() {
        // Uses the selected position as a list index. For example, tapping the third row stores 2,
        // so list.get(2) is returned.
        return list.get(adapter.getPositionSelected());
    }

    /** 功能描述：显示
     */
    public void show() {
        // A popup that is already visible is dismissed first, so it reappears once, centered on
        // the decor view.
        if (pop.isShowing()) {
            pop.dismiss();
        }
        pop.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /** 功能描述：关闭窗口
     */
    public void disMiss() {
        if (pop.isShowing()) {
            pop.dismiss();
        }
    }

    /**
     * 功能描述：设置当前选中的收费类型
     */
    public void setCurPriceType(int id) {
        // The argument is treated as a list position and passed straight to the adapter.
        adapter.setPositionSelected(id);
    }
}
