/*
 * Checks the current radio button in the type group and animates the cursor from the first
 * button's left edge to the current button's left edge.
 */
package com.valsavia.module.ballwill.mem;

import android.widget.RadioButton;

class RadioCheckRunnable implements Runnable {
    final BallWillMemberChargeActivity activity;

    RadioCheckRunnable(BallWillMemberChargeActivity activity) {
        this.activity = activity;
    }

    /**
     * getLeft returns 0 until the buttons are laid out, so the animation positions are only
     * meaningful once layout has happened.
     */
    public void run() {
        activity.typeGroup.check(activity.currentButton.getId());
        RadioButton first = (RadioButton) activity.typeGroup.getChildAt(0);
        activity.animateCursor(first.getLeft(), activity.currentButton.getLeft());
    }
}
