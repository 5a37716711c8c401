package com.valsavia.module.ballwill.mem;

import android.view.View;

import com.valsavia.www.server.click.ClickDebouncer;

class MementsTabClickListener implements View.OnClickListener {

    private final String tag;

    final BallMementsAct act;

    MementsTabClickListener(BallMementsAct act, String tag) {
        this.act = act;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        if (!ClickDebouncer.isRepeatClick(v.getId())) {
            // Tag "-1" removes the selected members instead of changing rights. Both paths then
            // leave select mode.
            if (!tag.equals("-1")) {
                act.setMemberRights(tag);
            } else {
                act.removeMembers();
            }

            act.exitSelectMode();
        }
    }
}
