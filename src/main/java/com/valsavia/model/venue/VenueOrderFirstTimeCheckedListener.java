/*
 * Makes a set of time RadioButtons on VenueOrderFirstActivity act as a single choice. When one is
 * checked, the previously recorded button is unchecked if its tag differs. The new String tag is
 * then stored in checkedTimeTag and selectedTimeTag, and the order summary is refreshed.
 */
package com.valsavia.model.venue;

import android.os.Handler;
import android.widget.CompoundButton;
import android.widget.RadioButton;

class VenueOrderFirstTimeCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final VenueOrderFirstActivity activity;
	private final RadioButton btn;

	VenueOrderFirstTimeCheckedListener(VenueOrderFirstActivity activity, RadioButton btn) {
		this.activity = activity;
		this.btn	= btn;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// 选中按钮
			if (activity.lastCheckedButton != null) {// 上一个选中的按钮
				String lastPos = (String) activity.lastCheckedButton.getTag();
				activity.checkedTimeTag = (String) btn.getTag();
				if (!lastPos.equals(activity.checkedTimeTag)) {// 不选中上一个按钮
					activity.lastCheckedButton.setChecked(false);
				}
				// Cleared here and set again only by the delayed runnable, so during that 50 ms
				// gap no earlier button is unchecked.
				activity.lastCheckedButton = null;
			}
			// 延时50毫秒后记录当前选中的按钮
			new Handler().postDelayed(new VenueOrderFirstSelectRunnable(VenueOrderFirstTimeCheckedListener.this, btn), 50);
			activity.selectedTimeTag = (String) btn.getTag();// 指向当前选中的用于下次赋值
			activity.refreshOrderInfo();
		}

	}

}
