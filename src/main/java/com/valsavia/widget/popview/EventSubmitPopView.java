/*
 * Builds a full-screen, focusable popup from layout_pop_event_submit with a title, a notice, three
 * labeled rows (people count, expenditure, charge) and a cancel/confirm pair. The constructor
 * inflates the layout and looks up every view, so the setters work right after construction.
 * Callers fill in text, attach a confirm listener, then call show(). Cancel dismisses the popup by
 * itself; confirm does only what the caller's listener does.
 */
package com.valsavia.widget.popview;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsavia.www.R;

public class EventSubmitPopView {

	private Activity context;

	private PopupWindow pop;
	private TextView tvTitle;
	private TextView tvNotice;
	private TextView tvCancel;
	private RelativeLayout rlSure;
	private TextView tvPeopleCount;
	private TextView tvEventPay;
	private TextView tvEventGet;

	public EventSubmitPopView(Activity context) {
		this.context = context;
		onCreate();
	}

	private void onCreate() {
		// The throwaway LinearLayout with attachToRoot false lets the layout's root params resolve
		// without attaching the view to any parent.
		View view = context.getLayoutInflater().inflate(
				R.layout.layout_pop_event_submit, new LinearLayout(context),
				false);
		pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The non-null background drawable, together with focusability, lets the popup react to
		// outside touches and the back key.
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);

		tvTitle = (TextView) view.findViewById(R.id.tv_title_pop_show_info);
		tvNotice = (TextView) view.findViewById(R.id.tv_notice_pop_show_info);
		tvCancel = (TextView) view
				.findViewById(R.id.tv_cancle_charge_pop_show_info);
		rlSure = (RelativeLayout) view.findViewById(R.id.rl_sure_charge_pop_show);
		
		// All three rows reuse one layout; fillView sets each row's fixed label and unit, so the
		// people row reads "实到/应到：", the value, then "人".
		fillView(view, R.id.people_calcu_event_submit, "实到/应到：", "人");
		fillView(view, R.id.event_pay_calcu_event_submit, "活动支出：", "元");
		fillView(view, R.id.other_pay_calcu_event_submit, "活动收费：", "元");
		
		// The value views share the id tv_content_text_three, so each row container is found
		// first; a lookup on the root alone would return the first row's view every time.
		tvPeopleCount = (TextView) view.findViewById(R.id.people_calcu_event_submit).findViewById(R.id.tv_content_text_three);
		tvEventPay = (TextView) view.findViewById(R.id.event_pay_calcu_event_submit).findViewById(R.id.tv_content_text_three);
		tvEventGet = (TextView) view.findViewById(R.id.other_pay_calcu_event_submit).findViewById(R.id.tv_content_text_three);

		tvCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
	}

	/**
	 * Throws a NullPointerException if the id, or the title or end view inside it, is not in the
	 * inflated layout.
	 */
	private void fillView(View view, int id, String title, String end) {
		View contentView = view.findViewById(id);
		TextView tvTitle = (TextView) contentView
				.findViewById(R.id.tv_title_text_three);
		tvTitle.setText(title);

		TextView tvEnd = (TextView) contentView
				.findViewById(R.id.tv_end_text_three);
		tvEnd.setText(end);
	}
	
	/**
	 * A null title becomes an empty string; the other text setters pass their argument straight
	 * through.
	 */
	public void setTitle(String title) {
		if (title != null) {
			tvTitle.setText(title);
		} else {
			tvTitle.setText("");
		}
	}

	public void setNoticeContent(String str) {
		tvNotice.setText(str);
	}
	
	public void setPeopleCount(String str) {
		tvPeopleCount.setText(str);
	}
	
	public void setEventPay(String str) {
		tvEventPay.setText(str);
	}
	
	public void setEventGet(String str) {
		tvEventGet.setText(str);
	}

	/**
	 * The listener sits on the whole confirm area and does not dismiss the popup, so it must call
	 * disMiss() itself if the popup should close.
	 */
	public void setOnSureClickListener(OnClickListener listener) {
		rlSure.setOnClickListener(listener);
	}

	public void setSureText(String sure) {
		// Looked up on each call instead of being cached, scoped to the confirm area.
		TextView tvSure = (TextView) rlSure
				.findViewById(R.id.tv_sure_charge_pop_show_info);
		tvSure.setText(sure);
	}

	public void setCancelText(String cancel){
		tvCancel.setText(cancel);
	}
	
	public void show() {
		// A popup already on screen is dismissed first so each call shows it anew, centered on the
		// activity's decor view with no offset.
		if (pop.isShowing()) {
			pop.dismiss();
		}
		pop.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER,
				0, 0);
	}

	public void disMiss() {
		// Does nothing when the popup is hidden.
		if (pop.isShowing()) {
			pop.dismiss();
		}
	}

}
