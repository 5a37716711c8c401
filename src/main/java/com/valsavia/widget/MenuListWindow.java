/*
 * Shows a drop-down popup listing the given strings as tappable white text rows, 100 px high each,
 * separated by thin white lines. The constructor builds the popup and all its rows at once from
 * the list. setOnItemClickListener then gives every row one shared listener, which can tell rows
 * apart by the integer tag holding each row's position.
 */
package com.valsavia.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsavia.www.R;

import java.util.ArrayList;
import java.util.List;

public class MenuListWindow {
	private View mAnchor;
	private Context mContext;
	private PopupWindow mPopupWindow;
	private List<View> viewList = new ArrayList<View>();
	private List<String> dataList = new ArrayList<String>();
	private int itemHight;
	private LocalSimpleAdapter adapter;
	
	public MenuListWindow(Context context,View mAnchor,int itemHight,List<String> datalist){
		this.mContext = context;
		this.mAnchor = mAnchor;
		this.dataList = datalist;
		this.itemHight = itemHight;
		onCreate();
	}
	
	private void onCreate(){
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layoutView = inflater.inflate(R.layout.listview_layout, null);
		// Height matches the rows, 100 px per item plus 10; e.g. 3 items give 310 px. The 280 px
		// width is fixed.
		mPopupWindow = new PopupWindow(layoutView, 280, dataList.size()*100+10);
		// A background drawable is set so that, with outside touch enabled, a tap outside the
		// popup dismisses it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		 mPopupWindow.setOutsideTouchable(true);
		
		LinearLayout linear = (LinearLayout)layoutView.findViewById(R.id.childViewContainer);
		
		addViews(linear);
	}
	
	private void addViews(LinearLayout linear){
		
		for(String context: dataList){
			 addOneView(context,linear);
		}
	}
	
	private void addOneView(String context,LinearLayout linear){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 100);
		
		TextView tv = new TextView(linear.getContext());
		tv.setText(context);
		tv.setPadding(15, 0, 15, 0);
		tv.setBackgroundResource(R.drawable.tanslate_btn_selector);
		tv.setGravity(Gravity.CENTER);
		tv.setTextAppearance(mContext, android.R.style.TextAppearance_Medium);
		tv.setTextColor(Color.WHITE);
		// viewList.size() before this row is added equals the row's position, so tags run 0, 1, 2
		// in list order.
		tv.setTag(viewList.size());
		
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.popwindow_size));
		linear.addView(tv, params);
		// Adds a 1 px divider after every row but the last; with 3 items, rows 0 and 1 get one and
		// row 2 does not.
		if(dataList.size()-1 != viewList.size()){
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
			params1.setMargins(15, 0, 15, 0);
			View view = new View(linear.getContext());
			view.setBackgroundColor(Color.WHITE);
			linear.addView(view, params1);
		}
		
		viewList.add(tv);
		
		
	}
	
	public void show(){
		mPopupWindow.showAsDropDown(mAnchor);
	}
	
	public void show(PopupWindow.OnDismissListener dissmisslistener) {
		mPopupWindow.showAsDropDown(mAnchor);
		mPopupWindow.setOnDismissListener(dissmisslistener);
	}
	
	public void setOnItemClickListener(View.OnClickListener listener){
		// Rows were built one per item in list order, so index i is the row for dataList item i.
		for(int i=0;i<dataList.size();i++){
			viewList.get(i).setOnClickListener(listener);
		}
	}
	
	public String getSelectText(){
		return adapter.getSelectText();
	}
	
	public void windowDismiss(){
		mPopupWindow.dismiss();
	}
	
}
