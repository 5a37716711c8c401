/*
 * Click handler that closes the person-count screen by finishing its activity, with no debounce
 * and no request.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class EventEditPersonNumCancelListener implements android.view.View.OnClickListener {
    final EventEditPersonNumActivity activity;

    EventEditPersonNumCancelListener(EventEditPersonNumActivity eventeditpersonnumactivity)
    {
        activity = eventeditpersonnumactivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
