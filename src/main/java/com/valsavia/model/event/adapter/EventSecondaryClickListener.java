/*
 * Calls requestLeave on the owning EventActionHandler for its event when clicked. ClickDebouncer,
 * keyed by the clicked view's id, drops repeat clicks, so its behaviour matches
 * EventPrimaryClickListener.
 */
package com.valsavia.model.event.adapter;

import android.view.View;

import com.valsavia.beans.EventBean;
import com.valsavia.www.server.click.ClickDebouncer;

class EventSecondaryClickListener implements View.OnClickListener {
    private final EventBean bean;
    final EventActionHandler owner;

    EventSecondaryClickListener(EventActionHandler owner_, EventBean bean_) {
        owner = owner_;
        bean = bean_;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            owner.requestLeave(bean);
        }
    }
}
