/*
 * Click handler that dismisses its EventButtonsPopup when the popup's cancel button is tapped.
 */
package com.valsavia.model.event.activity;

import android.view.View;

class PopupCancelClickListener implements android.view.View.OnClickListener {
    final EventButtonsPopup popup;

    PopupCancelClickListener(EventButtonsPopup eventbuttonspopup)
    {
        popup = eventbuttonspopup;
    }

    public void onClick(View view)
    {
        popup.dismissPopup();
    }
}
