/*
 * Gives a text button a pressed look by swapping its background on touch. The view is cast to
 * TextView without a check, so the listener must be attached only to TextViews. Returning false
 * leaves the touch unconsumed, so the view's normal click handling still runs.
 */
package com.valsavia.model.event.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valsavia.www.R;

class SignUpTouchListener implements View.OnTouchListener {
    final EventActionHandler owner;

    SignUpTouchListener(EventActionHandler owner_) {
        owner = owner_;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView tv = (TextView) v;
        // ACTION_DOWN shows gray while pressed. Any other action restores
        // orange for "报名" and blue otherwise.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tv.setBackgroundResource(R.drawable.gray_bg);
        } else {
            if (tv.getText().toString().equals("报名")) {
                tv.setBackgroundResource(R.drawable.orgrene_bg);
            } else {
                tv.setBackgroundResource(R.drawable.blue_bg);
            }
        }
        return false;
    }
}
