/*
 * Opens the event manager screen for one event when its view is clicked. A Bundle carries the
 * event's id, club id, fee type, member type and name, the whole serialisable event, and the isPay
 * flag fixed at construction. No debounce is applied, so every click launches.
 */
package com.valsavia.model.event.adapter;

import android.os.Bundle;
import android.view.View;

import com.valsavia.beans.EventBean;
import com.valsavia.utils.ActivityLauncher;

class BundlePayClickListener implements View.OnClickListener {
    private final boolean isPay;
    private final EventBean bean;
    final EventActionHandler owner;

    BundlePayClickListener(EventActionHandler owner_, EventBean bean_, boolean isPay_) {
        owner = owner_;
        bean = bean_;
        isPay = isPay_;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        b.putString("ieventsid", bean.ieventsid);
        b.putString("iclubid", bean.iclubid);
        b.putString("ifeetype", bean.ifeetype);
        b.putString("mymembertype", bean.mymembertype);
        b.putString("sclubeventname", bean.sclubeventsname);
        b.putSerializable("event", bean);
        b.putBoolean("isPay", isPay);
        ActivityLauncher.openEventManager(owner.activity, b);
    }
}
