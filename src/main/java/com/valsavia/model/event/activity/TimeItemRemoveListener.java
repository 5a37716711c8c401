/*
 * Removes the clicked time row from the list layout and its tagged item from
 * eventDetail.timeitems, so each row's tag must equal the stored item. When the list becomes
 * empty, the time prompt text is restored.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class TimeItemRemoveListener implements View.OnClickListener {
	final EventCreateActivity activity;

	TimeItemRemoveListener(EventCreateActivity eventcreateactivity) {
		this.activity = eventcreateactivity;
	}

	@Override
	public void onClick(View view) {
		activity.timeListLayout.removeView(view);
		activity.eventDetail.timeitems.remove(view.getTag());
		if (activity.eventDetail.timeitems.isEmpty())
			activity.timeText.setText("+ \u9009\u62E9\u6D3B\u52A8\u65F6\u95F4");
	}
}
