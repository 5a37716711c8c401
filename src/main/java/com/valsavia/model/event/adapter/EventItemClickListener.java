/*
 * Row click handler. A logged-in user is sent to EventMemberListActivity with the event's
 * identifiers and a share text built by the adapter; otherwise the user is sent to login.
 */
package com.valsavia.model.event.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valsavia.beans.EventBean;
import com.valsavia.model.event.activity.EventDetailActivity;
import com.valsavia.model.event.activity.EventMemberListActivity;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.www.main.AppContext;

class EventItemClickListener implements View.OnClickListener {
    final EventActionHandler adapter;
    private final EventBean event;

    EventItemClickListener(EventActionHandler adapter, EventBean event) {
        this.adapter = adapter;
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        // When StringUtils.isNotLoggedIn is true for the application, EventDetailActivity is
        // recorded as AppContext.activityClass before openLogin, and the member list does not
        // open.
        if (StringUtils.isNotLoggedIn((AppContext) this.adapter.activity.getApplication())) {
            AppContext.activityClass = EventDetailActivity.class;
            ActivityLauncher.openLogin((Context) this.adapter.activity);
            return;
        }
        Intent intent = new Intent(this.adapter.activity, EventMemberListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("iclubid", this.event.iclubid);
        bundle.putString("ieventsid", this.event.ieventsid);
        bundle.putString("ifeetype", this.event.ifeetype);
        // The extra key is sclubeventname while the field read is sclubeventsname; the receiving
        // screen must use the key exactly as written here.
        bundle.putString("sclubeventname", this.event.sclubeventsname);
        bundle.putString("logo", this.event.slogofile);
        // The adapter's buildShareText builds the share extra from the same event.
        bundle.putString("share", this.adapter.buildShareText(this.event));
        intent.putExtras(bundle);
        this.adapter.activity.startActivity(intent);
    }
}
