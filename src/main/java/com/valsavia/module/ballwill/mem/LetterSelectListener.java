/*
 * Responds to the letter index strip: the chosen letter is shown briefly as a toast and the
 * grouped list scrolls to that letter's group.
 */
package com.valsavia.module.ballwill.mem;

import android.widget.Toast;
import com.valsavia.widget.MyLetterListView;

class LetterSelectListener implements MyLetterListView.LetterChangeListener {
    final BallMementsAct activity;

    LetterSelectListener(BallMementsAct mAct) {
        this.activity = mAct;
    }

    @Override
    public void onLetterChanged(String str) {
        this.activity.showToast(str, Toast.LENGTH_SHORT);
        this.activity.scrollToGroup(str);
    }
}
