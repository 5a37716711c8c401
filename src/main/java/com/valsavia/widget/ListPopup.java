/*
 * Shows a drop-down PopupWindow under an anchor view, listing the given strings as tappable rows.
 * The constructor inflates listview_layout and fills its childViewContainer with one 100 px
 * TextView per string, separated by 1 px white lines. Each row's tag is its position, so one
 * listener set through setItemClickListener can tell the rows apart.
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

/**
 * 功能：弹出一个PopupWindow
 */
public class ListPopup{
	private View anchor;
	private PopupWindow popup;
	private List<View> itemViews=new ArrayList<View>(); 
	private List<String> items=new ArrayList<String>();
	private Context context;
	private int index = 0; //表示第index个元素

	public ListPopup(Context context, View anchor,int index,List<String> items){
		this.context=context;
		this.anchor=anchor;
		this.items = items;
		this.index = index;
		//填充PopupWindow的内容
		createPopup();
	}

	private void createPopup()
	{
		//load the layout
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout=inflater.inflate(R.layout.listview_layout,null);
		// The window is 280 px wide and 100 px tall per row plus 10. For example, 3 items give 310
		// px.
		popup=new PopupWindow(layout,280,items.size()*100 + 10);
		// A background together with outside-touchable lets a touch outside the window dismiss it.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);

		LinearLayout listLayout = (LinearLayout)layout.findViewById(R.id.childViewContainer);

		addItems(listLayout);
	}

	private void addItems(LinearLayout listLayout)
	{
		for(String item : items ){
			addItem(item,listLayout);
		}
	}

	private void addItem(String item,LinearLayout parent)
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,  100);
		TextView text = new TextView(parent.getContext());
		text.setText(item);
		text.setPadding(15, 0, 15, 0);
		text.setBackgroundResource(R.drawable.tanslate_btn_selector);
		text.setGravity(Gravity.CENTER);
		text.setTextAppearance(context, android.R.style.TextAppearance_Medium);
		text.setTextColor(Color.WHITE);
		// itemViews.size() is this row's position before it is added below, so the first row is
		// tagged 0, the next 1, and so on.
		text.setTag(itemViews.size());
		
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.popwindow_size));
		parent.addView(text,params);
		
		// Adds a separator after every row except the last. With 3 items, rows 0 and 1 get one.
		// This relies on itemViews.add coming after this check.
		if((items.size() - 1) != itemViews.size()){
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,  1);
			params2.setMargins(15, 0, 15, 0);

			View view = new View(parent.getContext());
			view.setBackgroundColor(Color.WHITE);
			parent.addView(view,params2);
		}
		itemViews.add(text);
	}

	public void show()
	{
		popup.showAsDropDown(anchor);
	}

	/**
	 * Sets the same listener on every row; the listener tells rows apart by reading the view's
	 * tag.
	 */
	public void setItemClickListener(View.OnClickListener listener){
		for(int i = 0; i < items.size(); i++)
			itemViews.get(i).setOnClickListener(listener);
	}

	public void dismiss(){
		popup.dismiss();
	}
}
