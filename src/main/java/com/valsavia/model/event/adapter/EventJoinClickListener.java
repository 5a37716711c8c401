/*
 * Decides where a join click on an event leads, using the login state, the stored mobile number,
 * and the event's member type and non-member rule. Each branch hands off to a method on the owning
 * EventActionHandler or to ActivityLauncher. The class keeps no state beyond the owner and the
 * event.
 */
package com.valsavia.model.event.adapter;

import android.content.Context;
import android.view.View;

import com.valsavia.beans.EventBean;
import com.valsavia.model.event.activity.EventListActivity;
import com.valsavia.utils.ActivityLauncher;
import com.valsavia.utils.StringUtils;
import com.valsavia.session.UserSession;
import com.valsavia.www.main.AppContext;
import com.valsavia.www.server.click.ClickDebouncer;

/**
 * Order: login check first, then a prompt when no mobile number is stored, then showNeedMemberDialog or
 * loadEventDetail.
 */
class EventJoinClickListener implements View.OnClickListener {
    private final EventBean bean;
    final EventActionHandler owner;

    EventJoinClickListener(EventActionHandler owner_, EventBean bean_) {
        owner = owner_;
        bean = bean_;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            AppContext app = (AppContext) owner.activity.getApplication();
            boolean isNotLogin = StringUtils.isNotLoggedIn(app);
            if (isNotLogin) {
                AppContext.activityClass = EventListActivity.class;
                ActivityLauncher.openLogin((Context) owner.activity);
            } else {
                // The mobile number comes from the UserSession instance for the application
                // context. A value that StringUtils.isNotBlank rejects takes the prompt branch.
                UserSession ss = UserSession.getInstance(owner.activity.getApplicationContext());
                String phon = ss.getFactMobile();
                if (!StringUtils.isNotBlank(phon)) {
                    owner.showBindPhoneDialog();
                } else {
                    // A member here is any non-null, non-empty member type other than the literal
                    // non-member label. A null or "" type therefore counts as a non-member, just
                    // like that label.
                    boolean member = bean.mymembertype != null && !bean.mymembertype.equals("")
                            && !bean.mymembertype.equals("非会员");
                    // Only a non-member whose allownonmemberjoin is "0" (after trimming) takes
                    // showNeedMemberDialog. Members, and non-members with any other value, go to loadEventDetail.
                    boolean allowNonMember = bean.allownonmemberjoin != null
                            && bean.allownonmemberjoin.trim().equals("0");
                    if (!member && allowNonMember) {
                        owner.showNeedMemberDialog(bean);
                    } else {
                        owner.loadEventDetail(bean);
                    }
                }
            }
        }
    }
}
