/*
 * Opens the event manager screen for a tapped event row, packing the event's ids, fee and member
 * types, name and the whole bean into a Bundle.
 */
package com.valsavia.module.ballwill.details;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.valsavia.beans.EventBean;
import com.valsavia.utils.ActivityLauncher;

class EventClickListener implements ExpandableListView.OnChildClickListener {
    final ManagerEventFragment fragment;

    EventClickListener(ManagerEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView expand, View parent, int groupPosition, int childPosition, long id) {
        // The event is looked up by group and child position in the adapter, not in the fragment's
        // own lists.
        EventBean bean = this.fragment.eventAdapter.getChildItem(groupPosition, childPosition);
        Bundle bundle = new Bundle();
        bundle.putString("ieventsid", bean.ieventsid);
        bundle.putString("iclubid", bean.iclubid);
        bundle.putString("ifeetype", bean.ifeetype);
        bundle.putString("mymembertype", bean.mymembertype);
        bundle.putString("sclubeventname", bean.sclubeventsname);
        bundle.putSerializable("event", bean);
        // isPay is true only when eventsstatus is exactly "3".
        bundle.putBoolean("isPay", "3".equals(bean.eventsstatus));
        bundle.putString("from", "BallWillManager");
        ActivityLauncher.openEventManager(this.fragment.getActivity(), bundle);
        // Returning true marks the child click as handled.
        return true;
    }
}
