/*
 * Makes a topic name inside text clickable and coloured for a row of the owner's list. A click
 * first checks login, storing DynamicDetailsActivity in AppContext.activityClass before opening
 * login. Otherwise, when the topic differs from the owner's sourceTag, it either reloads the
 * current topic screen or opens a new topic list. Drawing gives the current topic the owner's
 * stored randomColor and any other topic a colour from generateRandomColor, always without
 * underline.
 */
package com.valsavia.model.dynamic.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valsavia.model.dynamic.DynamicDetailsActivity;
import com.valsavia.model.dynamic.TopicDynamicPkListActivity;
import com.valsavia.model.dynamic.result.TopicListBeanItems;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class TopicSpan extends ClickableSpan {
    final DynamicPkListAdapter owner;
    private final TopicListBeanItems item;

    TopicSpan(DynamicPkListAdapter owner, TopicListBeanItems item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View widget) {
        if (StringUtils.needLogin(owner.context.mApplication)) {
            AppContext.activityClass = DynamicDetailsActivity.class;
            ActivityLauncher.openLogin((Context) owner.context);
        } else {
            // Tapping the topic that matches sourceTag does nothing, and sourceTag must be
            // non-null for this check.
            if (!owner.sourceTag.equals(item.getStopic())) {
                // A non-empty sourceTag needs owner.context to be a TopicDynamicPkListActivity for
                // the cast below. An empty one opens the topic screen with stopic and itopicId.
                if (!"".equals(owner.sourceTag)) {
                    ((TopicDynamicPkListActivity) owner.context).loadList(item.getItopicid(), item.getStopic());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("stopic", item.getStopic());
                    bundle.putString("itopicId", item.getItopicid());
                    ActivityLauncher.openTopicDynamicPkList(owner.context, bundle);
                }
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // generateRandomColor is called on every redraw of a non-current topic, while the current
        // topic keeps the stored randomColor.
        ds.setColor(owner.sourceTag.equals(item.getStopic()) ? owner.randomColor : owner.generateRandomColor());
        ds.setUnderlineText(false);
    }
}
