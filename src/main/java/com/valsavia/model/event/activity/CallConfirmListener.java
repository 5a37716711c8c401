package com.valsavia.model.event.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Confirm button of the call dialog: opens the dialer with the organizer's number.
 */
class CallConfirmListener implements DialogInterface.OnClickListener {
	final EventDetailActivity activity;

	CallConfirmListener(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse(String.format("tel:%s", activity.eventDetail.sorgmobile)));
		activity.startActivity(intent);
		dialog.dismiss();
	}
}
