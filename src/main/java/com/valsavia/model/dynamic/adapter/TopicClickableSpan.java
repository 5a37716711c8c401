/*
 * A text span for one topic. A click opens the topic's dynamic/PK list with "stopic" and
 * "itopicId" when logged in; otherwise it stores DynamicDetailsActivity in
 * AppContext.activityClass and opens login. Drawing takes its color from the adapter's randomColor
 * and turns the underline off.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valsavia.model.dynamic.DynamicDetailsActivity;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class TopicClickableSpan extends ClickableSpan {
    
    // ~ Instance fields
    // --------------------------------------------------------------------------------------------
    
    final DynamicListAdapter adapter;

    /**
     * The topic is captured when the span is built, so a click uses that object's values.
     */
    private final TopicListBeanItems topic;
    
    // ~ Constructors
    // -----------------------------------------------------------------------------------------
    
    TopicClickableSpan(DynamicListAdapter dynamicListAdapter, TopicListBeanItems lb) {
        adapter = dynamicListAdapter;
        topic = lb;
    }
    
    // ~ Methods
    // --------------------------------------------------------------------------------------------------------------------
    
    @Override
    public void onClick(View widget) {
        // Reads the application from adapter.activity.mApplication, not by casting getApplication
        // as the click listeners do.
        if (StringUtils.needLogin(adapter.activity.mApplication)) {
            // Unlike the list listeners, this stores DynamicDetailsActivity instead of
            // DynamicPkListActivity.
            AppContext.activityClass = DynamicDetailsActivity.class;
            ActivityLauncher.openLogin((Context) adapter.activity);
        } else {
            
            Bundle bundle = new Bundle();
            bundle.putString("stopic", topic.getStopic());
            bundle.putString("itopicId", topic.getItopicid());
            
            ActivityLauncher.openTopicDynamicPkList(adapter.activity, bundle);
            
        }
        
    }
    
    @Override
    public void updateDrawState(TextPaint ds) {
        // The color comes from a fresh call to adapter.randomColor() each time the framework calls
        // updateDrawState, so any change in its result shows on the next redraw.
        ds.setColor(adapter.randomColor()); // 设置文字颜色
        ds.setUnderlineText(false); // 去掉下划线
    }
}
