/*
 * Main-thread handler that refreshes a praised row in TopicHotListActivity's list. msg.obj is the
 * row key as a String, arg2 is the new count, and arg1 is 1 for praised and any other value for
 * not praised. A message whose what differs from the activity's pageSize is ignored.
 */
package com.valsavia.model.dynamic;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsavia.www.R;

class TopicHotListPraiseHandler extends Handler {

	final TopicHotListActivity activity;

	TopicHotListPraiseHandler(TopicHotListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == this.activity.pageSize) {

			// The tag is built from obj; for example, "4" gives tvGood4 and imgIsGood4. A row that
			// is not on screen returns null and is skipped.
			TextView tvGood = (TextView) this.activity.listView
					.findViewWithTag(("tvGood" + (String) msg.obj));
			ImageView imgIsGood = (ImageView) this.activity.listView
					.findViewWithTag("imgIsGood" + (String) msg.obj);

			if (tvGood != null) {
				tvGood.setText(msg.arg2 + "");
			}

			if (imgIsGood != null) {
				if (msg.arg1 == 1) {
					imgIsGood.setImageResource(R.drawable.icon_good_dynamic_sel);// 重新设置图标
				} else {
					imgIsGood.setImageResource(R.drawable.icon_good_dynamic);
				}
			}
		}
	}
}
