/*
 * Full-screen order popup: the user picks a lesson type ("教" or "练") in a radio group, adjusts a
 * count with plus and minus buttons, and sees the unit price and total. The constructor parses
 * priceInfo once into the prices map. Every change of type or count goes through updatePrice,
 * which multiplies the selected type's unit price by the displayed count and stores the result for
 * getTotalPrice. Listener classes in this package call countView, showTeachPrice, showPlayPrice,
 * updatePrice and parseCount directly.
 */
package com.valsavia.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valsavia.www.R;

import java.util.HashMap;

public class CoachOrderPopup {
	private PopupWindow popup;
	private TextView nameView;
	private RadioGroup typeGroup;//授课方式
	private TextView feeTypeView;//收费类型
	private TextView priceView;//单价
	TextView countView;//数量
	private TextView addButton;//加
	private TextView minusButton;//减
	private TextView totalPriceView;//总费用
	private TextView submitButton;//确定
	
	/**
	 * Keyed by "教" and "练"; a missing key is treated as price 0 wherever it is read.
	 */
	private HashMap<String,Integer> prices=new HashMap<String, Integer>();
	private int totalPrice=0;
	
	private Activity activity;
	private String name;
	private String priceInfo;
	
	public CoachOrderPopup(Activity activity,String name,String priceInfo) {
		this.activity=activity;
		this.name=name;
		this.priceInfo=priceInfo;
		
		initViews();
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		View contentView=LayoutInflater.from(activity).inflate(R.layout.layout_pop_coach_order,null);
		
		popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		nameView=(TextView) contentView.findViewById(R.id.tv_name_coach);
		typeGroup=(RadioGroup) contentView.findViewById(R.id.rg_type_teach_coach);
		countView=(TextView) contentView.findViewById(R.id.tv_count);
		totalPriceView=(TextView) contentView.findViewById(R.id.tv_total_price);
		submitButton=(TextView) contentView.findViewById(R.id.tv_submit);
		addButton=(TextView) contentView.findViewById(R.id.tv_add);
		minusButton=(TextView) contentView.findViewById(R.id.tv_min);
		feeTypeView=(TextView) contentView.findViewById(R.id.tv_fee_type);
		priceView=(TextView) contentView.findViewById(R.id.tv_price);
		
		nameView.setText(name);
		
		// Prices must be parsed before bindRadioListener, which calls showTeachPrice and so reads
		// them.
		parsePrices();
		
		bindRadioListener();
		
		bindClickListeners();
	}
	
	private void bindClickListeners() {
		minusButton.setOnClickListener(new DecreaseClickListener(this));
		addButton.setOnClickListener(new IncreaseClickListener(this));
	}

	private void bindRadioListener() {
		typeGroup.setOnCheckedChangeListener(new RadioCheckedListener(this));
		
		// The initial display shows the "教" label and price with a count of 0, so the total starts
		// at 0.
		showTeachPrice();
	}
	
	final void showTeachPrice() {
		feeTypeView.setText("单教:");
		Integer price=prices.get("教");
		priceView.setText(String.valueOf(price==null?0:price));
		// Changing the type resets the count to 0, which makes the total 0.
		countView.setText("0");
		
		updatePrice();
	}
	
	final void showPlayPrice() {
		feeTypeView.setText("陪练:");
		Integer price=prices.get("练");
		priceView.setText(String.valueOf(price==null?0:price));
		countView.setText("0");
		
		updatePrice();
	}
	

	protected void updatePrice() {
		Integer currentPrice=0;
		
		// Any checked id other than the teaching button, including no selection, uses the "练"
		// price.
		if(typeGroup.getCheckedRadioButtonId()==R.id.rb_teach_coach_create) {
			currentPrice=prices.get("教")==null?0:prices.get("教");
		}else {
			currentPrice=prices.get("练")==null?0:prices.get("练");
		}
		
		// Example: unit price 150 and count "3" give 450, shown as "450元". This value is what
		// getTotalPrice returns.
		totalPrice=currentPrice*parseCount(countView.getText().toString());
		totalPriceView.setText(String.format("%d元", totalPrice));
	}

	private void parsePrices() {
		try {
			// Expects two segments split on "|", each "label&amount". For example, "教&100|练&80"
			// yields 教=100 and 练=80. A null string, fewer than two segments, a segment without "&"
			// or a non-numeric amount throws and is caught below; entries stored before the
			// failure stay.
			String[] datas=priceInfo.split("\\|");
			
			String[] price1=datas[0].split("&");
			String[] price2=datas[1].split("&");
			
			// Labels are matched with contains. If both segments name the same type, the second
			// wins, and a type named by neither stays at 0.
			if(price1[0].contains("教")) {
				prices.put("教", parseCount(price1[1]));
			}else if(price1[0].contains("练")){
				prices.put("练", parseCount(price1[1]));
			}
			
			if(price2[0].contains("教")) {
				prices.put("教", parseCount(price2[1]));
			}else if(price2[0].contains("练")){
				prices.put("练", parseCount(price2[1]));
			}
		}catch(Exception e) {
			// Shows a short toast about badly formatted price info instead of crashing the popup.
			Toast.makeText(activity, "价格信息格式异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	public void setSubmitListener(View.OnClickListener listener) {
		submitButton.setOnClickListener(listener);
	}

	/** Same as setSubmitListener. */
	public void setOnOrderListener(View.OnClickListener listener) {
		setSubmitListener(listener);
	}

	/**
	 * True only when the teaching button is checked.
	 */
	public boolean isTeachSelected() {
		if(typeGroup.getCheckedRadioButtonId()==R.id.rb_teach_coach_create) {
			return true;
		}else {
			return false;
		}
	}

	public int getTotalPrice() {
		return totalPrice;
	}
	
	public String getCountText() {
		return countView.getText().toString();
	}

	public void show(){
		if (popup.isShowing()) {
			popup.dismiss();
		}
		popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
	public void dismiss(){
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}

	/**
	 * Null or empty text gives 0, while other non-numeric text throws NumberFormatException. It is
	 * used for both counts and price amounts.
	 */
	public int parseCount(String countStr) {
		int count=0;
		
		if(countStr!=null&&!"".equals(countStr)) {
			count=Integer.parseInt(countStr);
		}
		
		return count;
	}

}
