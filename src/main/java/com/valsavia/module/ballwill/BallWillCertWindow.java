/*
 * Shows a full-screen popup with three rows for choosing a join-review rule and records which row
 * the user taps. Each row's tag holds the rule code, and the static map gives the label for codes
 * "0", "1" and "2". Tapping a row shows its circle, hides the circles on rows with other tags,
 * stores the row and closes the popup. Cancel clears the stored row. Callers show the popup with a
 * dismiss listener and read the code through getSelectCheckRule. selectItem(String) marks a preset
 * rule without changing the stored choice.
 */
package com.valsavia.module.ballwill;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BallWillCertWindow {
    private PopupWindow popupWindow;
    private List<LinearLayout> listLinear = new ArrayList<LinearLayout>();

    private LinearLayout line1,line2,line3;

    private Activity context;

    /**
     * The last tapped row, whose tag is returned by getSelectCheckRule. Only cancel clears it, so
     * it carries the previous choice into later shows.
     */
    private LinearLayout curLine;

    /**
     * Filled once by the static block when the class loads. It is public and shared by all
     * instances, so callers can map a code to its label.
     */
    public static final HashMap<String,String> hashMap = new HashMap<String,String>();

    private Button cancelBtn;

    static{
            initStaticData();
    }

    private static void initStaticData(){
        hashMap.put("0","需要身份审核");
        hashMap.put("1","允许任何人加入");
        hashMap.put("2","不允许任何人加入");
    }

    public BallWillCertWindow(Activity activity){
        this.context = activity;
        OnCreate();
    }

    private void OnCreate(){
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout ll = new LinearLayout(context);
        View layoutView = inflater.inflate(R.layout.ball_cert_btns_layout,ll,false);
        // The popup is sized to the screen's pixel dimensions read just above.
        popupWindow = new PopupWindow(layoutView,width,height);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        line1 = (LinearLayout)layoutView.findViewById(R.id.all_join_linear);
        line2 = (LinearLayout)layoutView.findViewById(R.id.need_check_liear);
        line3 = (LinearLayout)layoutView.findViewById(R.id.none_can_join_linear);
        listLinear.add(line1);
        listLinear.add(line2);
        listLinear.add(line3);
        cancelBtn = (Button)layoutView.findViewById(R.id.cancel_btn);
        // Tapping the root outside any row closes the popup but keeps curLine, unlike cancel.
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disMiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curLine = null;
                disMiss();
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    selectItem(v);
            }
        };
        line1.setOnClickListener(listener);
        line2.setOnClickListener(listener);
        line3.setOnClickListener(listener);
    }

    protected void selectItem(View v) {
          curLine = (LinearLayout)v;
          v.findViewById(R.id.sel_circle_view).setVisibility(View.VISIBLE);
          // Rows are matched by tag text, not by view identity.
          String selTag = v.getTag().toString();
          for(Iterator<LinearLayout> iter = listLinear.iterator();iter.hasNext();){
              LinearLayout line = iter.next();
              if(!line.getTag().toString().equals(selTag)){
                  line.findViewById(R.id.sel_circle_view).setVisibility(View.GONE);
              }
          }
          // Closing here fires the dismiss listener given to show, and by then curLine already
          // holds the new choice.
          disMiss();
    }

    /**
     * Returns null until a row has been tapped, and again after cancel.
     */
    public String getSelectCheckRule(){
      String result = null;
      if(curLine!=null){
          result = curLine.getTag().toString();
      }
      return result;
    }

    public void setBtnListener(View.OnClickListener cancelListener){
    }

    /**
     * A null listener keeps whatever listener an earlier call set.
     */
    public void show(PopupWindow.OnDismissListener listtener){
        if(listtener!=null) {
            popupWindow.setOnDismissListener(listtener);
        }
        popupWindow.showAtLocation(context.getWindow().getDecorView(),Gravity.CENTER,0,0);
    }

    public void disMiss(){
        popupWindow.dismiss();
    }

    /**
     * Shows the circle on the row whose tag equals iauditmethod and hides it on the others,
     * without touching curLine. Rows with no tag are skipped, and a null or unknown code hides
     * every circle.
     */
    public void selectItem(String iauditmethod){
        for(Iterator<LinearLayout> iter = listLinear.iterator();iter.hasNext();){
            LinearLayout line = iter.next();
            if(line!=null&&line.getTag()!=null){
                if(!line.getTag().toString().equals(iauditmethod)){
                    line.findViewById(R.id.sel_circle_view).setVisibility(View.GONE);
                }else{
                    line.findViewById(R.id.sel_circle_view).setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
