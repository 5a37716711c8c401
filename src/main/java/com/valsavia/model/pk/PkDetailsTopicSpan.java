/*
 * Clickable topic text on the details screen: it sends a logged-out user to login, and otherwise
 * opens the topic's list with the topic's name and id.
 */
package com.valsavia.model.pk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class PkDetailsTopicSpan extends ClickableSpan {
	final PkDetailsActivity activity;
	private final TopicListBeanItems topic;

	PkDetailsTopicSpan(PkDetailsActivity activity, TopicListBeanItems topic) {
		this.activity = activity;
		this.topic = topic;
	}
	@Override
	public void onClick(View widget) {
		if (StringUtils.isNotLoggedIn(activity.mApplication)) {
			// PkDetailsLoadHandler also stores the details class in AppContext.activityClass
			// before making the same login call.
			AppContext.activityClass = PkDetailsActivity.class;
			ActivityLauncher.openLogin((Context) activity);
		} else {
			Bundle b = new Bundle();
			b.putString("stopic", topic.getStopic());
			b.putString("itopicId", topic.getItopicid());
			ActivityLauncher.openTopicDynamicPkList(activity, b);
		}
	}
	@Override
	public void updateDrawState(TextPaint tp) {
		// Every topic span on the page shares activity.randomColor and is drawn without an
		// underline.
		tp.setColor(activity.randomColor);
		tp.setUnderlineText(false);
	}
}
