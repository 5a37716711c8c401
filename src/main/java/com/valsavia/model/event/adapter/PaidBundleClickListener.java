/*
 * Launches the event manager screen for its event on each click. The Bundle carries ieventsid,
 * iclubid, ifeetype, mymembertype, the event name under "sclubeventname", the serialisable event
 * itself, and the paid flag under "isPay". No debounce is applied.
 */
package com.valsavia.model.event.adapter;

import android.os.Bundle;
import android.view.View;

import com.valsavia.beans.EventBean;
import com.valsavia.utils.ActivityLauncher;

class PaidBundleClickListener implements View.OnClickListener {
    private final EventBean bean;
    final EventActionHandler owner;
    private final boolean isPay;

    PaidBundleClickListener(EventActionHandler owner_, EventBean bean_, boolean paid) {
        owner = owner_;
        bean = bean_;
        isPay = paid;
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
