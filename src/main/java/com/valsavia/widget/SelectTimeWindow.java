/*
 * Popup with one wheel of two-digit number strings and a submit button. The constructor only
 * stores the context, so onCreate must run before show or getSelNumber. onCreate inflates the
 * layout, sizes the popup from the screen metrics and fills the wheel from array. A selection
 * listener resizes the centered row's text, and getSelNumber maps the wheel position back into
 * array.
 */
package com.valsavia.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lee.wheel.widget.TosAdapterView;
import com.lee.wheel.widget.TosGallery;
import com.lee.wheel.widget.WheelTextView;
import com.lee.wheel.widget.WheelView;
import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.main.BaseActivity;

public class SelectTimeWindow {
	private Context mContext;
	private String cityId;
	private PopupWindow popupWindow;
	private Button submitBtn;
	private WheelView wheelView;
	/**
	 * The order is "24", "25", then "01" to "23". Wheel positions index this array directly, so
	 * position 3 is "02".
	 */
	private String[] array = new String[]{"24","25","01","02","03","04","05","06","07","08","09","10","11","12","13","14","15","16","17","18","19","20","21","22","23"};
	private NumberAdapter adapter;
	private View.OnClickListener clickListener;
	
	public SelectTimeWindow(Context context){
		this.mContext = context;
	}
	
	public void onCreate(){
		
		View layoutView = LayoutInflater.from(mContext).inflate(R.layout.select_time_window_layout, null);
		// For example, a 1080 by 1920 screen gives a popup of 1026 by 960 pixels.
		popupWindow = new PopupWindow(layoutView, (int) (BaseActivity.screenWidth*0.95f), BaseActivity.screenHeight/2);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		findViewByIds(layoutView);
		setListeners();
	}
	
	private void setListeners() {
		adapter = new NumberAdapter();
		wheelView.setAdapter(adapter);
		// setData calls notifyDataSetChanged, so the wheel fills after the adapter is attached.
		// The next line preselects index 3, which is "02".
		adapter.setData(array);
		wheelView.setSelection(3,true);
		((WheelTextView) wheelView.getSelectedView()).setTextSize(22);
		wheelView.setOnItemSelectedListener(mListener);
		wheelView.setUnselectedAlpha(0.5f);
	}
	
	private void findViewByIds(View layoutView) {
		wheelView = (WheelView) layoutView.findViewById(R.id.wheel1);
		submitBtn = (Button) layoutView.findViewById(R.id.submitBtn);
	}
	
	private TosAdapterView.OnItemSelectedListener mListener = new TosAdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(TosAdapterView<?> parent, View view,
				int position, long id) {
			((WheelTextView) view).setTextSize(20);
			// The view's child index is looked up in the parent. The neighbors at index ±1 are touched
			// only when that index is in range.
			int mSelectedPosition = parent.indexOfChild(view);
			int childCount = parent.getChildCount();
			if (mSelectedPosition < childCount - 1) {
				((WheelTextView) parent.getChildAt(mSelectedPosition + 1))
						.setTextSize(20);
			}
			if (mSelectedPosition > 0) {
				((WheelTextView) parent.getChildAt(mSelectedPosition - 1))
						.setTextSize(20);
			}
			// formatData then raises the selected row to 22, so the center ends at 22 and its
			// neighbours at 20.
			formatData();
		}

		@Override
		public void onNothingSelected(TosAdapterView<?> parent) {

		}
	};

	/**
	 * Reapplies the 22 text size to whatever view is now selected and keeps unselected rows at
	 * half alpha.
	 */
	private synchronized void formatData() {
		((WheelTextView) wheelView.getSelectedView()).setTextSize(22);
		wheelView.setUnselectedAlpha(0.5f);
		wheelView.getSelectedItemPosition();
	}
	
	private class NumberAdapter extends BaseAdapter {
		/**
		 * Row height is 50 scaled by screenDpi; a factor of 3.0 gives 150 pixels.
		 */
		int mHeight = (int) (50 * BaseActivity.screenDpi);
		String[] mData;

		public NumberAdapter() {
		}

		public void setData(String[] list) {
			mData = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Zero rows until setData supplies an array.
			return mData != null ? mData.length : 0;
		}

		@Override
		public View getItem(int position) {
			// Builds a new view on each call, with no parent and nothing recycled.
			return getView(position, null, null);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public String getItemData(int position) {
			return mData[position];
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WheelTextView wheelText = null;
			// Only new rows get size 25 and centering. Recycled rows keep whatever size the
			// selection listener last gave them, but their text is always reset below.
			if (convertView == null) {
				convertView = new WheelTextView(mContext);
				convertView.setLayoutParams(new TosGallery.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
				wheelText = (WheelTextView) convertView;
				wheelText.setTextSize(25);
				wheelText.setGravity(Gravity.CENTER);
			}

			String textVal = mData[position];
			if (wheelText == null) {
				wheelText = (WheelTextView) convertView;
			}
			wheelText.setText(textVal);
			return convertView;
		}
	}
	
	/**
	 * The submit listener is set on each call and replaces the one set before.
	 */
	public void show(View.OnClickListener listener){
		popupWindow.showAtLocation(AppContext.getCurActivity().getWindow()
				.getDecorView(), Gravity.CENTER, 0, 0);
		
		submitBtn.setOnClickListener(listener);
	}
	
	public String getSelNumber(){
		// The adapter's data is this same array, so the selected position indexes it directly.
		int selectedItemPosition = wheelView.getSelectedItemPosition();
		return array[selectedItemPosition];
	}
	
}
