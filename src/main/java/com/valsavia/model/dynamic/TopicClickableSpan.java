/*
 * Clickable span for a topic name in the details text. A logged-out user is sent to login;
 * otherwise the span opens that topic's dynamic list with the topic name and id.
 */
package com.valsavia.model.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class TopicClickableSpan extends ClickableSpan {
	final DynamicDetailsActivity activity;
	private final TopicListBeanItems topicItem;
	TopicClickableSpan(DynamicDetailsActivity activity, TopicListBeanItems topicItem){
		this.activity = activity;
		this.topicItem = topicItem;
	}
	@Override
	public void onClick(View v) {
		
		if(StringUtils.needLogin(this.activity.mApplication)){
			// Records the details screen as the one to return to after login.
			AppContext.activityClass = DynamicDetailsActivity.class;
			ActivityLauncher.openLogin((Context) activity);				
		}else{
			Bundle b = new Bundle();
			b.putString("stopic", topicItem.getStopic());
			b.putString("itopicId", topicItem.getItopicid());

			ActivityLauncher.openTopicDynamicPkList(this.activity, b);		
		}			
	}
	
	@Override
    public void updateDrawState(TextPaint ds) {
		// Draws the span in the activity's title color, without the default underline.
		ds.setColor(this.activity.titleColor);
        ds.setUnderlineText(false);
    }

}
