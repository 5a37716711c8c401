/*
 * Click listener that stores the custom action bar it was built with, but ignores every click it
 * receives.
 */
package com.valsavia.widget;

import android.view.View;

class ActionBarFirstClickListener implements View.OnClickListener {
    final CustomActionBar2 actionBar;

    ActionBarFirstClickListener(CustomActionBar2 actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onClick(View v) {
    }
}
