/*
 * Ends MyEventActivity when its view is clicked, without setting a result or checking for repeat
 * taps.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class MyEventBackClickListener implements View.OnClickListener {
    final MyEventActivity activity;

    MyEventBackClickListener(MyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
