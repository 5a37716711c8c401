/*
 * Shows a full-screen popup with a cyclic number wheel from 0 to 35 for choosing a PK score. The
 * wheel listeners save the settled value in score once the wheel stops moving. The sure button
 * only dismisses the popup, and callers read the result through getSelValue.
 */
package com.valsavia.model.pk;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.OnWheelClickedListener;
import antistatic.spinnerwheel.OnWheelScrollListener;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.valsavia.www.R;
import com.valsavia.www.main.AppContext;

public class PkScoreWheel
{
	private AbstractWheel	scoreWheel;
	private Button			btnSubmit;
	private Context			context;
	private PopupWindow		popupWindow;
	private int				score;

	/**
	 * True while the wheel is scrolling; change events during a scroll are ignored, and score is
	 * read once the scroll finishes.
	 */
	private boolean			timeScrolled	= false;

	public PkScoreWheel(Context context)
	{
		this.context = context;
		this.onCreate();
	}

	private void onCreate()
	{
		View view = LayoutInflater.from(context).inflate(R.layout.activity_pk_wheel, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// A PopupWindow needs a background drawable for touches outside it to dismiss it; because
		// it is focusable, the back key also closes it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		scoreWheel = (AbstractWheel) view.findViewById(R.id.wheel_pk);
		// The wheel has 36 values, 0 through 35, and wraps around. Since the range starts at 0,
		// the item index that score stores is the same as the number shown.
		scoreWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 35));
		scoreWheel.setCyclic(true);

		btnSubmit = (Button) view.findViewById(R.id.btn_sure_time);

		initData();
	}

	private void initData()
	{
		OnWheelChangedListener wheelListener = new OnWheelChangedListener()
		{
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue)
			{
				if (!timeScrolled)
				{
					score = scoreWheel.getCurrentItem();
				}
			}
		};

		scoreWheel.addChangingListener(wheelListener);

		OnWheelClickedListener click = new OnWheelClickedListener()
		{
			public void onItemClicked(AbstractWheel wheel, int itemIndex)
			{
				// Animates to the tapped item; the scroll this causes sets score when it finishes.
				wheel.setCurrentItem(itemIndex, true);
			}
		};

		scoreWheel.addClickingListener(click);

		OnWheelScrollListener scrollListener = new OnWheelScrollListener()
		{

			public void onScrollingStarted(AbstractWheel wheel)
			{
				timeScrolled = true;
			}

			public void onScrollingFinished(AbstractWheel wheel)
			{
				timeScrolled = false;
				score = scoreWheel.getCurrentItem();
			}
		};

		scoreWheel.addScrollingListener(scrollListener);

		btnSubmit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * 获取选中结果
	 */
	public String getSelValue()
	{
		return String.valueOf(score);
	}

	public void show(OnDismissListener listener)
	{
		// A null listener keeps the dismiss listener set by an earlier show call.
		if (listener != null)
		{
			popupWindow.setOnDismissListener(listener);
		}
		// The popup is anchored on the decor view of AppContext's current activity, so show needs
		// an activity in front.
		popupWindow.showAtLocation(AppContext.getCurrentActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	public void close()
	{
		popupWindow.dismiss();
	}
}
