/*
 * Handles a tap on one menu row. The row's tag, parsed as an index, picks an entry in
 * act.menuItems. That entry's action from act.menuActions is attached to the row and fired at
 * once, and then the menu closes.
 */
package com.valsavia.module.ballwill.mem;

import android.view.View;

import com.valsavia.widget.ListPopup;

class MementsMenuItemClickListener implements View.OnClickListener {
    final BallMementsAct act;

    private final ListPopup menu;

    MementsMenuItemClickListener(BallMementsAct act, ListPopup menu) {
        this.act = act;
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold a decimal index that lies within menuItems. For example, "2" selects
        // the third item, and any other tag throws.
        act.selectedMember = act.menuItems.get(Integer.parseInt(v
                .getTag().toString()));

        // 触发对应事件
        v.setOnClickListener(act.menuActions.get(act.selectedMember));
        // The row's listener is replaced by the selected action, so performClick runs that action
        // rather than this handler.
        v.performClick();

        menu.dismiss();
    }
}
