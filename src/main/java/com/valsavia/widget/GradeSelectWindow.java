/*
 * Shows a popup with three rows of five check boxes, rows a, b and c. Clicking a box checks it and
 * every box before it in its row and unchecks the rest, like a star rating. The constructor
 * inflates the layout, builds the popup and wires each row's boxes, so show can be called right
 * after construction.
 */
package com.valsavia.widget;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

public class GradeSelectWindow {
	private Activity context;
	private View mAnchor;
	private PopupWindow popupWindow;
	private List<CheckBox> aList = new ArrayList<CheckBox>();
	private List<CheckBox> bList = new ArrayList<CheckBox>();
	private List<CheckBox> cList = new ArrayList<CheckBox>();
	public GradeSelectWindow(Activity context,View mAnchor){
		this.context = context;
		this.mAnchor = mAnchor;
		OnCreate();
	}
	
	private void OnCreate(){
		 DisplayMetrics dm= new DisplayMetrics();  
	        //该方法，为获得屏幕尺寸  
	        context.getWindowManager().getDefaultDisplay().getMetrics(dm); 
	        int widthPixels = dm.widthPixels;
	        int heightPixels = dm.heightPixels;
		View layoutView = LayoutInflater.from(context).inflate(R.layout.grade_window_layout, null);
		 // Fixed pixel size of 320 by 200; focusable so the popup takes touch and key input.
		 popupWindow = new PopupWindow(layoutView, 320, 200);
		 popupWindow.setFocusable(true);

		findList(layoutView,aList,"a");
		findList(layoutView,bList,"b");
		findList(layoutView,cList,"c");
	}
	
	private void findList(View layoutView,List<CheckBox> aList,String resp){
		for(int i = 1;i<=5;i++){
			// Looks up ids named by prefix plus 1 to 5, such as b1 to b5, in the app package;
			// boxes are added in that order, so list index i holds box i+1.
			int resID = context.getResources().getIdentifier(resp+i, "id", "com.valsavia.www");
			CheckBox box = (CheckBox)layoutView.findViewById(resID);
			aList.add(box);
			setListener(box,resp);
		}
	}
	
	private void setListener(final CheckBox box,String resp){
		// Any prefix other than a or b maps to cList.
		List<CheckBox> list = aList;
		if(resp.equals("a")){
			list = aList;
		}else if(resp.equals("b")){
			list = bList;
		}else{
			list = cList;
		}
		final List<CheckBox> row = list;
		box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag must be one character followed by the box number; e.g. tag b3 gives
				// index 3, checking boxes 0 to 2 of row b and unchecking 3 and 4.
				String tagStr = box.getTag().toString();
				int index = Integer.parseInt(tagStr.substring(1, tagStr.length()));
				for(int i =0;i<index;i++){
					row.get(i).setChecked(true);
				}
				for(int i = index;i<row.size();i++){
					row.get(i).setChecked(false);
				}
			}
		});
	}
	
	public void show(){
		// The drop-down origin is the anchor's bottom-left, so shifting right by its width and up
		// by its height puts the popup's top-left at the anchor's top-right corner.
		popupWindow.showAsDropDown(mAnchor, mAnchor.getWidth(), -mAnchor.getHeight());
	}
	
	public void show(PopupWindow.OnDismissListener dissmisslistener) {
    	popupWindow.showAsDropDown(mAnchor, mAnchor.getWidth(), -mAnchor.getHeight());
    	popupWindow.setOnDismissListener(dissmisslistener);
		
	}
	
	public void disMiss(){
		popupWindow.dismiss();
	}

	public String getSelGrade(){
		return null;
	}

}
